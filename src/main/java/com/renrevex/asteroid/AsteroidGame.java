/*
 * Starts the game and keeps the host's handler. The constructor stores the handler in a static
 * field. create() then loads settings and ranking, fills GameContext and shows the first main
 * screen. quitGame saves and returns to a new main screen.
 */
package com.renrevex.asteroid;

import com.badlogic.gdx.Game;
import com.renrevex.asteroid.game.GameSettings;
import com.renrevex.asteroid.main.MainScreen;

/**
 * The game: loads the settings and shows the main screen.
 */
public class AsteroidGame extends Game {
	public static AsteroidGame instance;
	public static GameEventHandler gameEventHandler;

	public AsteroidGame(GameEventHandler handler) {
		instance = this;
		gameEventHandler = handler;
	}

	@Override
	public void create() {
		GameSettings.load();
		GameSettings.loadRanking();
		// GameContext must be filled before MainScreen is built, because the screens read it.
		GameContext.GAME = this;
		GameContext.EVENT_HANDLER = gameEventHandler;
		GameContext.MAIN_SCREEN = new MainScreen();
		setScreen(GameContext.MAIN_SCREEN);
	}

	/**
	 * Saves the game and shows the main menu. The game screen is disposed only when the next game
	 * starts, so the options' own save thread still finds the game's state.
	 */
	public void quitGame() {
		GameSettings.saveGame();
		setScreen(new MainScreen());
	}
}
