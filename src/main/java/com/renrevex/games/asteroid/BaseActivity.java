/*
 * Records install and upgrade history in the default shared preferences and reports it to
 * analytics, then hands off to the libGDX AndroidApplication setup. One lazily built GAHelper is
 * shared by every tracking method and released in onDestroy. Subclasses can override
 * getAnalyticsPage to change the path that trackPageView reports.
 */
package com.renrevex.games.asteroid;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.Log;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.sellevik.android.helper.Constants;
import com.sellevik.android.helper.GAHelper;
import com.sellevik.android.helper.PackageHelper;
import com.sellevik.android.helper.SharedPreferencesCompat;
import com.sellevik.android.helper.StringUtils;
import com.sellevik.android.helper.TimeHelper;

import java.util.Calendar;

public class BaseActivity extends AndroidApplication {
	private GAHelper ga;
	
    /** Called when the activity is first created. */
    @Override
	protected void onCreate(Bundle savedInstanceState) {
    	// get information on this installation
    	String actualVersion = PackageHelper.getVersion(this);
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		String uid = prefs.getString("uid", null);
		
		// A stored non-empty uid marks an existing install; a missing or empty one sends control
		// to the first-run branch.
		if(uid != null && !"".equals(uid)) {
			String oldVersion = prefs.getString("appVersion", null);
			
			// A missing appVersion also counts as an upgrade, and string concatenation then tracks
			// a path such as "/stats/upgrade/null-1.2".
			if(oldVersion == null || !oldVersion.equals(actualVersion)) {
				Log.w(Constants.TAG, "Upgrading from "+oldVersion+" to "+actualVersion);
				getAnalytics().trackPageView("/stats/upgrade/"+oldVersion+"-"+actualVersion);
				
				// upgradeTime builds a comma-separated history: a stored "a" becomes "a,b" on the
				// next upgrade, while the first upgrade stores only today's value.
				String upgradeTime = prefs.getString("upgradeTime", null);
				if(upgradeTime != null) {
					upgradeTime += ",";
				} else {
					upgradeTime = "";
				}
				upgradeTime += TimeHelper.getTodayForAnalytics();
				
				SharedPreferences.Editor e = prefs.edit();
				e.putString("appVersion", actualVersion);
				e.putString("upgradeTime", upgradeTime);
				SharedPreferencesCompat.apply(e);
			}
		}
		else {
			// The uid, version and install time go into one edit, so the next launch takes the
			// upgrade branch instead of this one.
			uid = StringUtils.randomString(20);
			SharedPreferences.Editor e = prefs.edit();
			e.putString("uid", uid);
			e.putString("appVersion", actualVersion);
			e.putLong("installTime", Calendar.getInstance().getTimeInMillis());
			SharedPreferencesCompat.apply(e);
			
			getAnalytics().trackPageView("/stats/first-time");
			getAnalytics().trackPageView("/stats/new-install/"+TimeHelper.getTodayForAnalytics());
		}
			
        super.onCreate(savedInstanceState);
    }
	
	public GAHelper getAnalytics() {
		// The helper is created on first use and then reused, so onDestroy only has something to
		// destroy if tracking ran.
		if(ga == null) {
			ga = new GAHelper(this, getAnalyticsPage());
		}
		return ga;
	}
	
	@Override
	protected void onDestroy() {
		if(ga != null) {
			ga.destroy();
		}
		super.onDestroy();
	}
	
	public String getAnalyticsPage() {
		return "main";
	}
	
	public GAHelper setAnalyticsActivity(String activity) {
		getAnalytics().setActivity(activity);
		return getAnalytics();
	}
	
	public void trackPageView() {
		getAnalytics().trackPageView(getAnalyticsPageComplete() );
	}
	
	/**
	 * With the default page this yields "/main/".
	 */
	public String getAnalyticsPageComplete() {
		return "/"+getAnalyticsPage()+"/";
	}
	
	public void openFeedbackEmail() {
		Intent emailIntent = new Intent(Intent.ACTION_SEND);
		emailIntent.setType("text/html");
		emailIntent.putExtra(Intent.EXTRA_EMAIL,  new String[] { "feedback@games.example" } );
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Asteroid Defense "+PackageHelper.getVersion(this)+" feedback");
		emailIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml("<br/><br/>"+"Sent from my android phone " + Build.VERSION.SDK)
				);
		startActivity(Intent.createChooser(emailIntent, "Email Client")); 
	}	
	
}
