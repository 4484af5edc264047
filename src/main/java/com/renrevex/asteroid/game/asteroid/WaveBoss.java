/*
 * Boss wave with a single spawn (count 1): it places the boss through setupAsteroidBoss, scaled by
 * waveFactor times factor and worth cash, and adds the given number of escorts.
 */
package com.renrevex.asteroid.game.asteroid;

import com.badlogic.gdx.math.MathUtils;
import com.renrevex.asteroid.game.GameStats;

public class WaveBoss extends Wave {

	private final float factor;
	
	private final float cash;
	
	private final int asteroids;

	public WaveBoss(float delay, float factor, float cash, int asteroids) {
		super(delay, 1);
		this.factor = factor;
		this.cash = cash;
		this.asteroids = asteroids;
	}

	@Override
	protected void createAsteroid() {
		super.createAsteroid();
		for (int i = 0; i < asteroids; i++) {
			Asteroid a = AsteroidManager.asteroid();
			// random(10) yields 0..10, so each special escort type has a 1 in 11 chance and normal
			// takes the other 8.
			int r = MathUtils.random(10);
			if (r == 0) {
				AsteroidManager.setupAsteroidFrozen(a, 0.5f);
				a.impulse = 2;
				
			} else if (r == 1) {
				AsteroidManager.setupAsteroidFireRain(a, 1, 1);
				
			} else if (r == 2) {
				AsteroidManager.setupAsteroidEletric(a, 0.5f);
				a.impulse = 2;
			} else {
				AsteroidManager.setupAsteroidNormal(a, 1);
			}
			// Doubling comes after the type setup, so frozen and electric escorts end at impulse
			// 4.
			a.impulse *= 2;
			a.init();
		}
	}

	@Override
	void setupAsteroid(Asteroid asteroid) {
		AsteroidManager.setupAsteroidBoss(asteroid, GameStats.waveFactor * factor, cash);
	}
	
}
