/*
 * Test stage where each spawn is a coin flip between a ten-asteroid rain burst and one frozen
 * asteroid at the current waveFactor.
 */
package com.renrevex.asteroid.game.asteroid;

import com.badlogic.gdx.math.MathUtils;
import com.renrevex.asteroid.game.GameStats;

public class WaveStageTest extends Wave {

	public WaveStageTest(float delay, int count) {
		super(delay, count);
	}

	@Override
	protected void createAsteroid() {
		// random(1) returns 0 or 1, giving even odds.
		if (MathUtils.random(1) == 0) {
			for (int i = 0; i < 10; i++) {
				Asteroid a = AsteroidManager.asteroid();
				AsteroidManager.setupAsteroidRain(a, GameStats.waveFactor, 10);
				a.init();
			}
		} else {
			super.createAsteroid();
		}
	}

	@Override
	void setupAsteroid(Asteroid asteroid) {
		AsteroidManager.setupAsteroidFrozen(asteroid, GameStats.waveFactor);
	}
	
}
