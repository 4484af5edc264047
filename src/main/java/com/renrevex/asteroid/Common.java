/*
 * Menu constants shared by the menus and the game, plus the click sound they all play. The sound
 * is created on first use, and only while GameSettings.soundEnabled is on.
 */
package com.renrevex.asteroid;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.renrevex.asteroid.game.GameSettings;

/**
 * Constants and the click shared by the menus and the game.
 */
public class Common {
	/** The lite edition: survival only, the story leads to the full-game offer. */
	public static final boolean LITE_VERSION = true;
	/** Room kept free at the bottom of the menus for the banner ad. */
	public static final float FOOTER_HEIGHT = 80;
	/**
	 * Confirm and cancel tints: full green or full red, with the other two channels at 0.6.
	 */
	public static final Color COLOR_BUTTON_ACCEPT = new Color(0.6f, 1, 0.6f, 1);
	public static final Color COLOR_BUTTON_DENY = new Color(1, 0.6f, 0.6f, 1);

	private static Sound click;

	/** Plays the click while sound is on; it is loaded on first use. */
	public static void clickSound() {
		if (GameSettings.soundEnabled) {
			if (click == null) click = Gdx.audio.newSound(Gdx.files.internal("data/sound/sonar.ogg"));
			click.play(0.3f);
		}
	}

	/** The click of the scene2d buttons. */
	public static void clickEffect() {
		clickSound();
	}
}
