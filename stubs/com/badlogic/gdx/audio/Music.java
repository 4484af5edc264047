// Stand-in for the libGDX engine (0.9.2-era API).
package com.badlogic.gdx.audio;

/** Streamed music. */
public interface Music {
	public void play();

	public void pause();

	public void stop();

	public boolean isPlaying();

	public void setLooping(boolean isLooping);

	public void setVolume(float volume);

	public void dispose();
}
