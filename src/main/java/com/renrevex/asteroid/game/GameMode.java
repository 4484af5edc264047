/*
 * Runs one game session through static state. start picks a Waves implementation from mode, then
 * creates the unit renderers, logic, managers, HUD and the two overlays in a fixed order. It then
 * starts the music, sends input to the screen's GameInput, and either restores the saved game or
 * deletes it and starts a new one. stop disposes the same subsystems, with UnitRenderers last.
 * restart chains stop and start with the GameScreen kept from the last start, so start must have
 * run once before. The wave callbacks pass the wave number to the event handler or choose between
 * the wave-over overlay and the next wave.
 */
package com.renrevex.asteroid.game;

import com.badlogic.gdx.Gdx;
import com.renrevex.asteroid.AsteroidGame;
import com.renrevex.asteroid.game.asteroid.AsteroidManager;
import com.renrevex.asteroid.game.asteroid.Waves;
import com.renrevex.asteroid.game.asteroid.WavesInfinite;
import com.renrevex.asteroid.game.bonus.BonusManager;
import com.renrevex.asteroid.game.particles.ParticleManager;
import com.renrevex.asteroid.game.shot.ShotManager;
import com.renrevex.asteroid.game.sound.Sounds;
import com.renrevex.asteroid.game.tip.TipManager;
import com.renrevex.asteroid.game.unit.renderer.UnitRenderers;

public class GameMode {
	public static final int INFINITE = 0;
	/**
	 * Kept only so restart can call start again. It stays null until the first start.
	 */
	private static GameScreen gameScreen;
	public static Waves waves;
	public static boolean showAds = true;
	public static int mode = INFINITE;

	public static void start(GameScreen gameScreen, boolean loadLastGame) {		
		GameMode.gameScreen =  gameScreen;
		
		switch(mode) {
		case INFINITE:
			waves = new WavesInfinite();
			break;
		default:
			// Any value of mode, known or not, ends up with WavesInfinite.
			waves = new WavesInfinite();
		}
				
		UnitRenderers.create();		
		GameLogic.create(gameScreen);
		ShotManager.create();
		AsteroidManager.create();
		BonusManager.create();
		ParticleManager.create();
		TipManager.create();
		// Passes whatever renderer GameScreen.resize built last; that field is assigned nowhere
		// else.
		GameHud.create(gameScreen.renderer);
		GameOver.create();
		WaveOver.create();
		
		Sounds.playMusic(Sounds.MUSIC_TENSE);
		Gdx.input.setInputProcessor(gameScreen.gameInput);
		
		// Without a load, the stored game is deleted first, so an abandoned session cannot be
		// resumed later.
		if (loadLastGame) {
			GameLogic.loadGame(GameSettings.loadGame());
		} else {
			GameSettings.deleteGame();
			GameLogic.startNewGame();
		}
	}
	
	public static void restart() {
		stop();
		// Always starts a new game, which also deletes any saved game.
		start(gameScreen, false);
	}
	
	public static void stop() {	
		TipManager.dispose();
		GameLogic.dispose();		
		ParticleManager.dispose();
		ShotManager.dispose();
		AsteroidManager.dispose();
		BonusManager.dispose();		
		GameHud.dispose();	
		GameOver.dispose();
		WaveOver.dispose();
		
		UnitRenderers.dispose();		
	}
	
	public static void onWaveStart(int wave) {
		AsteroidGame.gameEventHandler.onLevelChanged(wave);
	}
	
	public static void onWaveEnd(int wave) {
		// With ads on, the wave-over screen (WAVE_OVER) appears only after waves above 4; earlier
		// waves, and all waves without ads, go straight on.
		if (showAds) {
			if (wave > 4) {
				// wave over screen
				GameLogic.state = State.WAVE_OVER;
			} else {
				AsteroidManager.startNextWave();
			}	
		} else {
			AsteroidManager.startNextWave();
		}		
	}
}
