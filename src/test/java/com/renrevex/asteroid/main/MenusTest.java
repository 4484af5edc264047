/*
 * Drives the main screen's menus with taps and key events, then checks which Menu is current, what
 * buttons read and where settings land. Settings are checked both in the GameSettings statics and
 * in the "asteroid.settings" preferences. restart() tears the activity down and starts it again.
 * Every test calls start() itself, after freshRanking has cleared SurvivalMenu's cached ranking.
 * rows and trophies split the ranking table's children by type: non-Image actors are text rows and
 * Image actors are trophies.
 */
package com.renrevex.asteroid.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.example.leaderboard.Leaderboard;
import com.renrevex.asteroid.AppTest;
import com.renrevex.asteroid.AsteroidGame;
import com.renrevex.asteroid.game.GameScreen;
import com.renrevex.asteroid.game.GameSettings;
import com.renrevex.asteroid.game.hud.CheckButton;
import com.renrevex.asteroid.ingame.assets.HudAssets;
import com.renrevex.asteroid.ingame.hud.HudButton;
import com.renrevex.asteroid.ingame.hud.LabelButton;
import com.renrevex.asteroid.options.OptionsScreen;

import org.junit.Before;
import org.junit.Test;

/** The main screen's menus: main menu, help, survival menu and the options opened by MENU. */
public class MenusTest extends AppTest {

	/**
	 * Runs before every test, so rankingShowsTheTopTenWithTrophies sees the scores it submits
	 * rather than a ranking cached by an earlier test.
	 */
	@Before
	public void freshRanking() {
		// The ranking is cached for 30 s in statics that a new process would not have.
		SurvivalMenu.lastResponseTime = 0;
		SurvivalMenu.ranking = null;
	}

	/**
	 * Looks the text up in the current menu only, so the text must belong to whatever menu is
	 * showing at that moment.
	 */
	private void tapText(String text) {
		tap(find(menu(), text));
	}

	private SharedPreferences settings() {
		// Mode 0 is Context.MODE_PRIVATE; reading this file directly shows whether a change was
		// written out, not just held in GameSettings.
		return activity.getSharedPreferences("asteroid.settings", 0);
	}

	private void restart() {
		// Runs the full pause, stop and destroy sequence before the new start, so the next
		// activity has to rebuild its screens from scratch.
		controller.pause().stop().destroy();
		start();
	}

	@Test
	public void mainMenuButtonsDoWhatTheySay() {
		start();
		MainScreen screen = (MainScreen) AsteroidGame.instance.getScreen();
		Menu main = menu();
		assertTrue(main instanceof MainMenu);

		tapText("Play Story");
		assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
		assertSame("the lite edition opens no story", main, menu());

		tapText("Play Survival");
		assertTrue(menu() instanceof SurvivalMenu);
		tapText("Back");
		assertSame(main, menu());

		tapText("Help");
		assertSame(screen.helpMenu, menu());
		tapText("Back");
		assertSame(main, menu());

		// Icons are compared by identity, so the button must hold the very HudAssets instances
		// rather than equal copies.
		HudButton mute = (HudButton) find(main, "muteButton");
		assertSame(HudAssets.iconSoundOn, mute.icon);
		tap(mute);
		assertFalse(GameSettings.musicEnabled || GameSettings.soundEnabled);
		// Each default is the opposite of the expected value, so a key that was never written
		// fails: a missing "music" reads true here and breaks assertFalse.
		assertFalse(settings().getBoolean("music", true) || settings().getBoolean("sound", true));
		assertSame(HudAssets.iconSoundOff, mute.icon);
		tap(mute);
		assertTrue(GameSettings.musicEnabled && GameSettings.soundEnabled);
		assertTrue(settings().getBoolean("music", false) && settings().getBoolean("sound", false));
		assertSame(HudAssets.iconSoundOn, mute.icon);

		assertFalse(activity.isFinishing());
		key(KeyEvent.KEYCODE_BACK);
		assertTrue(activity.isFinishing());
	}

	/** The mute icon shows off only while both music and sound are off, also when set in the options. */
	@Test
	public void muteIconFollowsTheOptions() {
		start();
		HudButton mute = (HudButton) find(menu(), "muteButton");
		key(KeyEvent.KEYCODE_MENU);
		tap(find(optionsGroup("basicGroup"), "sound"));
		tap(find(optionsGroup("basicGroup"), "back"));
		assertSame("music still on", HudAssets.iconSoundOn, mute.icon);
		key(KeyEvent.KEYCODE_MENU);
		// With sound already off, turning music off leaves both off, the only state that shows the
		// off icon.
		tap(find(optionsGroup("basicGroup"), "music"));
		tap(find(optionsGroup("basicGroup"), "back"));
		assertSame(HudAssets.iconSoundOff, mute.icon);

		restart();
		assertFalse(GameSettings.musicEnabled || GameSettings.soundEnabled);
		mute = (HudButton) find(menu(), "muteButton");
		assertSame(HudAssets.iconSoundOff, mute.icon);
		tap(mute);
		assertTrue(GameSettings.musicEnabled && GameSettings.soundEnabled);
	}

	@Test
	public void survivalMenuSignsUpThenPlaysWithTheNickname() {
		start();
		tapText("Play Survival");
		SurvivalMenu m = (SurvivalMenu) menu();
		LabelButton play = (LabelButton) find(m, "play");
		// Before sign-in the play button reads "Sign In", and the ranking shows no scores and no
		// visible trophies.
		assertEquals("Sign In", play.text);
		Group table = get(m, "group");
		assertEquals("Not connected", text(rows(table)[5]));
		for (Image trophy : trophies(table)) assertFalse(trophy.visible);

		signIn(play);
		assertTrue(activity.isSignedUp());
		assertSame(m, menu());

		tap((Actor) get(m, "nicknameField"));
		// Deletes the six letters of the default "Player", then types 20 letters, a to t, since
		// KEYCODE_A onward are consecutive letters; only the first 15, "abcdefghijklmno", stay, so
		// the field holds at most 15 characters.
		for (int i = 0; i < "Player".length(); i++) key(KeyEvent.KEYCODE_DEL);
		for (int i = 0; i < 20; i++) key(KeyEvent.KEYCODE_A + i);
		tap(play);
		assertTrue(idleUntil(5, () -> AsteroidGame.instance.getScreen() instanceof GameScreen));
		assertEquals("abcdefghijklmno", GameSettings.nickname);
		assertEquals("abcdefghijklmno", settings().getString("nickname", null));
	}

	/** A blank nickname plays as "Player"; after Save and quit the survival menu offers Resume. */
	@Test
	public void blankNicknameAndResume() {
		start();
		tapText("Play Survival");
		SurvivalMenu m = (SurvivalMenu) menu();
		signIn((LabelButton) find(m, "play"));
		tap((Actor) get(m, "nicknameField"));
		for (int i = 0; i < "Player".length(); i++) key(KeyEvent.KEYCODE_DEL);
		// Two spaces rather than an empty field, so the test covers a nickname that is blank but
		// not empty.
		key(KeyEvent.KEYCODE_SPACE);
		key(KeyEvent.KEYCODE_SPACE);
		tapText("Play");
		assertTrue(idleUntil(5, () -> AsteroidGame.instance.getScreen() instanceof GameScreen));
		assertEquals("Player", settings().getString("nickname", null));

		idle(1000);
		key(KeyEvent.KEYCODE_MENU);
		assertTrue(AsteroidGame.instance.getScreen() instanceof OptionsScreen);
		tap(find(optionsGroup("basicGroup"), "quit"));
		idle(300);
		tap(find(optionsGroup("confirmGroup"), "confirm"));
		assertTrue(idleUntil(5, () -> AsteroidGame.instance.getScreen() instanceof MainScreen));
		assertTrue(menu() instanceof MainMenu);
		tapText("Play Survival");
		assertEquals("Resume", ((LabelButton) find(menu(), "play")).text);
	}

	/** The top ten of a longer ranking, best at the top, with the three trophies. */
	@Test
	public void rankingShowsTheTopTenWithTrophies() {
		start();
		Leaderboard board = get(activity, "leaderboard");
		// Twelve scores, p1 with 10 up to p12 with 120; only the best ten show, so p1 and p2 drop
		// off and the bottom row, rows[0], is p3 with 30.
		for (int i = 1; i <= 12; i++) board.submit(0, "p" + i, i * 10);
		tapText("Play Survival");
		Group table = get(menu(), "group");
		Actor[] rows = rows(table);
		assertEquals("1 - p12 - 120", text(rows[9]));
		assertEquals("2 - p11 - 110", text(rows[8]));
		assertEquals("10 - p3 - 30", text(rows[0]));
		for (Image trophy : trophies(table)) assertTrue(trophy.visible);
	}

	@Test
	public void optionsFromTheMainMenuAreSaved() {
		start();
		key(KeyEvent.KEYCODE_MENU);
		assertTrue(AsteroidGame.instance.getScreen() instanceof OptionsScreen);
		// The preference keys in the order the checks are read; the first four map to GameSettings
		// fields with other names, listed in fields, and the other six share the key's name.
		String[] keys = { "sound", "music", "tips", "vibrate", "autoZoom", "zoomInWhenSelect", "limitFrameRate",
				"useTextureFilter", "unlimitParticles", "showBackground" };
		String[] fields = { "soundEnabled", "musicEnabled", "tipsEnabled", "vibrateEnabled" };
		boolean[] before = new boolean[10];
		for (int i = 0; i < 10; i++) before[i] = get(GameSettings.class, i < 4 ? fields[i] : keys[i]);

		Group basicGroup = optionsGroup("basicGroup");
		// Taps every check button of the basic group; together with the four of the advanced group
		// counted below, these taps must flip all ten keys.
		for (Actor a : basicGroup.getActors()) if (a instanceof CheckButton) tap(a);
		tap(find(basicGroup, "more"));
		idle(300);
		int checks = 0;
		for (Actor a : optionsGroup("advancedGroup").getActors()) {
			if (a instanceof CheckButton) {
				tap(a);
				checks++;
			}
		}
		assertEquals(4, checks);
		// Using before[i] as the default means a key that was never written reads as unchanged and
		// fails.
		for (int i = 0; i < 10; i++) assertNotEquals(keys[i], before[i], settings().getBoolean(keys[i], before[i]));

		key(KeyEvent.KEYCODE_BACK);
		idle(300);
		tap(find(optionsGroup("basicGroup"), "back"));
		assertTrue(AsteroidGame.instance.getScreen() instanceof MainScreen);
		assertTrue(menu() instanceof MainMenu);

		restart();
		assertEquals(!before[0], GameSettings.soundEnabled);
		assertEquals(!before[2], GameSettings.tipsEnabled);
		assertEquals(!before[5], GameSettings.zoomInWhenSelect);
		assertEquals(!before[7], GameSettings.useTextureFilter);
		assertEquals(!before[8], GameSettings.unlimitParticles);
	}

	/** Taps "Sign In" and waits for the button to say "Play". */
	private void signIn(LabelButton play) {
		tap(play);
		assertTrue(idleUntil(3, () -> "Play".equals(play.text)));
	}

	private Group optionsGroup(String name) {
		return get(AsteroidGame.instance.getScreen(), name);
	}

	/** The ten ranking rows, bottom to top. */
	private static Actor[] rows(Group table) {
		// Expects exactly ten non-Image children: an eleventh would overflow the array, and fewer
		// leave trailing nulls.
		Actor[] rows = new Actor[10];
		int n = 0;
		for (Actor a : table.getActors()) if (!(a instanceof Image)) rows[n++] = a;
		return rows;
	}

	private static Image[] trophies(Group table) {
		Image[] t = new Image[3];
		int n = 0;
		for (Actor a : table.getActors()) if (a instanceof Image) t[n++] = (Image) a;
		return t;
	}
}
