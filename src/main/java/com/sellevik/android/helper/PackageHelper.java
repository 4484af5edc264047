package com.sellevik.android.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.util.Log;

public class PackageHelper {
	static public String version;
	
	/**
	 * Get the application version
	 * @return the version
	 */
	static public String getVersion(Context ctx) {
		// The version is cached for the process lifetime. A failed lookup caches "v1.0", so later
		// calls never retry.
		if(version == null) {
			try {
		        PackageInfo pi = ctx.getPackageManager().getPackageInfo(Constants.PACKAGE_NAME, 0);
		        version = pi.versionName;
			} catch (Throwable e) {
	        	Log.e("sellevik", "error getting the version ", e);
	        	version = "v1.0";
			}
		}
		return version;
	}
	
	/**
	 * Determine if an application is currently installed in the Android device
	 * @param ctx context of the current activity
	 * @param pack name of the package in the Android manifest
	 * @return true if the package is installed, false otherwise
	 */
	static public boolean isPackageInstalled(Context ctx, String pack) {
		boolean installed = false;
		try {
			PackageInfo packageInfo = ctx.getPackageManager().getPackageInfo(pack, 0);
			// An installed but disabled package counts as not installed. Any exception, including
			// package-not-found, gives false.
			if(packageInfo != null && packageInfo.applicationInfo.enabled) { 
				installed = true;
			}
		} catch (Throwable e){}
		return installed;
	}
	
	public static long getInstallTime(SharedPreferences prefs) {
		long time = prefs.getLong("install_time", 0);
		// A value below 1 means unset. The first call stores the current time synchronously and
		// returns it.
		if(time < 1) {
			time = System.currentTimeMillis();
			SharedPreferences.Editor e = prefs.edit();
			e.putLong("install_time", time);
			e.commit();
		}
		return time;
	}
}
