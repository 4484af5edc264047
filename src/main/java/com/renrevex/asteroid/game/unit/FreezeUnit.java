/*
 * Weapon unit that fires the freeze definition's shot behaviour through ShotManager and picks only
 * targets that are not already frozen.
 */
package com.renrevex.asteroid.game.unit;

import com.renrevex.asteroid.game.asteroid.Asteroid;
import com.renrevex.asteroid.game.shot.ShotManager;
import com.renrevex.asteroid.game.unit.renderer.UnitRenderers;

public class FreezeUnit extends WeaponUnit {
    public FreezeUnit() {
        super(UnitRenderers.FREEZE, UnitDef.FREEZE, false);
    }

    @Override
    public void fire() {
        ShotManager.shot(this, definition.shotBehaviour);
    }

    @Override
    protected boolean acceptTarget(Asteroid asteroid) {
        // Asteroids with a positive frozen value are rejected, so freeze shots are not spent on
        // asteroids already frozen.
        return asteroid.frozen <= 0;
    }

}
