/*
 * One static call picks the editor's write method by the running SDK level, so callers need no
 * version check of their own.
 */
package com.sellevik.android.helper;

import android.content.SharedPreferences;
import android.os.Build;

public class SharedPreferencesCompat {
	/** Saves in the background where the platform can (API 9), else at once. */
	public static void apply(SharedPreferences.Editor editor) {
		if (Build.VERSION.SDK_INT >= 9) {
			editor.apply();
		} else {
			editor.commit();
		}
	}
}
