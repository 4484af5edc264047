/*
 * Missile weapon unit that fires from two launch points offset along the aim direction. It
 * alternates sides below upgrade level 3 and fires both sides at level 3 or above.
 */
package com.renrevex.asteroid.game.unit;

import com.badlogic.gdx.math.MathUtils;
import com.renrevex.asteroid.game.shot.ShotManager;
import com.renrevex.asteroid.game.sound.Sounds;
import com.renrevex.asteroid.game.unit.renderer.UnitRenderers;

public class MissileUnit extends WeaponUnit {
    /**
     * Starts true, so the first volley leaves from the positive-offset side.
     */
    private boolean leftFire = true;
    private boolean rightFire;

    public MissileUnit() {
        super(UnitRenderers.MISSILE, UnitDef.MISSILE, false);
    }

    @Override
    public void fire() {
        float cos = MathUtils.cosDeg(targetAngle);
        float sin = MathUtils.sinDeg(targetAngle);
        if (leftFire) {
            // Offsets 0.2 along the targetAngle direction; the other side uses the same offset
            // negated.
            displacement.x = 0.2f * cos;
            displacement.y = 0.2f * sin;
            ShotManager.shot(this, definition.shotBehaviour);
        }
        if (rightFire) {
            displacement.x = -0.2f * cos;
            displacement.y = -0.2f * sin;
            ShotManager.shot(this, definition.shotBehaviour);
        }
        // Below level 3 the sides alternate left, right, left; at level 3 or above both sides fire
        // on every call. The sound plays once per call.
        if (upgradeLevel < 3) {
            leftFire = !leftFire;
            rightFire = !leftFire;
        } else {
            leftFire = true;
            rightFire = true;
        }
        Sounds.play(Sounds.SHOT_MISSILE, 0.75f);
    }
}
