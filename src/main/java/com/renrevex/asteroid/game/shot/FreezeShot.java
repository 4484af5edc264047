/*
 * Freeze behaviour: init sets up a single, unit-scale shot aimed along the weapon and launches it
 * with a sound. update fades and expires it by range, and hit kills it and freezes the asteroid at
 * the impact point.
 */
package com.renrevex.asteroid.game.shot;

import com.badlogic.gdx.math.MathUtils;
import com.renrevex.asteroid.game.asteroid.Asteroid;
import com.renrevex.asteroid.game.sound.Sounds;
import com.renrevex.asteroid.game.unit.WeaponUnit;

public class FreezeShot implements ShotBehaviour {

    @Override
    public void init(WeaponUnit weapon, Shot shot) {
        Sounds.play(Sounds.SHOT_FREEZE);
        shot.scale.set(1, 1);
        // The shot is never doubled, so the renderer takes its single-draw path, where spacing,
        // cos and sin are unused.
        shot.doubleShot = false;
        shot.spacing = 0.0f;
        shot.direction.x = weapon.weaponDir.x;
        shot.direction.y = weapon.weaponDir.y;
        shot.pos.x = shot.direction.x * 0.5f + weapon.pos.x;
        shot.pos.y = shot.direction.y * 0.5f + weapon.pos.y;
        shot.angle = (shot.direction.angle() - 90) * MathUtils.degRad;
        shot.force = weapon.speed;
        shot.renderer = ShotManager.RENDERER_FREEZE;
        shot.strength = weapon.strength;
        shot.frame = weapon.upgradeLevel > 3 ? 1 : 0;

        shot.shoot();
    }

    @Override
    public void update(float delta, Shot s) {
        // This is the same fade as the other shots: alpha reaches 0 at range 1, so the shot dies
        // at the weapon's range.
        s.alpha = (1 - (s.range * s.range));
        if (s.alpha <= 0) { s.dead = true; s.alpha = 0; }

        if (s.range > 1) {
            s.dead = true;
        }

        s.pos.set(s.body.getPosition());
        s.angle = s.body.getAngle();

    }

    @Override
    public void hit(Shot s, Asteroid asteroid) {
        s.dead = true;
        // No damage call is made here; the asteroid receives the strength and the shot's position
        // instead.
        asteroid.freeze(s.strength, s.pos.x, s.pos.y);
    }


}
