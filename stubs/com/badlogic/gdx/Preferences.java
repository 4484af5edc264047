// Stand-in for the libGDX engine (0.9.2-era API).
package com.badlogic.gdx;

public interface Preferences {
	public void putBoolean(String key, boolean val);

	public void putInteger(String key, int val);

	public void putString(String key, String val);

	public boolean getBoolean(String key, boolean defValue);

	public int getInteger(String key, int defValue);

	public String getString(String key, String defValue);
}
