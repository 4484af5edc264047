// Stand-in for the libGDX engine (0.9.2-era API).
package com.badlogic.gdx.backends.android;

import android.content.SharedPreferences;

import com.badlogic.gdx.Preferences;

/** Preferences over SharedPreferences; each put is committed at once. */
class AndroidPreferences implements Preferences {
	private final SharedPreferences prefs;

	AndroidPreferences(SharedPreferences prefs) {
		this.prefs = prefs;
	}

	/**
	 * libGDX's AndroidPreferences instead keeps puts in one editor until flush() commits them.
	 */
	public void putBoolean(String key, boolean val) {
		prefs.edit().putBoolean(key, val).commit();
	}

	public void putInteger(String key, int val) {
		prefs.edit().putInt(key, val).commit();
	}

	public void putString(String key, String val) {
		prefs.edit().putString(key, val).commit();
	}

	public boolean getBoolean(String key, boolean defValue) {
		return prefs.getBoolean(key, defValue);
	}

	public int getInteger(String key, int defValue) {
		return prefs.getInt(key, defValue);
	}

	public String getString(String key, String defValue) {
		return prefs.getString(key, defValue);
	}
}
