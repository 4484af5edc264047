// Stand-in for the libGDX engine (0.9.2-era API).
package com.badlogic.gdx.backends.android;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.files.FileHandle;

/** Music that plays nothing but keeps its state. */
class AndroidMusic implements Music {
	private boolean playing, looping;
	private float volume = 1;

	AndroidMusic(FileHandle file) {
		AndroidApplication.close(file);
	}

	public void play() {
		playing = true;
	}

	public void pause() {
		playing = false;
	}

	public void stop() {
		playing = false;
	}

	public boolean isPlaying() {
		return playing;
	}

	public void setLooping(boolean isLooping) {
		looping = isLooping;
	}

	public boolean isLooping() {
		return looping;
	}

	public void setVolume(float volume) {
		this.volume = volume;
	}

	public float getVolume() {
		return volume;
	}

	public void dispose() {
		playing = false;
	}
}
