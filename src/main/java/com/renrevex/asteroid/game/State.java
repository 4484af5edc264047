/*
 * Integer codes for the game's playing, game-over and wave-over states.
 */
package com.renrevex.asteroid.game;

public interface State {

	public static final int PLAYING = 0;
	public static final int GAME_OVER = 1;
	public static final int WAVE_OVER = 2;
}
