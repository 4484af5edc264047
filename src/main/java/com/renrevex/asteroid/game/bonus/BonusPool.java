/*
 * Pool of Bonus objects; newObject supplies a fresh Bonus whenever the pool is empty.
 */
package com.renrevex.asteroid.game.bonus;

import com.badlogic.gdx.utils.Pool;

public class BonusPool extends Pool<Bonus> {

	@Override
	protected Bonus newObject() {
		return new Bonus();
	}

}
