/*
 * Rule that keeps the tip up until cash is 50 or less. Meanwhile it guides the player to build by
 * selecting a Command Center and highlighting an empty slot.
 */
package com.renrevex.asteroid.game.tip;

import com.renrevex.asteroid.game.GameLogic;
import com.renrevex.asteroid.game.GameStats;
import com.renrevex.asteroid.game.unit.CommandCenter;
import com.renrevex.asteroid.game.unit.EmptyUnit;
import com.renrevex.asteroid.game.unit.Unit;

public class TipSpendCash extends TipRule {
	public TipSpendCash(Tip dependsOn) {
		super(dependsOn);
	}

	void onShowTip() {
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

	boolean canHideTip() {
		// For example, with 60 cash the tip stays and unitToTap is cleared. The guidance then sets
		// it again, unless an empty slot is already selected.
		if (GameStats.cash.value <= 50) {
			return true;
		}
		else {
			GameLogic.unitToTap = null;
			if (!(GameLogic.selection.unit instanceof EmptyUnit))
				onShowTip();
		}
		return false;
	}
}
