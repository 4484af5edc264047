/*
 * Tip rule that selects the first Command Center when shown and points unitToTap at one of its
 * empty slots. The tip stays up until an EnergyUnit exists. Each canHideTip poll that finds no
 * energy unit steers the player again: if the selection has moved to anything other than an empty
 * slot, it reselects a Command Center and highlights an empty slot.
 */
package com.renrevex.asteroid.game.tip;

import com.renrevex.asteroid.game.GameLogic;
import com.renrevex.asteroid.game.unit.CommandCenter;
import com.renrevex.asteroid.game.unit.EmptyUnit;
import com.renrevex.asteroid.game.unit.EnergyUnit;
import com.renrevex.asteroid.game.unit.Unit;

public class TipCreateEnergy extends TipRule {
	public TipCreateEnergy(Tip dependsOn) {
		super(dependsOn);
	}

	@Override
	public void onShowTip() {
		// select player unit
		for (int i = 0; i < GameLogic.units.size; i++) {
			final Unit unit = GameLogic.units.get(i);
			if (unit instanceof CommandCenter) {
				GameLogic.selection.select(unit);
				break;
			}
		}
		// unitToTap is set only while something is selected, so with no Command Center it keeps
		// its previous value.
		if (GameLogic.selection.selected)
			GameLogic.unitToTap = GameLogic.selection.getOneEmptyUnit();
	}

	@Override
	public boolean canHideTip() {
		// The energy check runs only while something is selected. With nothing selected the tip
		// stays up even when an EnergyUnit exists.
		if (GameLogic.selection.selected) {
			for (int i = 0; i < GameLogic.units.size; i++) {
				final Unit unit = GameLogic.units.get(i);
				if (unit instanceof EnergyUnit)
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

		// Returning false keeps the tip current, so TipManager.update asks again on its next call
		// and the guidance repeats.
		return false;
	}
}
