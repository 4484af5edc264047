/*
 * A selectable build slot next to a unit. It is attached as a sensor fixture to the slot unit's
 * command center, so it follows the station without colliding. It deactivates itself, and queues a
 * deselect, once its slot unit is gone.
 */
package com.renrevex.asteroid.game.unit;

import com.badlogic.gdx.math.MathUtils;
import com.renrevex.asteroid.game.GameLogic;
import com.renrevex.asteroid.game.unit.renderer.UnitRenderers;

public class EmptyUnit extends Unit {
    private final Unit slotUnit;

    public EmptyUnit(final Unit slotUnit, int x, int y) {
        super(UnitRenderers.EMPTY, UnitDef.EMPTY);
        this.slotUnit = slotUnit;
        // Grid position is the slot unit's cell plus the given offset; the constructor needs
        // slotUnit.commandCenter to be non-null.
        setPosition(slotUnit.x + x, slotUnit.y + y);
        slotUnit.commandCenter.attachUnit(this);
        fixture.setSensor(true);
    }

    @Override
    public Unit getNeighbor(int slot) {
        // Having no neighbours keeps command-center flood fills from spreading through build
        // slots.
        return null;
    }

    @Override
    public void update(float dt) {
        // This runs once, when the slot unit is neither active nor a placeholder; the deselect is
        // queued on runQueue rather than run mid-update.
        if (active && (slotUnit == null || (!slotUnit.active && !slotUnit.placeholder))) {
            active = false;
            GameLogic.runQueue.add(new Runnable() {
                @Override
                public void run() {
                    GameLogic.selection.deselect();
                }
            });
        }
        if (commandCenter != null && commandCenter.body != null) {
            commandCenter.transform(pos, x, y);
            // radians to degrees
            angle = commandCenter.body.getAngle() * MathUtils.radiansToDegrees;
        }
    }

}
