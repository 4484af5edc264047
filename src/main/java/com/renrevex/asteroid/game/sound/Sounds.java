/*
 * Loads one looping music track and a fixed set of sound effects into a static array, and hands
 * out each effect's array index as its id. Ids follow load order. play goes through each holder's
 * cooldown and playAlways skips it. Both scale by a base volume and do nothing while sound is
 * disabled in the settings. create must run before play or update, and update must be called with
 * the elapsed time so the cooldowns run out. updateMusic reapplies the music setting to the stored
 * track.
 */
package com.renrevex.asteroid.game.sound;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.renrevex.asteroid.game.GameSettings;

public class Sounds {
	public static int SHOT_BLASTER_1;
	public static int SHOT_BLASTER_2;
	public static int SHOT_MISSILE;
	public static int SHOT_FREEZE;
	public static int SHOT_LASER;

	public static int HIT_UNIT;
	public static int HIT_ASTEROID;

	public static int EXPLODE_ASTEROID;
	public static int EXPLODE_UNIT;
	public static int EXPLODE_MISSILE;

	public static int FROZEN_ASTEROID;

	public static int POWER_DOWN;
	public static int POWER_UP;
	public static int UNIT_SELL;
	public static int UNIT_REPAIR;
	public static int UNIT_UPGRADE;
	public static int UNIT_BUILD;

	public static int HUD_ALERT;
	public static int CASH_BONUS;

	public static Music MUSIC_TENSE;

	private static SoundHolder[] sounds;
	private static int soundId;

	static Music currentMusic;

	private final static float VOLUME = 0.3f;

	public static void create() {
		MUSIC_TENSE = Gdx.audio.newMusic(Gdx.files.internal("data/sound/bmg-tense.ogg"));

		soundId = 0;
		// The capacity must cover every load call below. create makes 19 calls, so each slot is
		// filled and slot i holds the i-th loaded effect.
		sounds = new SoundHolder[19];

		SHOT_BLASTER_1 = load("shot-blaster-1.ogg");
		SHOT_BLASTER_2 = load("shot-blaster-2.ogg");
		SHOT_MISSILE = load("shot-missile.ogg");
		SHOT_FREEZE = load("shot-freeze.ogg");
		SHOT_LASER = load("shot-laser.ogg");

		HIT_UNIT = load("hit-unit.ogg");
		HIT_ASTEROID = load("hit-asteroid.ogg");

		EXPLODE_ASTEROID = load("explode-asteroid.ogg");
		EXPLODE_UNIT = load("explode-unit.ogg");
		EXPLODE_MISSILE = load("explode-missile.ogg");

		FROZEN_ASTEROID = load("frozen-asteroid.ogg");

		POWER_DOWN = load("power-down.ogg");
		POWER_UP = load("power-up.ogg");
		UNIT_SELL = load("unit-sell.ogg");
		UNIT_REPAIR = load("unit-repair.ogg");
		UNIT_UPGRADE = load("unit-upgrade.ogg");
		UNIT_BUILD = load("unit-build.ogg");

		HUD_ALERT = load("sonar.ogg");
		CASH_BONUS = load("cash.ogg");
	}

	private static int load(String name) {
		sounds[soundId] = new SoundHolder(Gdx.audio.newSound(Gdx.files.internal("data/sound/" + name)));
		soundId++;
		// The id is soundId before the increment, so the first call returns 0, the second returns
		// 1, and so on.
		return soundId - 1;
	}

	public static void dispose() {
		// sounds stays null until create runs, so calling dispose before create does nothing.
		if (sounds != null) {
			if (currentMusic != null)
				currentMusic.stop();

			MUSIC_TENSE.dispose();
			for (int i = 0; i < sounds.length; i++) {
				SoundHolder s = sounds[i];
				if (s != null)
					s.sound.dispose();
			}
		}
	}

	/**
	 * Goes through the holder's cooldown, so a repeat call within 0.2 seconds of the last play is
	 * dropped.
	 */
	public static void play(int sound) {
		if (GameSettings.soundEnabled)
			sounds[sound].play(VOLUME);
	}

	/**
	 * volume multiplies the base 0.3, so 0.5 plays at 0.15.
	 */
	public static void play(int sound, float volume) {
		if (GameSettings.soundEnabled)
			sounds[sound].play(VOLUME * volume);
	}

	/**
	 * Calls the Sound directly, which skips the cooldown and leaves the holder's timer unchanged.
	 */
	public static void playAlways(int sound) {
		if (GameSettings.soundEnabled)
			sounds[sound].sound.play(VOLUME);
	}

	public static void playAlways(int sound, float volume) {
		if (GameSettings.soundEnabled)
			sounds[sound].sound.play(VOLUME * volume);
	}

	/**
	 * Stores the track so later updateMusic calls, such as after a settings change, can resume or
	 * pause it.
	 */
	public static void playMusic(Music music) {
		currentMusic = music;
		updateMusic();
	}

	public static void updateMusic() {
		if (currentMusic != null) {
			if (GameSettings.musicEnabled) {
				// Checking isPlaying stops a running track from restarting on every call.
				if (!currentMusic.isPlaying()) {
					currentMusic.setLooping(true);
					currentMusic.setVolume(0.65f);
					currentMusic.play();
				}
			}
			else {
				// Pausing keeps the position, so turning music back on resumes from the same
				// point.
				currentMusic.pause();
			}
		}
	}

	public static void update(float delta) {
		// A timer only counts down while it is positive. It can dip a little below zero, and play
		// treats that the same as zero.
		for (int i = 0; i < sounds.length; i++) {
			SoundHolder s = sounds[i];
			if (s != null && s.time > 0)
				s.time -= delta;
		}
	}
}
