// Stand-in for the libGDX engine (0.9.2-era API).
package com.badlogic.gdx;

/** Holds the running application's modules. */
public class Gdx {
	public static Application app;
	public static Graphics graphics;
	public static Input input;
	public static Files files;
	public static Audio audio;
}
