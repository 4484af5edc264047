/*
 * Queue of Wave stages for a level: setup fills it for a wave number, update runs only the head,
 * and poll drops the head once it has spawned everything.
 */
package com.renrevex.asteroid.game.asteroid;

import com.badlogic.gdx.utils.Array;
import com.renrevex.asteroid.game.GameStats;

public abstract class Waves {

	public float waveDificultFactor = 0.065f;
	
	Array<Wave> waves = new Array<Wave>();

	public boolean active;
	
	public Waves() {
		super();
		waves.items = new Wave[16];
	}

	public void start(int wave) {
		waves.clear();
		setup(wave);
	}
	
	public void resize(int newSize) {
		start(GameStats.wave);
		// Rebuilds the current wave, then trims from the front so only the last newSize stages
		// remain.
		while (waves.size > newSize) {
			waves.removeIndex(0);
		}
	}
	
	public void clear() {
		waves.clear();
	}

	public int size() {
		return waves.size;
	}
	
	public Array<Wave> getWaves() {
		return waves;
	}
	
	public void update(float delta) {
		active = (waves.size > 0);
		if (active) {
			waves.items[0].update(delta);
		}
	}
	
	public void poll() {
		if (waves.size > 0 && waves.items[0].count <= 0) {
			waves.removeIndex(0);
		}
	}
	
	protected abstract void setup(int wave);

	public abstract float startDelay();
	
}
