/*
 * Laser behaviour: init aims and launches the shot like the blaster and also stores the weapon's
 * upgrade level. update stretches the beam's length each frame up to a cap. hit damages the
 * asteroid, then queues a split on GameLogic.runQueue that reads the stored level.
 */
package com.renrevex.asteroid.game.shot;

import com.badlogic.gdx.math.MathUtils;
import com.renrevex.asteroid.game.GameLogic;
import com.renrevex.asteroid.game.asteroid.Asteroid;
import com.renrevex.asteroid.game.asteroid.AsteroidManager;
import com.renrevex.asteroid.game.particles.ParticleManager;
import com.renrevex.asteroid.game.sound.Sounds;
import com.renrevex.asteroid.game.unit.WeaponUnit;

public class LaserShot implements ShotBehaviour {
    @Override
    public void init(WeaponUnit weapon, Shot shot) {
        Sounds.play(Sounds.SHOT_LASER, 0.75f);
        shot.scale.set(1, 1);
        // Odd upgrade levels double the beam, and the two copies are drawn 0.15 apart.
        shot.doubleShot = ((weapon.upgradeLevel + 1) % 2) == 0;
        shot.direction.x = weapon.weaponDir.x;
        shot.direction.y = weapon.weaponDir.y;
        shot.pos.x = shot.direction.x * 0.5f + weapon.pos.x;
        shot.pos.y = shot.direction.y * 0.5f + weapon.pos.y;
        shot.angle = (shot.direction.angle() - 90) * MathUtils.degRad;
        shot.force = weapon.speed;
        shot.renderer = ShotManager.RENDERER_LASER;
        shot.strength = weapon.strength;
        shot.frame = weapon.upgradeLevel > 3 ? 1 : 0;
        // The level is stored on the shot so the deferred split in hit can read it without going
        // through the weapon.
        shot.level = weapon.upgradeLevel;

        // Beam starts short and grows in update()
        shot.scale.y = 1.0f;

        shot.spacing = shot.doubleShot ? 0.15f : 0.0f;

        shot.shoot();
    }

    @Override
    public void update(float delta, Shot s) {
        s.alpha = (1 - (s.range * s.range));
        if (s.alpha <= 0) { s.dead = true; s.alpha = 0; }

        if (s.range > 1) {
            s.dead = true;
        }

        s.pos.set(s.body.getPosition());
        s.angle = s.body.getAngle();

        // Length grows with speed. With force 10 at 60 fps (delta near 0.0167), y rises about 0.83
        // per frame and reaches the 7.0 cap from 1.0 in about 8 frames.
        s.scale.y += s.force * delta * 5.0f;
        if (s.scale.y > 7.0f) {
            s.scale.y = 7.0f;
        }

        s.cos = MathUtils.cos(s.angle);
        s.sin = MathUtils.sin(s.angle);
    }

    /**
     * Parameters are final so the anonymous Runnable can capture them; the runnable reads s.level
     * only later, when the queue runs.
     */
    @Override
    public void hit(final Shot s, final Asteroid asteroid) {
        s.dead = true;
        asteroid.hit(s.strength);
        ParticleManager.emit(s.pos.x, s.pos.y, s.scale.x, ParticleManager.SPARKLE);

        // Splitting changes the physics world, so it is deferred to the logic queue
        GameLogic.runQueue.add(new Runnable() {
            @Override public void run() {
                Sounds.play(Sounds.HIT_ASTEROID);
                // Levels 0 and 1 are raised to 2, so the split argument is at least 2; level 4
                // passes 4.
                AsteroidManager.split(asteroid, s.level < 2 ? 2 : s.level);
            }
        });
    }

}
