// Stand-in for the libGDX engine (0.9.2-era API).
package com.badlogic.gdx.audio;

/** A short sound effect. */
public interface Sound {
	public void play();

	public void play(float volume);

	public void dispose();
}
