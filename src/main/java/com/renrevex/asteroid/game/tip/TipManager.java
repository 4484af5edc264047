/*
 * Runs the tutorial. create builds a chain of queued tips, and each tip's TipRule lets it show
 * only after the tip it depends on has been viewed. Some tips are standalone and are shown on
 * demand through show. update is polled: it hides the current tip once its rule allows, marks it
 * viewed and slides it off. Then, if tips are enabled and the head's rule permits, it slides the
 * head in and starts a one-second wait. During that wait update and show do nothing. The rules set
 * GameLogic.unitToTap, and update and clear reset it.
 */
package com.renrevex.asteroid.game.tip;

import com.badlogic.gdx.scenes.scene2d.actions.MoveTo;
import com.badlogic.gdx.scenes.scene2d.actions.Remove;
import com.badlogic.gdx.scenes.scene2d.actions.Sequence;
import com.badlogic.gdx.utils.Array;
import com.renrevex.asteroid.game.GameAssets;
import com.renrevex.asteroid.game.GameHud;
import com.renrevex.asteroid.game.GameLogic;
import com.renrevex.asteroid.game.GameSettings;
import com.renrevex.asteroid.game.unit.BlasterUnit;
import com.renrevex.asteroid.game.unit.CommandCenter;
import com.renrevex.asteroid.game.unit.EmptyUnit;

public class TipManager {
	public static Tip START;
	public static Tip READY;
	public static Tip BUILD;
	public static Tip FIRST_WEAPON;
	private static Tip MORE_WEAPONS;
	public static Tip POWER_DOWN;

	public static Tip BONUS;
	public static Tip MISSILE;
	public static Tip FREEZE;
	public static Tip LASER;
	public static Tip SHIELD;
	public static Tip REPAIR;
	public static Tip SOLAR_PANELS;
	public static Tip COMMAND_CENTER;

	public static Tip current;

	private static Array<Tip> queue;
	private static volatile boolean waiting;

	public static void create() {
		waiting = false;
		current = null;
		queue = new Array<Tip>();
		// Gives the queue a new 16-slot backing array. create queues six tips.
		queue.items = new Tip[16];

		// Each queued tip depends on the one before it, so they can only appear in the order
		// START, BUILD, FIRST_WEAPON, POWER_DOWN, MORE_WEAPONS, READY.
		START = queue(new Tip(GameAssets.commandCenter, "Protect your Command Center. Select it to start"), new TipRuleSelectUnit(null, CommandCenter.class));
		BUILD = queue(new Tip(GameAssets.emptySlot, "Select a slot to build a new unit"), new TipRuleSelectUnit(START, EmptyUnit.class));
		FIRST_WEAPON = queue(new Tip(GameAssets.blasterUnit[0], "Double tap the button to create a blaster gun"), new TipCreateUnit(BUILD, BlasterUnit.class));
		POWER_DOWN = queue(new Tip(GameAssets.energyUnit[0], "Power down! You need more Solar Panels"), new TipCreateEnergy(FIRST_WEAPON));

		MORE_WEAPONS = queue(new Tip(GameAssets.blasterUnit[0], "You need to build more guns!"), new TipSpendCash(POWER_DOWN));

		READY = queue(new Tip(GameAssets.asteroids[0], "Asteroids are coming!"), new TipRuleStartWave(MORE_WEAPONS));

		// These tips are not queued and have no rule yet. show attaches a default rule when one is
		// requested.
		BONUS = new Tip(GameAssets.bonus[0], "Tap to collect the bonus satellites");
		MISSILE = new Tip(GameAssets.missileUnit[0], "Target seeking missiles");
		FREEZE = new Tip(GameAssets.freezeUnit[0], "Slows target's acceleration");
		LASER = new Tip(GameAssets.laserUnit[0], "Divides target in smaller parts");
		SHIELD = new Tip(GameAssets.shieldUnit[0], "Reinforced walls, use to protect your units");
		SOLAR_PANELS = new Tip(GameAssets.energyUnit[0], "Solar Panels increase the max energy");
		REPAIR = new Tip(GameAssets.repairDrone[0], "Repairs damaged units in it's range");
		COMMAND_CENTER = new Tip(GameAssets.commandCenter, "You can have more then one Command Center");
	}

	public static void dispose() {
		// START is non-null only after create, so this check makes a second dispose call do
		// nothing.
		if (START != null) {
			queue.clear();
			queue = null;

			START = null;
			BUILD = null;
			MISSILE = null;
			FREEZE = null;
			LASER = null;
			SHIELD = null;
			SOLAR_PANELS = null;
			REPAIR = null;
			COMMAND_CENTER = null;
			POWER_DOWN = null;
		}
	}

	/**
	 * Appends the tip and attaches its rule, then returns the tip so create can keep it as a
	 * dependsOn target for later tips.
	 */
	private static Tip queue(Tip tip, TipRule rule) {
		queue.add(tip);
		tip.rule = rule;
		return tip;
	}

	public static void show(Tip tip) {
		// An on-demand tip is accepted only if the tutorial queue is empty, it is not current, it
		// was never viewed and no wait is running. Otherwise the request is dropped, not deferred.
		if (current != tip && queue.size == 0 && !tip.viewed && !waiting) {
			queue.add(tip);
			// The default rule has no dependency and allows hiding at once, so the tip leaves on
			// the first update after the wait ends.
			tip.rule = new TipRule(null);
			update();
		}
	}

	public static void update() {
		if (!waiting) {
			if (current != null) {
				// While the current rule refuses, update returns here, so no queued tip can show.
				if (current.rule.canHideTip()) {
					GameLogic.unitToTap = null;
					current.viewed = true;
					// The tip stays 300 units below the stage top. It slides to x -512 over 0.4
					// seconds, and then Remove takes it off the stage.
					float y = GameHud.stage.height - 300;
					current.action(Sequence.$(MoveTo.$(-512, y, .4f), Remove.$()));
					current = null;
				}
				else {
					return;
				}
			}

			// With tips disabled the queue is kept, so queued tips still appear once the setting
			// is turned on.
			if (GameSettings.tipsEnabled && queue.size > 0) {
				final Tip tip = queue.get(0);
				if (tip.rule.canShowTip()) {
					GameHud.stage.add(tip);
					float y = GameHud.stage.height - 300;
					// Jumps to x 512, then slides in to x 0 over 0.4 seconds.
					tip.action(Sequence.$(MoveTo.$(512, y, 0), MoveTo.$(0, y, .4f)));
					tip.rule.onShowTip();
					// The head is removed only after it is shown. A head whose rule refuses stays
					// first and blocks every tip behind it.
					current = tip;
					queue.removeIndex(0);
					(new WaitThread()).start();
				}
			}
		}
	}

	/**
	 * Drops all queued tips and the current tip without marking them viewed, and clears the wait
	 * flag.
	 */
	public static void clear() {
		waiting = false;
		queue.clear();
		if (current != null) {
			current.remove();
			current = null;
		}
		GameLogic.unitToTap = null;
	}

	/**
	 * The constructor sets waiting on the calling thread before start, so the flag is already up
	 * when update returns. run clears it about one second later.
	 */
	private static class WaitThread extends Thread {
		public WaitThread() {
			waiting = true;
		}

		public void run() {
			try {
				sleep(1000);
			}
			catch (InterruptedException e) {
				// ignore
			}
			// This line is also reached after an interrupt, which ends the wait early.
			waiting = false;
		}
	}
}
