/*
 * Laser weapon unit that fires the laser definition's shot behaviour through ShotManager.
 */
package com.renrevex.asteroid.game.unit;

import com.renrevex.asteroid.game.shot.ShotManager;
import com.renrevex.asteroid.game.unit.renderer.UnitRenderers;

public class LaserUnit extends WeaponUnit {
    public LaserUnit() {
        super(UnitRenderers.LASER, UnitDef.LASER, false);
        // Set once here and never rewritten, so every laser shot carries the same (0.1, 0.1)
        // displacement.
        displacement.set(0.1f, 0.1f);
    }

    @Override
    public void fire() {
        ShotManager.shot(this, definition.shotBehaviour);
    }
}
