// Stand-in for the libGDX engine (0.9.2-era API).
package com.badlogic.gdx.backends.android;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.files.FileHandle;

/** Music that plays nothing but keeps whether it is playing. */
class AndroidMusic implements Music {
	private boolean playing;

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

	/**
	 * Ignored in this stub; libGDX sets looping on its MediaPlayer.
	 */
	public void setLooping(boolean isLooping) {
	}

	public void setVolume(float volume) {
	}

	public void dispose() {
		playing = false;
	}
}
