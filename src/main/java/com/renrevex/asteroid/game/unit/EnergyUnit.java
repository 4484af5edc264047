/*
 * Solar panel unit that allows one upgrade; each upgrade sets its energy to (upgradeLevel + 1)
 * times the definition's energy.
 */
package com.renrevex.asteroid.game.unit;

import com.renrevex.asteroid.game.unit.renderer.UnitRenderers;

public class EnergyUnit extends Unit {
    public EnergyUnit() {
        super(UnitRenderers.ENERGY, UnitDef.SOLAR_PANELS);
        maxUpgrades = 1;
    }

    @Override
    public void upgrade() {
        super.upgrade();
        energy = (upgradeLevel + 1) * definition.energy;
    }

}
