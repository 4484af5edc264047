/*
 * Blaster behaviour for a pooled Shot. init copies aim, position, power and look from the weapon,
 * launches the body and plays a firing sound. update fades the shot by range and copies its pose
 * from physics. hit kills the shot and damages the asteroid.
 */
package com.renrevex.asteroid.game.shot;

import com.badlogic.gdx.math.MathUtils;
import com.renrevex.asteroid.game.asteroid.Asteroid;
import com.renrevex.asteroid.game.particles.ParticleManager;
import com.renrevex.asteroid.game.sound.Sounds;
import com.renrevex.asteroid.game.unit.WeaponUnit;

public class BlasterShot implements ShotBehaviour {

    @Override
    public void init(WeaponUnit weapon, Shot shot) {
        // Odd upgrade levels give a double shot: level 1 gives (1+1)%2 == 0, while level 2 gives
        // 3%2 == 1, a single shot.
        shot.doubleShot = ((weapon.upgradeLevel + 1) % 2) == 0;
        // Scale grows 0.1 per level, so level 3 gives 1.05; y copies x to keep the sprite
        // proportional.
        shot.scale.x = 0.75f + weapon.upgradeLevel * 0.1f;
        shot.scale.y = shot.scale.x;
        shot.direction.x = weapon.weaponDir.x;
        shot.direction.y = weapon.weaponDir.y;
        shot.pos.x = shot.direction.x * 0.5f + weapon.pos.x;
        shot.pos.y = shot.direction.y * 0.5f + weapon.pos.y;
        // The vector angle is in degrees with 0 along +x. Subtracting 90 makes angle 0 mean
        // heading along +y, and the result is converted to radians for Box2D.
        shot.angle = (shot.direction.angle() - 90) * MathUtils.degRad;
        shot.force = weapon.speed;
        shot.renderer = ShotManager.RENDERER_BLASTER;
        shot.strength = weapon.strength;
        shot.frame = weapon.upgradeLevel > 3 ? 1 : 0;
        shot.spacing = shot.doubleShot ? 0.1f : 0.0f;

        // All fields above must be set first, since shoot() places and pushes the body from pos,
        // angle, direction and force.
        shot.shoot();
        if (shot.frame == 0 ) {
            Sounds.play(Sounds.SHOT_BLASTER_1, 0.4f);
        } else {
            Sounds.play(Sounds.SHOT_BLASTER_2, 0.6f);
        }
    }

    @Override
    public void update(float delta, Shot s) {
        // At half range alpha is 0.75 and at full range it is 0. The clamp keeps alpha from going
        // negative once range passes 1.
        s.alpha = (1 - (s.range * s.range));
        if (s.alpha <= 0) { s.dead = true; s.alpha = 0; }

        if (s.range > 1) {
            s.dead = true;
        }

        // cos and sin are cached here for the renderer's double-shot offset.
        s.pos.set(s.body.getPosition());
        s.angle = s.body.getAngle();
        s.cos = MathUtils.cos(s.angle);
        s.sin = MathUtils.sin(s.angle);

    }

    @Override
    public void hit(Shot s, Asteroid asteroid) {
        s.dead = true;
        asteroid.hit(s.strength);
        ParticleManager.emit(s.pos.x, s.pos.y, s.scale.x, ParticleManager.SPARKLE);
        Sounds.play(Sounds.HIT_ASTEROID, 1.5f);
    }

}
