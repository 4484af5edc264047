/*
 * Static registry that the screens share, filled by AsteroidGame.create(). It also owns the single
 * game screen: each survival start replaces it, and backToGame returns to it after a menu.
 */
package com.renrevex.asteroid;

import com.badlogic.gdx.Game;
import com.renrevex.asteroid.game.GameMode;
import com.renrevex.asteroid.game.GameScreen;
import com.renrevex.asteroid.game.GameSettings;
import com.renrevex.asteroid.game.GameStats;
import com.renrevex.asteroid.main.MainScreen;

/**
 * What the screens share: the game, its host and the main screen.
 */
public class GameContext {
	public static Game GAME;
	public static GameEventHandler EVENT_HANDLER;
	public static MainScreen MAIN_SCREEN;
	public static boolean SURVIVAL_JUST_ACTIVATED;
	/**
	 * Only one game screen lives at a time. It stays alive between games so backToGame can return
	 * to it, and it is disposed just before the next one is built.
	 */
	private static GameScreen gameScreen;

	/**
	 * Disposes the last game screen, then starts a survival game on a new one, resuming the saved
	 * game if there is one.
	 */
	public static void startSurvivalLevel() {
		if (gameScreen != null) gameScreen.dispose();
		gameScreen = new GameScreen();
		GAME.setScreen(gameScreen);
		GameMode.start(gameScreen, GameSettings.hasSavedGame);
	}

	/**
	 * Runs the task at once, on the caller's thread.
	 */
	public static void loadScreen(Runnable task) {
		task.run();
	}

	/**
	 * Needs startSurvivalLevel to have run first; before that gameScreen is null.
	 */
	public static void backToGame() {
		GAME.setScreen(gameScreen);
		gameScreen.resumeGame();
	}

	public static void showInGameAds() {
		EVENT_HANDLER.onShowLevelAds(GameStats.level.value);
	}
}
