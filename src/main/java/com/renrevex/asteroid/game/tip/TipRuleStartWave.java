/*
 * Rule whose showing clears the selection and starts the waves. It hides on the first check.
 */
package com.renrevex.asteroid.game.tip;

import com.renrevex.asteroid.game.GameLogic;

public class TipRuleStartWave extends TipRule {
	public TipRuleStartWave(Tip dependsOn) {
		super(dependsOn);
	}

	void onShowTip() {
		GameLogic.selection.deselect();
		GameLogic.startWaves();
	}
}
