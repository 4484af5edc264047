/*
 * Wraps the shared analytics tracker for one activity. The constructor starts the tracker with the
 * app's id and dispatch delay. trackPageView sets custom variable 1 before each view, and destroy
 * flushes and ends the session.
 */
package com.sellevik.android.helper;

import android.content.Context;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

/**
 * Tracks page views for an activity. The activity's page goes with each view as custom variable 1.
 */
public class GAHelper {
	private final GoogleAnalyticsTracker tracker = GoogleAnalyticsTracker.getInstance();
	private String activity;

	public GAHelper(Context ctx, String page) {
		activity = page;
		tracker.start(Constants.GOOGLE_ANALYTICS_ID, Constants.GOOGLE_ANALYTICS_DELAY, ctx);
	}

	public void setActivity(String activity) {
		this.activity = activity;
	}

	public void trackPageView(String page) {
		// Set again before every view, so a setActivity change applies from the next view on.
		tracker.setCustomVar(1, "activity", activity);
		tracker.trackPageView(page);
	}

	/** Sends what is left and ends the session. */
	public void destroy() {
		tracker.dispatch();
		tracker.stopSession();
	}
}
