// Stand-in for the ad network's banner view.
package com.millennialmedia.android;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the ad network's banner: a plain view that reports a tap to its listener as a click
 * to a new browser.
 */
public class MMAdView extends View {
	/** Hears what the ad does. */
	public interface MMAdListener {
		void MMAdClickedToNewBrowser(MMAdView ad);
		void MMAdClickedToOverlay(MMAdView ad);
		void MMAdFailed(MMAdView ad);
		void MMAdOverlayLaunched(MMAdView ad);
		void MMAdRequestIsCaching(MMAdView ad);
		void MMAdReturned(MMAdView ad);
	}

	private MMAdListener listener;

	public MMAdView(Context context) {
		super(context);
		setClickable(true);
	}

	public void setListener(MMAdListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean performClick() {
		listener.MMAdClickedToNewBrowser(this);
		return super.performClick();
	}
}
