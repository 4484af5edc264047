/*
 * Screen that owns the frame loop of a game session. The constructor loads assets and sounds and
 * makes the input handler. Each resize builds a new GameRenderer for the window size and gives it
 * to the input. render skips the first five frames, can sleep to cap the frame rate, and clamps
 * delta. It then acts on GameLogic.state: full update and render while PLAYING, shots plus
 * background and the wave-over overlay during WAVE_OVER, and only the game-over overlay during
 * GAME_OVER. dispose stops the mode and frees assets and sounds.
 */
package com.renrevex.asteroid.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.renrevex.asteroid.AsteroidGame;
import com.renrevex.asteroid.game.asteroid.AsteroidManager;
import com.renrevex.asteroid.game.shot.ShotManager;
import com.renrevex.asteroid.game.sound.Sounds;
import com.renrevex.asteroid.options.OptionsScreen;
import com.renrevex.asteroid.utils.Profiler;

public class GameScreen implements Screen {
	/**
	 * Target frame time of 1/45 second.
	 */
	static final float vsync = 0.022222223f;
	
	static float vsyncDiff = 0;
	
	GameRenderer renderer;
	GameInput gameInput;
	
	private int firstFrames;
	
	public GameScreen() {				
		GameAssets.create();
		Sounds.create();
		gameInput = new GameInput();	
		
		firstFrames = 5;
	}
	
	@Override
	public void dispose() {
		Gdx.input.setInputProcessor(null);
		Gdx.input.setCatchBackKey(false);
		
		gameInput = null;
		GameMode.stop();		
		GameAssets.dispose();
		Sounds.dispose();
	}

	@Override
	public void hide() {		
	}

	@Override
	public void pause() {		
		if (GameLogic.state == State.PLAYING)
			AsteroidGame.instance.setScreen(new OptionsScreen(this));
	}

	@Override
	public void render(float delta) {	
		if (firstFrames > 0) {
			firstFrames--;
			return;
		}
		
		// sleep till next frame		
		if (GameSettings.limitFrameRate) {
			// When a frame takes longer than the target, vsyncDiff + vsync equals delta, so no
			// sleep follows. Only faster frames sleep out the remainder. Example: delta 0.015
			// sleeps (0.0222 - 0.015) * 1000 = 7 ms after truncation.
			if (delta > vsync) {
				vsyncDiff = delta - vsync;
			} else {
				vsyncDiff = 0;
			}
			
			if (delta < vsyncDiff + vsync) {
				long millis = (long)((vsyncDiff + vsync - delta) * 1000);			
				try {
					Thread.sleep(millis);
				} catch (InterruptedException e) {
					
				}
			}
		} 
				
		// Caps delta at 0.03 × timeScale. Example: with timeScale 1, a delta of 0.1 becomes 0.03.
		// Logic then uses delta × timeScale, while GameStats and the renderer get the unscaled
		// value.
		if (delta > GameLogic.timeScale * 0.03f) {		
			delta = 0.03f * (GameLogic.timeScale);
		}
		
		// During WAVE_OVER the shots keep moving under the overlay.
		if (GameLogic.state == State.PLAYING) {			
			float dt = delta * GameLogic.timeScale;
			
			if (Profiler.IS_PROFILING) 
				Profiler.LOGIC_STATS.start();
			
			GameLogic.update(dt);		
			ShotManager.update(dt);
			AsteroidManager.update(dt);
			GameStats.update(delta);
			GameHud.update(dt);	
			
			if (Profiler.IS_PROFILING) 
				Profiler.LOGIC_STATS.stop();
			
			// renderer stays null until the first resize.
			if (renderer != null)
				renderer.render(delta);			
		}  else if (GameLogic.state == State.WAVE_OVER) {			
			ShotManager.update(delta);
			
			if (renderer != null)
				renderer.render(delta);
			
			WaveOver.draw(delta);
		} else if (GameLogic.state == State.GAME_OVER) {
			GameOver.draw(delta);
		}
		
		// Runs in every state once the first five frames have passed.
		Sounds.update(delta);
		
		Profiler.update();		
	}

	@Override
	public void resize(int width, int height) {
		renderer = new GameRenderer(width, height);	
		gameInput.setGameRenderer(renderer);
	}

	@Override
	public void resume() {
	}

	@Override
	public void show() {
		Gdx.input.setInputProcessor(gameInput);
		Gdx.input.setCatchBackKey(true);
	}

	/**
	 * Also takes input back from the game-over stage.
	 */
	public void resumeGame() {
		GameLogic.state = State.PLAYING;		
		Gdx.input.setInputProcessor(gameInput);		
	}
}
