// Stand-in for the analytics tracker behind GAHelper.
package com.google.android.apps.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Stand-in for the analytics tracker: keeps the page views in memory and logs them. */
public class GoogleAnalyticsTracker {
	private static final String TAG = "analytics";
	private static final GoogleAnalyticsTracker INSTANCE = new GoogleAnalyticsTracker();

	/** Every page view tracked, in order. */
	public final List<String> pageViews = Collections.synchronizedList(new ArrayList<String>());
	private final Map<String, String> customVars = new HashMap<String, String>();

	public static GoogleAnalyticsTracker getInstance() {
		return INSTANCE;
	}

	public void start(String accountId, int dispatchPeriod, Context context) {
		Log.i(TAG, "start " + accountId);
	}

	/** Sends the variable with the page views that follow. */
	public boolean setCustomVar(int index, String name, String value) {
		// The index is ignored and variables are keyed by name in this stub, unlike the real
		// tracker, which stores each variable in slot index.
		customVars.put(name, value);
		return true;
	}

	public void trackPageView(String page) {
		pageViews.add(page);
		Log.i(TAG, "page view " + page + " " + customVars);
	}

	/** Nothing to send: the page views stay here. */
	public boolean dispatch() {
		return true;
	}

	public void stopSession() {
		Log.i(TAG, "stop");
	}
}
