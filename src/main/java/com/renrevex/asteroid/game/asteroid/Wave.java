/*
 * Spawns one wave's asteroids on a timer: update counts delay down and, at zero, creates an
 * asteroid through setupAsteroid and then init, repeating until count runs out.
 */
package com.renrevex.asteroid.game.asteroid;

public abstract class Wave {

	public float timeFactor = 0.3f;
	
	public float delayStep = 4f;
	
	public float delay;
	
	public int count;
	
	public float time;
	
	public Wave(float delay, int count) {
		this.delay = delay;
		this.count = count;
	}

	public void update(float delta) {
		if (count > 0) {
			delay -= delta;
			if (delay <= 0) {
				//create
				createAsteroid();
				//mark next
				delay = delayStep;
				// Gaps between spawns shrink each time, e.g. 4, 3.7, 3.4, but never go below 0.2.
				delayStep -= timeFactor;
				if (delayStep < 0.2f) delayStep = 0.2f;
				//dec
				count--;
			}
		}
	}

	protected void createAsteroid() {
		Asteroid a = AsteroidManager.asteroid();
		setupAsteroid(a);
		a.init();
	}
	
	abstract void setupAsteroid(Asteroid asteroid);
	
}
