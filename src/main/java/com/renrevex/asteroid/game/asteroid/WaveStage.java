/*
 * Configurable wave stage: each spawn is either a ten-asteroid rain burst or one asteroid whose
 * type is picked from the builders array, falling back to normal, and a single spawn may also drop
 * a bonus. The chained setters return this so a stage can be configured in one expression, and
 * dificult only scales the waveFactor that the shared builders pass on.
 */
package com.renrevex.asteroid.game.asteroid;

import com.badlogic.gdx.math.MathUtils;
import com.renrevex.asteroid.game.GameStats;
import com.renrevex.asteroid.game.bonus.BonusManager;

public class WaveStage extends Wave {

	public interface AsteroidBuilder {
		public void setup(WaveStage me, Asteroid asteroid);
	}
	
	public static AsteroidBuilder FastAsteroid = new AsteroidBuilder() {
		@Override
		public void setup(WaveStage me, Asteroid asteroid) {
			AsteroidManager.setupAsteroidFast(asteroid, GameStats.waveFactor * me.dificult);
		}
	};
	
	public static AsteroidBuilder FireAsteroid = new AsteroidBuilder() {
		@Override
		public void setup(WaveStage me, Asteroid asteroid) {
			AsteroidManager.setupAsteroidFire(asteroid, GameStats.waveFactor * me.dificult);
		}
	};
	
	public static AsteroidBuilder BombAsteroid = new AsteroidBuilder() {
		@Override
		public void setup(WaveStage me, Asteroid asteroid) {
			AsteroidManager.setupAsteroidBomb(asteroid, GameStats.waveFactor * me.dificult);
		}
	};
	
	public static AsteroidBuilder FrozenAsteroid = new AsteroidBuilder() {
		@Override
		public void setup(WaveStage me, Asteroid asteroid) {
			AsteroidManager.setupAsteroidFrozen(asteroid, GameStats.waveFactor * me.dificult);
		}
	};
	
	public static AsteroidBuilder ElectricAsteroid = new AsteroidBuilder() {
		@Override
		public void setup(WaveStage me, Asteroid asteroid) {
			AsteroidManager.setupAsteroidEletric(asteroid, GameStats.waveFactor * me.dificult);
		}
	};
	
	private int rainRandom = 0;
	
	private boolean fireRainAllowed;
	
	private int bonusRandom = 0;
	
	private int maxBonusType;

	private float dificult = 1;
	
	private final AsteroidBuilder[] builders;
	
	private final int asteroidRandom;

	public WaveStage(float delay, int count, int asteroidRandom, AsteroidBuilder ... builders) {
		super(delay, count);
		this.builders = builders;
		this.asteroidRandom = asteroidRandom;
	}

	public WaveStage rainRandom(int r, boolean fireRain) {
		this.rainRandom = r;
		this.fireRainAllowed = fireRain;
		return this;
	}
	
	public WaveStage dificult(float f) {
		this.dificult = f;
		return this;
	}
	
	public WaveStage bonusRandom(int r, int maxType) {
		this.bonusRandom = r;
		this.maxBonusType = maxType;
		return this;
	}
	
	public WaveStage setDelayStep(float newStep) {
		this.delayStep = newStep;
		return this;
	}
	
	@Override
	protected void createAsteroid() {
		// random(rainRandom) yields 0..rainRandom, so a burst fires with chance 1/(rainRandom+1)
		// when rainRandom is at least 1; with the default 0 the result is always 0 and no burst
		// happens.
		if (MathUtils.random(rainRandom) == 1) {
			for (int i = 0; i < 10; i++) {
				Asteroid a = AsteroidManager.asteroid();
				if (fireRainAllowed && MathUtils.randomBoolean()) {
					// Passing count 10 divides waveFactor (floored at 0.8) and the cash value
					// across the ten rain asteroids.
					AsteroidManager.setupAsteroidFireRain(a, GameStats.waveFactor, 10);
				} else {
					AsteroidManager.setupAsteroidRain(a, GameStats.waveFactor, 10);
				}
				a.init();
			}
		} else {
			super.createAsteroid();
		}
	}

	@Override
	void setupAsteroid(Asteroid a) {
		// E.g. asteroidRandom 5 with two builders: 0 or 1 picks a builder (1 in 6 each), while
		// 2..5 fall back to a normal asteroid.
		int ran = MathUtils.random(asteroidRandom);
		if (ran < builders.length) {
			builders[ran].setup(this, a);
		} else {
			AsteroidManager.setupAsteroidNormal(a, GameStats.waveFactor);
		}
		if (bonusRandom > 0) {
			// The bonus chance is 1/(bonusRandom+1) per single spawn, and bonusRandom 0 disables
			// it; rain bursts never reach this code.
			if (MathUtils.random(bonusRandom) == 0) {
				BonusManager.bonusRandom(maxBonusType);
			}
		}
	}
	
}
