/*
 * Pool that builds a new Asteroid whenever no freed one is waiting.
 */
package com.renrevex.asteroid.game.asteroid;

import com.badlogic.gdx.utils.Pool;

public class AsteroidPool extends Pool<Asteroid> {

	@Override
	protected Asteroid newObject() {
		return new Asteroid();
	}

}
