/*
 * Weapon unit built from the blaster renderer and definition; each fire call hands this unit and
 * the definition's shot behaviour to ShotManager.
 */
package com.renrevex.asteroid.game.unit;

import com.renrevex.asteroid.game.shot.ShotManager;
import com.renrevex.asteroid.game.unit.renderer.UnitRenderers;

public class BlasterUnit extends WeaponUnit {
    public BlasterUnit() {
        super(UnitRenderers.BLASTER, UnitDef.BLASTER, true);
    }

    @Override
    public void fire() {
        ShotManager.shot(this, definition.shotBehaviour);
    }

}
