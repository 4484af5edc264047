/*
 * Tip rule that stays up until a unit of the given class, or a subclass, exists while something is
 * selected. It does nothing when shown. Each poll before that steers the selection back to a
 * Command Center and highlights an empty slot, unless an empty slot is already selected.
 */
package com.renrevex.asteroid.game.tip;

import com.renrevex.asteroid.game.GameLogic;
import com.renrevex.asteroid.game.unit.CommandCenter;
import com.renrevex.asteroid.game.unit.EmptyUnit;
import com.renrevex.asteroid.game.unit.Unit;

public class TipCreateUnit extends TipRule {
	/**
	 * This is matched with isAssignableFrom, so with BlasterUnit.class any unit whose class
	 * extends BlasterUnit also ends the tip.
	 */
	private final Class<? extends Unit> unitClass;

	public TipCreateUnit(Tip depends, Class<? extends Unit> unitClass) {
		super(depends);
		this.unitClass = unitClass;
	}

	@Override
	public void onShowTip() {
		// let player try to double tap on an empty slot
	}

	@Override
	public boolean canHideTip() {
		if (GameLogic.selection.selected) {
			for (int i = 0; i < GameLogic.units.size; i++) {
				final Unit unit = GameLogic.units.get(i);
				if (unitClass.isAssignableFrom(unit.getClass()))
					return true;
			}
		}

		// guide to create a unit
		if (!(GameLogic.selection.unit instanceof EmptyUnit)) {
			// select player unit
			if (!(GameLogic.selection.unit instanceof CommandCenter)) {
				for (int i = 0; i < GameLogic.units.size; i++) {
					final Unit unit = GameLogic.units.get(i);
					if (unit instanceof CommandCenter) {
						GameLogic.selection.select(unit);
						break;
					}
				}
			}
			// select one empty slot
			if (GameLogic.selection.selected)
				GameLogic.unitToTap = GameLogic.selection.getOneEmptyUnit();
		}

		return false;
	}
}
