/*
 * Base tip rule: it can show once dependsOn is viewed or is null, can hide immediately, and does
 * nothing when shown.
 */
package com.renrevex.asteroid.game.tip;

public class TipRule {
	Tip dependsOn;

	public TipRule(Tip dependsOn) {
		this.dependsOn = dependsOn;
	}

	boolean canShowTip() {
		if (dependsOn != null)
			return dependsOn.viewed;
		return true;
	}

	boolean canHideTip() {
		return true;
	}

	void onShowTip() {
		// ignore
	}
}
