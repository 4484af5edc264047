/*
 * Homing missile behaviour: init launches a slightly jittered, damped shot from the weapon's
 * displaced mount. update steers it by applying force toward the target's predicted position until
 * range runs out or the target is gone. hit explodes it. init launches with a small fixed force
 * and only afterwards stores the weapon speed that update uses for steering.
 */
package com.renrevex.asteroid.game.shot;

import com.badlogic.gdx.math.MathUtils;
import com.renrevex.asteroid.game.GameSettings;
import com.renrevex.asteroid.game.asteroid.Asteroid;
import com.renrevex.asteroid.game.particles.ParticleManager;
import com.renrevex.asteroid.game.sound.Sounds;
import com.renrevex.asteroid.game.unit.WeaponUnit;

public class MissileShot implements ShotBehaviour {

    @Override
    public void init(WeaponUnit weapon, Shot shot) {
        shot.scale.set(1, 1);
        shot.doubleShot = false;
        shot.spacing = 0.0f;
        shot.direction.x = weapon.weaponDir.x;
        shot.direction.y = weapon.weaponDir.y;
        shot.target = weapon.target;

        // The missile spawns one full aim vector plus the weapon's displacement away from the
        // weapon, rather than the 0.5 offset the other shots use.
        shot.pos.x = shot.direction.x + weapon.pos.x + weapon.displacement.x;
        shot.pos.y = shot.direction.y + weapon.pos.y + weapon.displacement.y;
        shot.angle = (shot.direction.angle() - 90) * MathUtils.degRad;

        shot.renderer = ShotManager.RENDERER_MISSILE;
        shot.strength = weapon.strength;
        shot.frame = weapon.upgradeLevel > 3 ? 1 : 0;
        // This small fixed value is the launch impulse, because shoot() reads force; weapon.speed
        // is assigned only after launch. time starts at 1.0 as the steering multiplier.
        shot.force = 0.12f;
        shot.time = 1.0f;

        // Up to 0.03 of jitter is added to x only, then the vector is normalised so the impulse
        // stays scaled by force alone.
        shot.direction.x = weapon.weaponDir.x + MathUtils.random(-0.03f, 0.03f);
        shot.direction.y = weapon.weaponDir.y;
        shot.direction.nor();

        shot.shoot();
        // Damping is set after shoot() because shoot() resets it to 0; it slows the launch drift
        // while the missile homes.
        shot.body.setLinearDamping(2);
        shot.force = weapon.speed;
    }

    @Override
    public void update(float delta, Shot s) {
        // Missiles do not fade. They die past range and leave a fire puff only when unlimited
        // particles are enabled.
        if (s.range > 1) {
            s.dead = true;
            if (GameSettings.unlimitParticles) {
                ParticleManager.emit(s.pos.x, s.pos.y, 0.75f, ParticleManager.ROCKET_FIRE);
            }
        } else {
            if (s.target != null) {
                // When the target is lost, it is dropped and damping is removed so the missile
                // coasts straight.
                if (!s.target.active || s.target.dead) {
                    s.target = null;
                    s.body.setLinearDamping(0);
                } else {
                    // The aim point is the target's position led by two frames of its velocity,
                    // normalised to a unit vector.
                    s.direction.x = s.target.pos.x + s.target.velocity.x * delta * 2 - s.pos.x;
                    s.direction.y = s.target.pos.y + s.target.velocity.y * delta * 2 - s.pos.y;
                    float l = s.direction.len();
                    s.direction.x /= l;
                    s.direction.y /= l;

                    // time decays by 0.3 per second while above 0.5, so the steering force
                    // 2*force*time falls from 2*force to about force over roughly 1.7 s.
                    if (s.time > 0.5f) {
                        s.time -= 0.3f * delta;
                    }
                    float f = s.force * s.time * 2;
                    s.body.applyForce(s.direction.x * f, s.direction.y * f, s.pos.x, s.pos.y);
                }
            }
            // Angle follows the steering direction, not the body's rotation, and keeps the last
            // direction once the target is dropped.
            s.angle = (s.direction.angle() - 90) * MathUtils.degRad;
            s.pos.set(s.body.getPosition());
        }
    }

    @Override
    public void hit(Shot s, Asteroid asteroid) {
        s.dead = true;
        asteroid.hit(s.strength);
        ParticleManager.emit(s.pos.x, s.pos.y, 0.5f, ParticleManager.EXPLOSION);
        Sounds.play(Sounds.EXPLODE_MISSILE, 2);
    }

}
