/*
 * Wraps a Sound with a cooldown so it plays at most once per 0.2 seconds. Sounds.update counts the
 * time down.
 */
package com.renrevex.asteroid.game.sound;

import com.badlogic.gdx.audio.Sound;

public class SoundHolder {
	private static final float INTERVAL_TIME = 1f / 5f;

	public Sound sound;
	public float time;

	public SoundHolder(Sound newSound) {
		sound = newSound;
	}

	public void play(float volume) {
		if (time <= 0) {
			time = INTERVAL_TIME;
			sound.play(volume);
		}
	}

	public void play() {
		if (time <= 0) {
			time = INTERVAL_TIME;
			sound.play();
		}
	}
}
