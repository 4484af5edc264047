// Stand-in for the libGDX engine (0.9.2-era API).
package com.badlogic.gdx;

public interface Application {
	public void log(String tag, String message);

	public void log(String tag, String message, Exception exception);

	public Preferences getPreferences(String name);

	public void exit();
}
