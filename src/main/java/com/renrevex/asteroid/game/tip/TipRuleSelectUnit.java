/*
 * Tip rule that points unitToTap at a matching unit when shown. It hides once the selected unit is
 * of unitClass or a subclass.
 */
package com.renrevex.asteroid.game.tip;

import com.renrevex.asteroid.game.GameLogic;
import com.renrevex.asteroid.game.unit.EmptyUnit;
import com.renrevex.asteroid.game.unit.Unit;

public class TipRuleSelectUnit extends TipRule {
	private final Class<? extends Unit> unitClass;

	public TipRuleSelectUnit(Tip depends, Class<? extends Unit> unitClass) {
		super(depends);
		this.unitClass = unitClass;
	}

	@Override
	public void onShowTip() {
		// do automatic selection and display selection
		if (!GameLogic.selection.selected || !unitClass.isAssignableFrom(EmptyUnit.class)) {
			for (int i = 0; i < GameLogic.units.size; i++) {
				final Unit unit = GameLogic.units.get(i);
				if (unitClass.isAssignableFrom(unit.getClass())) {
					GameLogic.unitToTap = unit;
					return;
				}
			}
		}
		else {
			GameLogic.unitToTap = GameLogic.selection.getOneEmptyUnit();
		}
	}

	@Override
	public boolean canHideTip() {
		return GameLogic.selection.selected ? unitClass.isAssignableFrom(GameLogic.selection.unit.getClass()) : false;
	}
}
