package com.renrevex.asteroid.game.asteroid;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.utils.Array;
import com.renrevex.asteroid.game.GameHud;
import com.renrevex.asteroid.game.GameLogic;
import com.renrevex.asteroid.game.GameMode;
import com.renrevex.asteroid.game.GameSettings;
import com.renrevex.asteroid.game.GameStats;
import com.renrevex.asteroid.game.State;
import com.renrevex.asteroid.game.particles.ParticleManager;
import com.renrevex.asteroid.game.sound.Sounds;
import com.renrevex.asteroid.game.tip.TipManager;
import com.renrevex.asteroid.game.unit.CommandCenter;
import com.renrevex.asteroid.utils.Cull;
import com.renrevex.asteroid.utils.StringUtils;

/**
 * Holds all live asteroids, their pool and the wave progression in static state. create() must run
 * before any other method, and dispose() releases it.
 */
public class AsteroidManager {
	// cash factor
	public static float CASH_FACTOR = 75;
	// pool
	private static AsteroidPool pool;
	// asteroid array
	public static Array<Asteroid> asteroids;
	// hit shape
	static CircleShape shape;
	// waves setup
	private static Waves waves;
	public static boolean started;
	private static float waveCountdown;
	private static float fadeTime;
	
	public static void create() {
		pool = new AsteroidPool();
		asteroids = new Array<Asteroid>();
		// Preallocates 16 slots so the first adds need no resize. The Array still grows past that.
		asteroids.items = new Asteroid[16];
		shape = new CircleShape();
		started = false;
	}
	
	/**
	 * The pool null check makes a second dispose() a no-op, so the shape is never disposed twice.
	 */
	public static void dispose() {
		if (pool != null) {
			pool.clear();
			asteroids.clear();
			pool = null;
			asteroids = null;
			shape.dispose();
			waves =null;
		}
	}
	
	/**
	 * Unlike load(), this advances the wave counter and difficulty by starting the next wave.
	 */
	public static void start(Waves w) {
		waves = w;
		started = true;
		startNextWave();
	}
	
	/**
	 * Resumes an already set-up Waves without incrementing the wave or showing the countdown.
	 */
	public static void load(Waves w) {
		waves = w;
		started = true;
		waves.active = true;
	}
	
	public static void stop() {
		waves = null;
		started = false;
	}
	
	/**
	 * Registers the pooled instance before reset() so no state from its previous use survives. The
	 * caller must still set it up and call init().
	 */
	public static Asteroid asteroid() {
		Asteroid a = pool.obtain();
		asteroids.add(a);
		a.reset();
		return a;
	}
	
	//NORMAL
	public static void setupAsteroidNormal(Asteroid asteroid, float waveFactor) {
		Vector2 pos = asteroid.pos;
		//set position
		pos.y = 13f;
		//vars...
		float random = MathUtils.random(0.5f, 1f);
		//size, at most 1.2
		float v = random * 0.25f * waveFactor;
		// Only size is capped. With random 1 and waveFactor 8, v is 2, so size is 1.2 but life is
		// 100 * 2 * 8 = 1600.
		asteroid.size = (v > 1.2f ? 1.2f : v);
		//life, weight and damage use the unclamped size
		asteroid.life = (100 * v) * waveFactor;
		//weight
		asteroid.weight = (5 * v);
		//damage
		asteroid.damage = 100 * v;
		//value
		asteroid.value = CASH_FACTOR;
		//impulse
		asteroid.impulse = MathUtils.random(0.7f, 1f) * waveFactor;
		// Floor of 0.8, so at low wave factors every asteroid still moves at least this fast.
		if (asteroid.impulse < 0.8) asteroid.impulse = 0.8f;
		//target unit, if any
		if (MathUtils.random() < 0.7f && GameLogic.units.size > 0) {
			//70% of asteroids target a unit
			pos.x = MathUtils.random(-waveFactor * 2, waveFactor * 2);
			// The x range is ±2 * waveFactor, so this clamp only bites once waveFactor exceeds 5.
			if (pos.x > 10) {
				pos.x = 10;
			} else if (pos.x < -10) {
				pos.x = -10;
			}
			// MathUtils.random(int) is inclusive, so size - 1 yields a valid index. The size > 0
			// check above keeps it non-negative.
			int i = MathUtils.random(GameLogic.units.size - 1);
			//target units
			Vector2 upos = GameLogic.units.items[i].pos;
			asteroid.direction.x = (upos.x - pos.x);
			asteroid.direction.y = (upos.y - pos.y);
			asteroid.direction.nor();
		} else {
			//others
			pos.x = MathUtils.random(-waveFactor, waveFactor);
		}
		//alive
		asteroid.dead = false;
		//not frozen
		asteroid.frozen = 0;
		//any texture frame
		asteroid.frame = MathUtils.random(3);
		//texture frame dim
		asteroid.texSize = 2.1f;
		asteroid.texHalfSize = 1.05f;
		//50 points
		asteroid.points = 50;
		//type normal
		asteroid.type = Asteroid.TYPE_NORMAL;
		//destroy on hit
		asteroid.destroyOnHit = true;
		//random color, slightly pale
		asteroid.color.set(MathUtils.random(0.8f, 1.0f), MathUtils.random(0.8f, 1.0f), MathUtils.random(0.8f, 1.0f), 1.0f);
	}
	
	//FAST
	public static void setupAsteroidFast(Asteroid asteroid, float waveFactor) {
		//same as normal asteroid
		setupAsteroidNormal(asteroid, waveFactor);
		//double impulse
		asteroid.impulse = asteroid.impulse * 2;
		//40% of damage
		asteroid.damage = asteroid.damage * 0.4f;
	}
	
	//FROZEN
	public static void setupAsteroidFrozen(Asteroid asteroid, float waveFactor) {
		//same as normal asteroid
		setupAsteroidNormal(asteroid, waveFactor);
		//type frozen
		asteroid.type = Asteroid.TYPE_FROZEN;
		//impulse = 75%
		asteroid.impulse = asteroid.impulse * 0.75f;
	}
	
	//RAIN
	public static void setupAsteroidRain(Asteroid asteroid, float waveFactor, int count) {
		// Splits the wave factor across the whole rain, floored at 0.8. For example, waveFactor 4
		// and count 10 give 0.4, raised to 0.8.
		float wf = (waveFactor / count);
		if (wf < 0.8f) wf = 0.8f;
		//same as normal asteroid
		setupAsteroidNormal(asteroid, wf);
		if (GameLogic.units.size > 0) {
			//start at -5 x 5
			Vector2 pos = asteroid.pos;
			pos.x = MathUtils.random(-5f, 5f);
			//aim any unit
			int i = MathUtils.random(GameLogic.units.size - 1);
			//target units
			Vector2 upos = GameLogic.units.items[i].pos;
			asteroid.direction.x = (upos.x - pos.x);
			asteroid.direction.y = (upos.y - pos.y);
			asteroid.direction.nor();
		}
		//3x impulse
		asteroid.impulse = asteroid.impulse * 3f;
		// The rain as a whole pays as much as one normal asteroid: 75 / 10 = 7.5 each.
		asteroid.value /= count;
	}
	
	//FIRE RAIN
	public static void setupAsteroidFireRain(Asteroid asteroid, float waveFactor, int count) {
		float wf = (waveFactor / count);
		if (wf < 0.8f) wf = 0.8f;
		//same as normal asteroid
		setupAsteroidNormal(asteroid, wf);
		if (GameLogic.units.size > 0) {
			//start at -5 x 5
			Vector2 pos = asteroid.pos;
			pos.x = MathUtils.random(-5f, 5f);
			//aim any unit
			int i = MathUtils.random(GameLogic.units.size - 1);
			//target units
			Vector2 upos = GameLogic.units.items[i].pos;
			asteroid.direction.x = (upos.x - pos.x);
			asteroid.direction.y = (upos.y - pos.y);
			asteroid.direction.nor();
		}
		//2.5x impulse
		asteroid.impulse = asteroid.impulse * 2.5f;
		asteroid.value /= count;
		//type fire
		asteroid.type = Asteroid.TYPE_FIRE;
		///life 2x
		asteroid.life *= 2;
	}

	//FIRE
	public static void setupAsteroidFire(Asteroid asteroid, float waveFactor) {
		//same as normal asteroid
		setupAsteroidNormal(asteroid, waveFactor);
		//type fire
		asteroid.type = Asteroid.TYPE_FIRE;
		//dont destroy on hit
		asteroid.destroyOnHit = false;
		//huge damage
		asteroid.damage = 100000f;
		//impulse 40%
		asteroid.impulse = asteroid.impulse * 0.4f;
		//life 1.5x
		asteroid.life *= 1.5f;
	}

	//BOMB
	public static void setupAsteroidBomb(Asteroid asteroid, float waveFactor) {
		//same as normal asteroid
		setupAsteroidNormal(asteroid, waveFactor);
		//type bomb
		asteroid.type = Asteroid.TYPE_BOMB;
		//less green/blue, so its red color
		asteroid.color.g *= 0.3f;
		asteroid.color.b *= 0.3f;
		//life 1.5x
		asteroid.life *= 1.5f;
	}

	//ELETRIC
	public static void setupAsteroidEletric(Asteroid asteroid, float waveFactor) {
		//same as normal asteroid
		setupAsteroidNormal(asteroid, waveFactor);
		//type eletric
		asteroid.type = Asteroid.TYPE_ELETRIC;
		//less damage
		asteroid.damage = 10f * waveFactor;
		//impulse 75%
		asteroid.impulse = asteroid.impulse * 0.75f;
	}
	
	//BOSS
	public static void setupAsteroidBoss(Asteroid asteroid, float waveFactor, float value) {
		Vector2 pos = asteroid.pos;
		//set position
		pos.y = 14f;
		// The spawn spread grows with waveFactor but is clamped to ±5.
		pos.x = MathUtils.random(-waveFactor * 0.75f, waveFactor * 0.75f);
		if (pos.x > 5) {
			pos.x = 5;
		} else if (pos.x < -5) {
			pos.x = -5;
		}
		//aim to base (only one)
		if (!GameLogic.commandCenters.isEmpty()) {
			CommandCenter c = GameLogic.commandCenters.get(0);
			Vector2 upos = c.pos;
			asteroid.direction.x = (upos.x - pos.x);
			asteroid.direction.y = (upos.y - pos.y);
			asteroid.direction.nor();
		}
		//vars...
		float random = MathUtils.random(0.9f, 1f);
		float v = random * 0.2f * waveFactor;
		// Size is at least 1 and grows with waveFactor. With waveFactor 5 and random 1, size is 2.
		asteroid.size = 1 + v;
		//life equals
		asteroid.life = (250 * asteroid.size) * waveFactor;
		//weight
		asteroid.weight = (40 * asteroid.size);
		//damage (a lot!!!!)
		asteroid.damage = 100000;
		//value
		asteroid.value = value;
		//impulse
		asteroid.impulse = 0.3f * waveFactor;
		if (asteroid.impulse < 0.8) asteroid.impulse = 0.8f;
		//alive
		asteroid.dead = false;
		//not frozen
		asteroid.frozen = 0;
		//boss texture frame
		asteroid.frame = 4;
		//texture frame dim
		asteroid.texSize = 2.1f;
		asteroid.texHalfSize = 1.05f;
		//1000 points
		asteroid.points = 1000;
		//type boss
		asteroid.type = Asteroid.TYPE_BOSS;
		//not destroyed on hit
		asteroid.destroyOnHit = false;
		//random color, slightly pale
		asteroid.color.set(MathUtils.random(0.8f, 1.0f), MathUtils.random(0.8f, 1.0f), MathUtils.random(0.8f, 1.0f), 1.0f);
	}
	
	//SPLIT!!!
	public static void split(Asteroid remains, int count) {
		// only from normal
		if (remains.type != Asteroid.TYPE_NORMAL) {
			// Only type 0 (normal) asteroids split.
			return;
		}
		// too small asteroid, not split
		if (remains.size < 0.4f) {
			// Below 0.4 the asteroid is destroyed without fragments.
			return;
		}
		// With count <= 0 nothing happens and the remains keep their life.
		if (count > 0) {
			float size = (remains.size / count);
			float life = (remains.life / count);
			// Fragment size has a floor of 0.2, and each fragment then gets exactly 0.1 added.
			if (size < 0.2f) size = 0.2f;
			if (life > 0) {
				for (int i = 0; i < count; i++) {
					Asteroid asteroid = asteroid();
					asteroid.pos.y = (remains.pos.y) + MathUtils.random(-0.5f, 0.5f);
					asteroid.pos.x = (remains.pos.x) + MathUtils.random(-0.5f, 0.5f);
					asteroid.size = MathUtils.random(0.1f, 0.1f) + size;
					asteroid.life = life;
					asteroid.weight = (5 * asteroid.size);
					asteroid.dead = false;
					asteroid.impulse = 0f;
					asteroid.active = true;
					asteroid.damage = (remains.damage / count);
					asteroid.value = (remains.value / count);
					asteroid.type = remains.type;
					asteroid.frame = remains.frame;
					asteroid.destroyOnHit = remains.destroyOnHit;
					//same color
					asteroid.color.set(remains.color);
					// The body only exists after init(), so the velocity is copied afterwards.
					asteroid.init();
					asteroid.body.setLinearVelocity(remains.body.getLinearVelocity());
				}
			}
			// Life is zeroed even when no fragments were spawned.
			remains.life = 0;
		}
	}
	
	public static void explodeBoss(Asteroid remains) {
		//bigger explosion
		if (GameStats.wave >= 1) {
			// Waves 1 to 4 give a count of 0 or less, so no fragments spawn. Wave 10 gives 7, and
			// from wave 13 the count is capped at 10.
			int count = GameStats.wave - 3;
			if (count > 10) count = 10;
			for (int i = 0; i < count; i++) {
					Asteroid asteroid = asteroid();
					AsteroidManager.setupAsteroidNormal(asteroid, GameStats.waveFactor);
					asteroid.pos.y = (remains.pos.y) + MathUtils.random(-0.5f, 0.5f);
					asteroid.pos.x = (remains.pos.x) + MathUtils.random(-0.5f, 0.5f);
					//same color
					asteroid.color.set(remains.color);
					asteroid.init();
					asteroid.body.setLinearVelocity(remains.body.getLinearVelocity());
					//emit particles
					ParticleManager.emit(asteroid.pos.x, asteroid.pos.y, asteroid.size * 6, ParticleManager.EXPLOSION);
			}
		}
	}
	
	public static void update(float delta) {
		for (int i = 0; i < asteroids.size; i++) {
			Asteroid a = asteroids.items[i];
			a.update(delta);
			if (a.dead) {
				pool.free(a);
				a.destroy();
				asteroids.removeIndex(i);
				// Removal shifts the next element into slot i, so i is stepped back to avoid
				// skipping it.
				i--;
			}
		}
		
		if (waves != null) {
			waves.update(delta);
			// Once the queue is empty, PLAYING waits fadeTime before ending the wave, while
			// WAVE_OVER starts the next wave at once.
			if (!waves.active) {
				if (GameLogic.state == State.PLAYING) {
					if (fadeTime > 0) {
						fadeTime -= delta;
					} else {
						GameMode.onWaveEnd(GameStats.wave);
					}
				} else if (GameLogic.state == State.WAVE_OVER) {
					startNextWave();
				}
			} else {
				if (waveCountdown > 0) {
					waveCountdown -= delta;
					// The countdown shows whole seconds, and its last second shows "Ready!"
					// instead.
					if (waveCountdown < 1) {
						GameHud.showMessage("Ready!", 2);
						if (GameSettings.tipsEnabled && TipManager.current == TipManager.READY) {
							TipManager.update();
						}
					} else {
						StringBuilder sb = new StringBuilder();
						sb.append("Asteroids in ");
						StringUtils.append(sb, (int)waveCountdown);
						GameHud.showMessage(sb.toString(), 2);
					}
				} else {
					// The next group is polled only once no asteroid is alive, and poll() drops
					// the head only if it is spent.
					if (asteroids.size == 0) {
						waves.poll();
					}
				}
			}
		}
	}
	
	/**
	 * Requires waves to be set. Each wave raises waveFactor by waveDificultFactor, for example
	 * 0.065.
	 */
	public static void startNextWave() {
		GameStats.wave++;
		GameStats.waveFactor += waves.waveDificultFactor;
		if (GameSettings.tipsEnabled && GameStats.wave == 1) {
			// The first wave with tips enabled gets a fixed 5-second countdown.
			waveCountdown = 5f;
		} else {
			waveCountdown = waves.startDelay();
		}
		waves.start(GameStats.wave);
		GameStats.level.value = GameStats.wave;
		GameMode.onWaveStart(GameStats.wave);
		GameHud.showWave();
		Sounds.play(Sounds.HUD_ALERT);
		// Restarts the 1.5-second pause between the last group emptying and onWaveEnd.
		fadeTime = 1.5f;
	}

	public static void draw(SpriteBatch batch) {
		for (int i = 0; i < asteroids.size; i++) {
			Asteroid a = asteroids.items[i];
			// Inactive or off-screen asteroids are skipped.
			if (a.active && Cull.visible(a.pos, a.radius2)) {
				a.draw(batch);
			}
		}
	}

}
