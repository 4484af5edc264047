/*
 * Holds compile-time settings shared across the app, such as the log tag and the package name
 * whose version PackageHelper reads.
 */
package com.sellevik.android.helper;

public class Constants {
	public static final boolean IS_DEBUG = false;
	public static final int GOOGLE_ANALYTICS_DELAY = 500;
	public static final String GOOGLE_ANALYTICS_ID = "UA-XXXXXXXX-X";
	public static final String TAG = "asteroid";
	public static final String PACKAGE_NAME =  "com.renrevex.games.asteroid";
}
