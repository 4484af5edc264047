/*
 * Formats the current date, in the default time zone, with a US locale so the digits and layout
 * stay fixed.
 */
package com.sellevik.android.helper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeHelper {
	/** Today as yyyy-MM-dd, e.g. "2026-12-15". */
	public static String getTodayForAnalytics() {
		return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
	}
}
