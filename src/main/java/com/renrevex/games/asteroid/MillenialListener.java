/*
 * Forwards ad clicks and overlay launches to analytics as page views ending in the constructor's
 * tag, so the tag "game" gives "/ad/click/millenial/overlay/game/". Failed, caching and returned
 * ads are not tracked.
 */
package com.renrevex.games.asteroid;

import com.millennialmedia.android.MMAdView;
import com.sellevik.android.helper.GAHelper;

public class MillenialListener implements MMAdView.MMAdListener {
	GAHelper ga;
	String tag;

	public MillenialListener(GAHelper ga, String tag) {
		this.ga = ga;
		this.tag = tag;
	}
	
	@Override
	public void MMAdClickedToNewBrowser(MMAdView ad) {
		ga.trackPageView("/ad/click/millenial/browser/"+tag+"/");
	}

	@Override
	public void MMAdClickedToOverlay(MMAdView ad) {
		ga.trackPageView("/ad/click/millenial/overlay/"+tag+"/");
	}

	@Override
	public void MMAdFailed(MMAdView ad) {
	}

	@Override
	public void MMAdOverlayLaunched(MMAdView ad) {
		ga.trackPageView("/ad/overlay/millenial/"+tag+"/");
	}

	@Override
	public void MMAdRequestIsCaching(MMAdView ad) {
	}

	@Override
	public void MMAdReturned(MMAdView ad) {
	}

}
