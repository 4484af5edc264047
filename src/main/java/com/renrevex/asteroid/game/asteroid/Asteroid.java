/*
 * Models one falling asteroid backed by a Box2D body that is kept and reused across init() calls.
 * The caller sets fields such as life, size, weight, pos, direction and impulse, then calls
 * init(). init() copies life into maxLife and attaches a fresh fixture made from the shared
 * AsteroidManager shape. Each frame, update(dt) pulls position, velocity and angle back from the
 * body, reports leaving the play area through GameLogic.miss, and routes deaths through die().
 * die() calls GameLogic.collect and applies the type's area effect to GameLogic.units; hit, freeze
 * and hitUnit let other code damage or slow the asteroid.
 */
package com.renrevex.asteroid.game.asteroid;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.renrevex.asteroid.game.GameAssets;
import com.renrevex.asteroid.game.GameLogic;
import com.renrevex.asteroid.game.particles.ParticleManager;
import com.renrevex.asteroid.game.sound.Sounds;
import com.renrevex.asteroid.game.unit.EnergyUnit;
import com.renrevex.asteroid.game.unit.Unit;

public class Asteroid {
	/**
	 * Set by hit() once life goes below zero, and cleared by hitUnit() and when the asteroid
	 * leaves the play area.
	 */
	public boolean collect;
	public int frame;
	public boolean active;

	public float angle;

	public Vector2 pos = new Vector2();
	public Vector2 direction = new Vector2(0, -1);

	public float size = 1;
	public float life;
	public float maxLife;

	public float damage;
	public float value;

	public boolean dead;

	public float frozen;
	/**
	 * Length of the freeze that freeze() starts; draw() divides the remaining frozen time by it,
	 * so the ice overlay fades from 0.75 alpha to 0.
	 */
	private final float frozenTime = 3;
	private Fixture fixture;
	public float impulse;

	public float points;
	public float weight = 1;

	/**
	 * Square of twice the radius, computed in init(); for example size 1.5 gives 3 * 3 = 9.
	 */
	public float radius2;

	public float texSize = 1;
	public float texHalfSize = 0.5f;

	public int type;

	public boolean destroyOnHit;

	/**
	 * Life drained per second; while it is positive, update() emits dust and suppresses the fire
	 * and ice trails.
	 */
	public transient float constantDamage;

	/**
	 * Countdown shared by every particle trail; once it drops below zero a particle is emitted and
	 * the countdown restarts at 0.05 s.
	 */
	private float fireTime;
	private float pulseTime;

	public static final int TYPE_NORMAL = 0;
	public static final int TYPE_FIRE = 1;
	public static final int TYPE_BOMB = 2;
	public static final int TYPE_ELETRIC = 3;
	public static final int TYPE_FROZEN = 4;
	public static final int TYPE_BOSS = 5;
	public transient Body body;
	public transient Vector2 velocity = new Vector2();
	public transient Color color = new Color(1f, 1f, 1f, 1f);

	private final Color tmpColor = new Color(1f, 1f, 1f, 1f);
	private final Vector2 hitPos = new Vector2();

	public Asteroid() {
	}

	/**
	 * Leaves the asteroid dead and inactive but keeps the body, only deactivated, so the next
	 * init() reuses it.
	 */
	public void reset() {
		collect = false;
		pos.y = 0;
		pos.x = 0;
		size = 1;
		life = 0;
		maxLife = 100;

		weight = 1;
		damage = 0;
		value = 0;
		impulse = 0;
		direction.x = 0;
		direction.y = -1;

		dead = true;
		active = false;

		frozen = 0;
		frame = 0;

		texSize = 2.1f;
		texHalfSize = texSize * 0.5f;
		type = TYPE_NORMAL;

		constantDamage = 0;
		
		destroyOnHit = true;

		color.set(1, 1, 1, 1);

		if (body != null) {
			body.setActive(false);
		}
	}

	/**
	 * Expects life, size, weight, pos, angle, direction and impulse to be set first. Any old
	 * fixture is destroyed so that reusing the body never stacks fixtures. The shape is static and
	 * shared, so its radius must be set just before createFixture.
	 */
	public void init() {
		if (body == null) {
			BodyDef def = new BodyDef();
			def.type = BodyDef.BodyType.DynamicBody;
			body = GameLogic.world.createBody(def);
		}
		if (fixture != null) {
			body.destroyFixture(fixture);
		}

		active = true;
		dead = false;
		maxLife = life;

		AsteroidManager.shape.setRadius(size);
		radius2 = (size * 2) * (size * 2);

		fixture = body.createFixture(AsteroidManager.shape, weight);
		fixture.setUserData(this);
		body.setActive(true);
		body.setAwake(true);
		// When time runs faster than normal, continuous collision is enabled and launch speed
		// drops to 75%; impulse 4 straight down then gives a velocity of -3.
		body.setBullet(GameLogic.timeScale > 1);

		body.setTransform(pos, angle);
		if (GameLogic.timeScale > 1) {
			body.setLinearVelocity(direction.x * impulse * 0.75f, direction.y
					* impulse * 0.75f);
		} else {
			body.setLinearVelocity(direction.x * impulse, direction.y * impulse);
		}
		body.setAngularVelocity(MathUtils.random(-0.3f, 0.3f));
	}

	public void update(float dt) {
		if (body != null) {
			// Pushes down with a force equal to weight only while the asteroid rises or falls
			// slower than 0.2. The force acts at the centre, so it adds no spin.
			if (body.getLinearVelocity().y > -0.2f) {
				body.applyForce(0, -weight, pos.x, pos.y);
			}

			pos.set(body.getPosition());
			velocity.set(body.getLinearVelocity());
			angle = body.getAngle();
		}

		// Leaving the area counts as a miss: life and dead are set directly, so die() is skipped
		// and no explosion or area effect happens.
		if (pos.y < -20 || pos.y > 20) {
			this.life = 0;
			dead = true;
			collect = false;
			GameLogic.miss(this);
		} else
		// Left to right
		if (pos.x < -15 || pos.x > 15) {
			life = 0;
			dead = true;
			collect = false;
			GameLogic.miss(this);
		} else if (!dead && life <= 0) {
			this.die();
		}

		if (constantDamage > 0) {
			life -= constantDamage * dt;
			// The check above has already run this frame, so a burn that ends the asteroid's life
			// dies here.
			if (!dead && life <= 0) {
				this.die();
			}

			if (fireTime < 0) {
				fireTime = 0.05f;
				ParticleManager.emit(pos.x, pos.y - fireTime, size * 1.25f,
						ParticleManager.DUST_EXPLOSION);
			} else {
				fireTime -= dt;
			}
		}

		// Recomputed from life every frame, after both death checks have had their chance to call
		// die().
		dead = life <= 0;

		// Frozen time counts down to zero, and no fire or ice trail is emitted while it runs.
		if (frozen > 0) {
			frozen -= dt;
			if (frozen < 0) {
				frozen = 0;
			}
		} else {
			if (type == TYPE_FIRE && constantDamage <= 0) {
				if (fireTime < 0) {
					fireTime = 0.05f;
					ParticleManager.emit(pos.x, pos.y - fireTime, size * 3,
							ParticleManager.FIRE);
				} else {
					fireTime -= dt;
				}
			} else if (type == TYPE_FROZEN && constantDamage <= 0) {
				if (fireTime < 0) {
					fireTime = 0.05f;
					ParticleManager.emit(pos.x, pos.y - fireTime, size * 3,
							ParticleManager.ICE);
				} else {
					fireTime -= dt;
				}
			}
		}

		// Drives the bomb's pulsing tint in draw(); every other type keeps it at zero.
		if (type == TYPE_BOMB) {
			pulseTime += dt * 2;
		} else {
			pulseTime = 0;
		}

		if (hitTime > 0) {
			hitTime -= dt;
		}
	}

	/**
	 * Area effects scale as damage divided by distance. A bomb with damage 10 deals 5 to a unit 2
	 * away. The d > 0 test keeps a unit at the exact centre from causing a division by zero.
	 */
	private void die() {
		dead = true;
		GameLogic.collect(this);

		explode();

		if (type == TYPE_BOSS) {
			AsteroidManager.explodeBoss(this);
		} else if (type == TYPE_BOMB) {
			for (int i = 0; i < GameLogic.units.size; i++) {
				Unit u = GameLogic.units.items[i];

				float d = u.pos.dst(pos);
				if (d > 0 && d < 5) {
					float r = damage / d;
					u.damage(r);
				}
			}
		} else if (type == TYPE_ELETRIC) {
			for (int i = 0; i < GameLogic.units.size; i++) {
				Unit u = GameLogic.units.items[i];

				float d = u.pos.dst(pos);
				if (d > 0 && d < 6) {
					float r = damage / d;

					// Energy units are shut down in proportion to proximity; all other units get a
					// fixed 0.5.
					if (u instanceof EnergyUnit) {
						u.shutdown(r);
					} else {
						u.shutdown(0.5f);
					}
				}
			}
		} else if (type == TYPE_FROZEN) {
			for (int i = 0; i < GameLogic.units.size; i++) {
				Unit u = GameLogic.units.items[i];

				float d = u.pos.dst(pos);
				if (d > 0 && d < 5) {
					float r = damage / d;

					u.freeze(r * 0.1f);
				}
			}
			Sounds.playAlways(Sounds.FROZEN_ASTEROID);
		}
	}

	public void explode() {
		// Does nothing after destroy() has cleared active.
		if (active) {
			ParticleManager.emit(pos.x, pos.y, size,
					ParticleManager.DUST_EXPLOSION);
			ParticleManager.emit(pos.x, pos.y, size, ParticleManager.EXPLOSION);

			if (type == TYPE_BOMB) {
				ParticleManager.emit(pos.x, pos.y, size * 10,
						ParticleManager.EXPLOSION);
			} else if (type == TYPE_ELETRIC) {
				ParticleManager.emit(pos.x, pos.y, size * 10,
						ParticleManager.EXPLOSION);
				ParticleManager.emit(pos.x, pos.y, size * 10,
						ParticleManager.ELETRIC_EXPLOSION);

			} else if (type == TYPE_FROZEN) {
				ParticleManager.emit(pos.x, pos.y, size * 7,
						ParticleManager.ICE);
			}

			// Scatter radius is capped at 0.75. The piece count is the number of integers below
			// size squared, so size 1.5 (2.25) gives 3 pieces.
			float r = size > 0.75f ? 0.75f : size;
			for (int i = 0; i < size * size; i++) {
				float dx = pos.x + MathUtils.random(-r, r);
				float dy = pos.y + MathUtils.random(-r, r);
				ParticleManager.emit(dx, dy, 1.5f * r,
						ParticleManager.ASTEROID_PIECE);
			}

			Sounds.playAlways(Sounds.EXPLODE_ASTEROID, 3);
		}
	}

	public void destroy() {
		active = false;
		if (body != null) {
			body.setActive(false);
			body.setAwake(false);
		}
	}

	public void draw(SpriteBatch batch) {
		TextureRegion reg = GameAssets.asteroids[frame];

		color.a = 1;
		if (type == TYPE_BOMB) {
			color.r = 1;
			// Green and blue swing between 0 and 1. pulseTime advances 2 per second, so the
			// asteroid pulses from red to white once per second.
			color.g = 0.5f * (1 + MathUtils.sin(MathUtils.PI * pulseTime));
			color.b = 0.5f * (1 + MathUtils.sin(MathUtils.PI * pulseTime));
		}
		batch.setColor(color);
		batch.draw(reg, pos.x - texHalfSize, pos.y - texHalfSize, texHalfSize,
				texHalfSize, texSize, texSize, size, size, angle
						* MathUtils.radiansToDegrees);

		if (frozen > 0) {
			tmpColor.a = (frozen / frozenTime) * 0.75f;
			batch.setColor(tmpColor);
			batch.draw(GameAssets.frozenAsteroid, pos.x - texHalfSize, pos.y
					- texHalfSize, texHalfSize, texHalfSize, texSize, texSize,
					size, size, angle * MathUtils.radiansToDegrees);
		}

		if (type == TYPE_FIRE) {
			// Random alpha each frame makes the overlay flicker.
			tmpColor.a = MathUtils.random(0.75f);
			batch.setColor(tmpColor);
			batch.draw(GameAssets.particleExplosion[MathUtils.random(1, 2)],
					pos.x - texHalfSize, pos.y - texHalfSize, texHalfSize,
					texHalfSize, texSize, texSize, size * 1.1f, size * 1.1f,
					MathUtils.random(360f));
		} else if (type == TYPE_FROZEN) {
			tmpColor.a = MathUtils.random(0.75f);
			batch.setColor(tmpColor);
			batch.draw(GameAssets.frozenAsteroid, pos.x - texHalfSize, pos.y
					- texHalfSize, texHalfSize, texHalfSize, texSize, texSize,
					size * 1.1f, size * 1.1f, MathUtils.random(360f));
		} else if (type == TYPE_ELETRIC) {
			if (MathUtils.randomBoolean()) {
				tmpColor.a = MathUtils.random(0.75f);
				batch.setColor(tmpColor);
				batch.draw(GameAssets.eletricAsteroid, pos.x - texHalfSize, pos.y
						- texHalfSize, texHalfSize, texHalfSize, texSize, texSize,
						size * 1.1f, size * 1.1f, MathUtils.random(360f));
			}
		}
	}

	/**
	 * Fire and boss asteroids ignore freezing. r is the fraction of speed removed, halved for
	 * electric and frozen types: r 0.4 keeps 60% on a normal asteroid and 80% on an electric one.
	 */
	public void freeze(float r, float x, float y) {
		if (type == TYPE_FIRE || type == TYPE_BOSS) {
			return;
		}

		float t = 1;
		if (type == TYPE_ELETRIC || type == TYPE_FROZEN) {
			t = 0.5f;
		}

		hitPos.x = x;
		hitPos.y = y;

		float v = body.getAngularVelocity();
		Vector2 linear = body.getLinearVelocity();

		float kept = 1 - r * t;
		body.setAngularVelocity(v * kept);
		body.setLinearVelocity(linear.x * kept, linear.y * kept);

		// A small upward nudge, proportional to r, on top of the slowdown.
		body.applyLinearImpulse(0, r * 0.01f, pos.x, pos.y);

		frozen = frozenTime;

		Sounds.play(Sounds.FROZEN_ASTEROID);
	}

	/**
	 * With destroyOnHit, life becomes zero, so the next update() runs die() while collect stays
	 * false.
	 */
	public void hitUnit() {
		collect = false;

		if (destroyOnHit) {
			life = 0;
		}

		if (type == TYPE_FIRE) {
			// A fire asteroid is pushed on along its launch direction with half its launch
			// impulse.
			body.applyLinearImpulse(direction.x * impulse * 0.5f, direction.y
					* impulse * 0.5f, pos.x, pos.y);
		}
	}

	/**
	 * Set to 0.5 on each hit and counted down in update().
	 */
	public transient float hitTime;
	/**
	 * Only active asteroids take damage. collect is set only when life ends strictly below zero;
	 * exactly zero still dies in update() but leaves collect false.
	 */
	public void hit(float d) {
		if (active) {
			life -= d;
			if (life < 0) {
				collect = true;
			}
			hitTime = 0.5f;

		}
	}
}
