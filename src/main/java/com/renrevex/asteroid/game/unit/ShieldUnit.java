/*
 * Shield unit that allows one upgrade; each upgrade adds 0.25 to its defense on top of the base
 * upgrade.
 */
package com.renrevex.asteroid.game.unit;

import com.renrevex.asteroid.game.unit.renderer.UnitRenderers;

public class ShieldUnit extends Unit {
    public ShieldUnit() {
        super(UnitRenderers.SHIELD, UnitDef.SHIELD);
        maxUpgrades = 1;
    }

    @Override
    public void upgrade() {
        super.upgrade();
        defense += 0.25f;
    }

}
