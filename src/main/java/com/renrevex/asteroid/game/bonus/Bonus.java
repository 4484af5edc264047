/*
 * Defines a collectible pickup backed by a Box2D sensor body. BonusManager takes one from the pool
 * and calls reset and then init, which places it at pos and pushes it downward. trigger applies
 * the effect once and sets fading. BonusManager.draw then counts fadeTime down, clears active, and
 * returns the object to the pool.
 */
package com.renrevex.asteroid.game.bonus;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.renrevex.asteroid.game.GameHud;
import com.renrevex.asteroid.game.GameLogic;
import com.renrevex.asteroid.game.GameStats;
import com.renrevex.asteroid.game.asteroid.Asteroid;
import com.renrevex.asteroid.game.asteroid.AsteroidManager;
import com.renrevex.asteroid.game.sound.Sounds;

public class Bonus {

	public final static int TYPE_POINTS = 0;
	public final static int TYPE_CASH = 1;
	public final static int TYPE_REPAIR = 2;
	public final static int TYPE_BOMB = 3;

	/**
	 * These texts must match the amounts added in trigger: 500 points and 350 cash.
	 */
	private static final String POINTS_EARNED = "+ 500 pts";
	private static final String CASH_EARNED = "+ $350";
	private static final String REPAIR_EARNED = "All units repaired!";

	public boolean active;

	public boolean fading;
	/**
	 * Seconds of fade left. Draw uses it as the alpha and deactivates the bonus once it drops
	 * below 0.
	 */
	public float fadeTime;

	public int type;
	/**
	 * Passed to Cull.visible as the bonus's extent. init sets it to 4.
	 */
	public float radius2;

	public Vector2 pos = new Vector2();

	/**
	 * Package-private so BonusManager can copy the body position every frame.
	 */
	Body body;
	private Fixture fixture;

	public void reset() {
		pos.x = 0;
		pos.y = 0;
		active = true;

		// A body reused from the pool stays disabled until init turns it on again.
		if (body != null)
			body.setActive(false);

		fadeTime = 1;
		fading = false;
	}

	public void init() {
		// The body is created once and kept across pool reuse. Only the fixture is rebuilt, so
		// each use carries exactly one fixture.
		if (body == null) {
			BodyDef bodyDef = new BodyDef();
			bodyDef.type = BodyDef.BodyType.DynamicBody;
			body = GameLogic.world.createBody(bodyDef);
		}

		if (fixture != null) {
			body.destroyFixture(fixture);
		}

		// The CircleShape is shared, so its radius must be set right before createFixture copies
		// it.
		BonusManager.shape.setRadius(1);
		radius2 = 4;
		fixture = body.createFixture(BonusManager.shape, 1);
		fixture.setUserData(this);
		// As a sensor, the fixture reports contacts without pushing on asteroids or units.
		fixture.setSensor(true);

		body.setActive(true);
		body.setAwake(true);
		// pos must already be set before this call; BonusManager.bonus assigns it between reset
		// and init.
		body.setTransform(pos, 0);

		// Clearing leftover motion from a previous use makes every spawn fall with only the fresh
		// impulse, which points down with a random size between 2 and 4.
		body.setLinearVelocity(0, 0);
		body.setAngularVelocity(0);
		body.applyLinearImpulse(0, MathUtils.random(-4f, -2f), pos.x, pos.y);

	}

	public void destroy() {
		active = false;
		if (body != null) {
			body.setActive(false);
			body.setAwake(false);
		}
	}

	public void trigger() {
		// The fading guard makes repeated contacts apply the effect only once.
		if (!fading) {

			if (type == Bonus.TYPE_POINTS) {
				GameStats.score.value += 500;
				Sounds.playAlways(Sounds.CASH_BONUS);
				GameHud.showMessage(POINTS_EARNED, 1);
				fadeTime = 1;
			} else if (type == Bonus.TYPE_CASH) {
				GameStats.cash.value += 350;
				Sounds.playAlways(Sounds.CASH_BONUS);
				GameHud.showMessage(CASH_EARNED, 1);
				fadeTime = 1;
			} else if (type == Bonus.TYPE_REPAIR) {
				for (int i = 0; i < GameLogic.units.size; i++) {
					// Every unit in GameLogic.units is set to life 100.
					GameLogic.units.get(i).life = 100;
				}
				Sounds.playAlways(Sounds.UNIT_REPAIR);
				GameHud.showMessage(REPAIR_EARNED, 1);
				fadeTime = 1;
			} else if (type == Bonus.TYPE_BOMB) {
				for (int i = 0; i < AsteroidManager.asteroids.size; i++) {
					Asteroid a = AsteroidManager.asteroids.get(i);
					if (a.active) {
						// boss asteroids are not affected by the bomb
						if (a.type != Asteroid.TYPE_BOSS) {
							// Each active non-boss asteroid gets a random constantDamage from 50
							// to 500, and its damage is reset to 0.
							a.constantDamage = MathUtils.random(50, 500);
							a.damage = 0;
						}
					}
				}
				Sounds.playAlways(Sounds.EXPLODE_UNIT);
				GameLogic.flashColor.set(1,1,1,0.9f);
				// With fadeTime at 0, the next draw call pushes it below 0, so the bomb icon
				// disappears without a visible fade.
				fadeTime = 0;
			}

			fading = true;
		}

	}

}
