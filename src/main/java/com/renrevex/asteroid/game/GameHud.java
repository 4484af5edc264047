/*
 * Builds and drives the game's heads-up display on one static 480 by 800 stage. It has a top
 * monitor bar for cash, score, energy and level, a slide-up build menu of unit buy buttons, and a
 * slide-up unit menu to sell, repair or upgrade one unit. create must run before the menus, update
 * or messages are used, because every widget is a static field it builds. Both menus share
 * actionsGroup and currentView, so one panel shows at a time, and their buttons act only on a
 * second touch of the same button. update runs per frame: it refreshes the monitor from GameStats,
 * pulses warning colors, times out the banner and advances the stage.
 */
package com.renrevex.asteroid.game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.MoveTo;
import com.badlogic.gdx.scenes.scene2d.actions.Remove;
import com.badlogic.gdx.scenes.scene2d.actions.Sequence;
import com.badlogic.gdx.utils.Array;
import com.renrevex.asteroid.Common;
import com.renrevex.asteroid.game.tip.Tip;
import com.renrevex.asteroid.game.tip.TipManager;
import com.renrevex.asteroid.game.ui.BuyButton;
import com.renrevex.asteroid.game.ui.EnergyBar;
import com.renrevex.asteroid.game.ui.ProgressBar;
import com.renrevex.asteroid.game.ui.UI;
import com.renrevex.asteroid.game.ui.UIButton;
import com.renrevex.asteroid.game.ui.UIGroup;
import com.renrevex.asteroid.game.ui.UIImage;
import com.renrevex.asteroid.game.ui.UILabel;
import com.renrevex.asteroid.game.ui.UIStage;
import com.renrevex.asteroid.game.unit.Unit;
import com.renrevex.asteroid.game.unit.UnitDef;

import java.util.HashMap;

public class GameHud {
	public static UIStage stage;
	
	private static UIButton fastButton;
	/**
	 * Phase of the fast button's pulse; it only grows while the time scale is above 1.
	 */
	private static float fastTime;
	private static UILabel monitorCashLabel;
	private static UILabel monitorEnergyLabel;
	private static EnergyBar monitorEnergyBar;
	private static UILabel monitorScoreLabel;
	private static UILabel monitorWaveLabel;
	private static UIImage cashIcon;
	private static UIImage scoreIcon;
	private static UIImage energyIcon;
	/**
	 * Banner text now on screen, or null when none; showMessage uses it to decide whether the
	 * label must be added and slid in.
	 */
	private static String message;
	/**
	 * Seconds left before update hides the banner.
	 */
	private static float messageTime;
	private static UILabel messageLabel;
	/**
	 * Guards dispose, so a call before create or a second call does nothing.
	 */
	private static boolean initialized;
	/**
	 * Maps a unit class to the game level at which its upgrade button was last highlighted, so the
	 * highlight appears once per class per level.
	 */
	private static HashMap<Class<?>, Integer>upgradeAvailable;
	
	/**
	 * Panel currently slid in, or null; compared by identity so reopening the same panel does not
	 * replay its slide-in.
	 */
	private static Actor currentView;
	private static UIGroup monitorGroup;
	private static UIGroup actionsGroup;
	private static UIGroup buildingGroup;
	private static UIGroup serviceGroup;
	private static UIGroup attackGroup;
	private static UILabel buildingLabel;
	/**
	 * Build button touched once and awaiting a confirming touch; it persists across openings of
	 * the build menu.
	 */
	private static BuyButton selectedBuildButton;
	// -- unit menu
	private static BuyButton selectedUnitButton;
	private static UIGroup unitGroup;
	private static UILabel unitActionLabel;
	private static BuyButton sellUnitButton;
	private static BuyButton repairUnitButton;
	private static BuyButton upgradeUnitButton;
	private static ProgressBar lifeProgressBar;
	private static ProgressBar upgradeProgressBar;
	private static UILabel combatLabel;
	
	/**
	 * Set only when the matching stat changes, but read every frame to keep the warning pulse
	 * running.
	 */
	private static boolean lowEnergy;
	private static boolean lowCash;
	/**
	 * Seconds the score keeps pulsing after missed(); counts down in update.
	 */
	private static float missedTime;
	private static float lowTime;
	/**
	 * Shared scratch color for all warnings: red stays at 0.8 while green and blue pulse together.
	 */
	private static Color warnColor = new Color(1, 1, 1, 1);

	
	public static void create(GameRenderer renderer) {
		stage = new UIStage(480, 800);
		actionsGroup = new UIGroup();
		// actionsGroup goes onto the stage before the monitor and holds whichever menu panel is
		// shown; the banner label is added later, by showMessage.
		stage.add(actionsGroup);
		createMonitor();
		createBuildMenu();
		createUnitMenu();
		messageLabel = new UILabel(GameAssets.fontLarge);
		upgradeAvailable = new HashMap<Class<?>, Integer>();
		initialized = true;
	}
	
	private static void createMonitor() {
		monitorGroup = new UIGroup(GameAssets.hudMonitorBackground);
		monitorGroup.width = stage.width;
		// Stage height minus group height puts the group's top on the stage's top edge.
		monitorGroup.y = stage.height - monitorGroup.height;
		cashIcon = new UIImage(GameAssets.hudIconSell);
		cashIcon.setBounds(65, 12, 48, 48);
		monitorGroup.add(cashIcon);
		monitorCashLabel = new UILabel(GameAssets.fontLarge);
		monitorCashLabel.x = 112;
		monitorCashLabel.y = 27;
		monitorGroup.add(monitorCashLabel);
		scoreIcon = new UIImage(GameAssets.hudIconScore);
		scoreIcon.width = 48;
		scoreIcon.height = 48;
		scoreIcon.y = 12;
		scoreIcon.x = 220;
		monitorGroup.add(scoreIcon);
		monitorScoreLabel = new UILabel(GameAssets.fontLarge, "0");
		monitorScoreLabel.x = 270;
		monitorScoreLabel.y = 27;
		monitorGroup.add(monitorScoreLabel);
		energyIcon = new UIImage(GameAssets.hudIconEnergy);
		energyIcon.width = 25;
		energyIcon.height = 25;
		// Negative y values place the energy icon, bar and labels below the monitor group's bottom
		// edge.
		energyIcon.y = -19;
		energyIcon.x = 2;
		monitorGroup.add(energyIcon);
		monitorEnergyBar = new EnergyBar(GameAssets.hudProgressBar);
		monitorEnergyBar.x = 30;
		monitorEnergyBar.y = -15;
		// Leaves 150 units free at the right, so on the 480-wide stage the bar is 330 wide.
		monitorEnergyBar.width = stage.width - 150;
		monitorEnergyBar.height = 20;
		monitorGroup.add(monitorEnergyBar);
		monitorEnergyLabel = new UILabel(GameAssets.font, "Power down! Build more Solar panels!");
		// Centers the label using the width of its initial text, for example (480 - 300) / 2 = 90
		// for a 300-wide label.
		monitorEnergyLabel.x = (stage.width - monitorEnergyLabel.width) / 2;
		monitorEnergyLabel.y = -42;
		monitorEnergyLabel.visible = false;
		monitorGroup.add(monitorEnergyLabel);
		monitorWaveLabel = new UILabel(GameAssets.font);
		// Its x is set in showWave, once the level text and its width are known.
		monitorWaveLabel.y = -15;
		monitorGroup.add(monitorWaveLabel);
		// pause/fast
		UIButton pauseButton = new UIButton(GameAssets.hudIconPause);
		pauseButton.x = stage.width - 62;
		pauseButton.y = 4;
		pauseButton.onTouch = new UI.TouchListener() {
			@Override
			public void onTouch(UI ui) {
				GameLogic.gameScreen.pause();
			}
		};
		monitorGroup.add(pauseButton);
		fastButton = new UIButton(GameAssets.hudIconFast);
		fastButton.x = -2;
		fastButton.y = 4;
		fastButton.onTouch = new UI.TouchListener() {
			@Override
			public void onTouch(UI ui) {
				// Toggles the time scale between 1 and 3; any value other than 1 goes back to 1.
				// The red and blue reset is needed because update only pulses them while the scale
				// is above 1, so the last pulse tint would otherwise stay.
				if ( GameLogic.timeScale == 1 ) {
					GameLogic.timeScale = 3;
				} else {
					GameLogic.timeScale = 1;
					fastButton.color.b = 1;
					fastButton.color.r = 1;
				}
			}
		};
		monitorGroup.add(fastButton);
		stage.add(monitorGroup);
	}
	
	private static void createBuildMenu() {
		// build
		buildingGroup = new UIGroup(GameAssets.hudBuildBackground);
		buildingGroup.width = stage.width;
		buildingLabel = new UILabel(GameAssets.font);
		buildingLabel.x = 10;
		buildingLabel.y = 270;
		buildingGroup.add(buildingLabel);
		// A strip wider than the stage across the panel's top, under the title label, that closes
		// the menu on touch.
		UIButton close = new UIButton(512, 80);
		close.y = 250;
		close.onTouch = new UI.TouchListener() {
			@Override
			public void onTouch(UI ui) {
				hide();
			}
		};
		buildingGroup.add(close);
		// Buttons sit 120 apart in each row; support units form the row at y 0 and attack units
		// the row at y 128.
		float bx = 0;
		serviceGroup = new UIGroup();
		serviceGroup.add(button(UnitDef.SHIELD, GameAssets.shieldUnit[0], TipManager.SHIELD));
		bx += 120;
		serviceGroup.add(button(UnitDef.SOLAR_PANELS, GameAssets.energyUnit[0], TipManager.SOLAR_PANELS), bx, 0);
		bx += 120;
		serviceGroup.add(button(UnitDef.REPAIR, GameAssets.repairDrone[0], TipManager.REPAIR), bx, 0);
		bx += 120;
		serviceGroup.add(button(UnitDef.COMMAND_CENTER, GameAssets.commandCenter, TipManager.COMMAND_CENTER), bx, 0);
		buildingGroup.add(serviceGroup);
		bx = 0;
		attackGroup = new UIGroup();
		// The blaster gets no tip, so touching it never opens one.
		attackGroup.add(button(UnitDef.BLASTER, GameAssets.blasterUnit[0], null), bx, 0);
		bx += 120;
		attackGroup.add(button(UnitDef.MISSILE, GameAssets.missileUnit[0], TipManager.MISSILE), bx, 0);
		bx += 120;
		attackGroup.add(button(UnitDef.FREEZE, GameAssets.freezeUnit[0], TipManager.FREEZE), bx, 0);
		bx += 120;
		attackGroup.add(button(UnitDef.LASER, GameAssets.laserUnit[0], TipManager.LASER), bx, 0);
		attackGroup.y = 128;
		buildingGroup.add(attackGroup);
	}

	private static void createUnitMenu() {
		unitGroup = new UIGroup(GameAssets.hudUnitBackground);
		unitGroup.width = stage.width;
		unitActionLabel = new UILabel(GameAssets.font);
		unitActionLabel.x = 10;
		unitActionLabel.y = 142;
		unitGroup.add(unitActionLabel);
		UIButton close = new UIButton(512, 80);
		close.y = 128;
		close.onTouch = new UI.TouchListener() {
			@Override
			public void onTouch(UI ui) {
				hide();
			}
		};
		unitGroup.add(close);
		lifeProgressBar = new ProgressBar(GameAssets.font, "100", GameAssets.hudProgressBar);
		lifeProgressBar.x = 34;
		lifeProgressBar.y = 67;
		unitGroup.add(lifeProgressBar);
		combatLabel = new UILabel(GameAssets.font);
		combatLabel.x = 45;
		combatLabel.y = 40;
		unitGroup.add(combatLabel);
		upgradeProgressBar = new ProgressBar(GameAssets.font, "100", GameAssets.hudProgressBar);
		upgradeProgressBar.x = 34;
		upgradeProgressBar.y = 4;
		unitGroup.add(upgradeProgressBar);
		// Price 0 and no listener are placeholders; updateUnit sets the price, state and listener
		// for each unit shown.
		sellUnitButton = button("Sell Unit", 0, GameAssets.hudIconSell, null);
		repairUnitButton = button("Repair Unit", 0, GameAssets.hudIconRepair, null);
		upgradeUnitButton = button("Upgrade Unit", 0, GameAssets.commandCenter, null);
		UIGroup options = new UIGroup();
		options.x = 126;
		options.add(sellUnitButton);
		options.add(repairUnitButton, 118, 0);
		options.add(upgradeUnitButton, 236, 0);
		unitGroup.add(options);
	}

	private static BuyButton button(UnitDef unitDef, TextureRegion icon, Tip tip) {
		BuyButton button = new BuyButton(unitDef.name, unitDef.price, icon);
		button.unitDef = unitDef;
		button.onTouch = new BuyAction(unitDef.unitClass, tip);
		// Only units with negative energy, the consumers, show a cost, turned positive: energy -5
		// shows 5.
		if ( unitDef.energy < 0 ) {
			button.energy = (int) -unitDef.energy;
		}
		return button;
	}

	private static BuyButton button(String name, float price, TextureRegion icon, UI.TouchListener clickListener) {
		BuyButton button = new BuyButton(name, price, icon);
		button.onTouch = clickListener;
		return button;
	}
		
	/**
	 * Buys a unit in two touches: the first selects the button, plays a click and shows its name;
	 * a second touch on the same button buys. The tip shows on every touch while tips are enabled.
	 */
	static class BuyAction implements UI.TouchListener {
		Class<? extends Unit> unitClass;
		private final Tip tip;

		public BuyAction(Class<? extends Unit> unitClass, Tip tip) {
			this.unitClass = unitClass;
			this.tip = tip;
		}

		@Override
		public void onTouch(UI ui) {
			if ( GameSettings.tipsEnabled && tip != null ) {
				TipManager.show(tip);
			}
			if ( selectedBuildButton == ui ) {
				if ( selectedBuildButton.affordable ) {
					try {
						// Needs a no-argument constructor on the unit class; any exception is
						// printed and nothing is bought.
						Unit unit = unitClass.newInstance();
						GameLogic.buy(unit);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					showMessage("Not enough cash", 1);
				}
			} else {
				if ( selectedBuildButton != null ) {
					selectedBuildButton.checked = false;
				}
				Common.clickSound();
				// The cast holds because this listener is only attached to BuyButtons made by
				// button().
				selectedBuildButton = (BuyButton) ui;
				selectedBuildButton.checked = true;
				buildingLabel.setText(selectedBuildButton.getName());
			}
		}
	}
	

	/**
	 * Same two-touch rule as BuyAction, bound to one unit; updateUnit makes fresh instances each
	 * time, so they always target the unit being shown.
	 */
	static class UnitAction implements UI.TouchListener {
		static final int SELL = 0;
		static final int REPAIR = 1;
		static final int UPGRADE = 2;
		Unit unit;
		private final int action;

		public UnitAction(Unit unit, int action) {
			this.unit = unit;
			this.action = action;
		}

		@Override
		public void onTouch(UI ui) {
			if ( selectedUnitButton == ui ) {
				if ( selectedUnitButton.affordable ) {
					if ( action == SELL ) {
						GameLogic.sell(unit);
					} else if ( action == REPAIR ) {
						GameLogic.repair(unit);
					} else if ( action == UPGRADE ) {
						GameLogic.upgrade(unit);
					}
				} else {
					showMessage("Not enough cash", 1);
				}
			} else {
				if ( selectedUnitButton != null ) {
					selectedUnitButton.checked = false;
				}
				selectedUnitButton = (BuyButton) ui;
				selectedUnitButton.checked = true;
				Common.clickSound();
				if ( action == UPGRADE ) {
					// Levels are shown 1-based, so upgradeLevel 0 shows "Upgrade level 2", the
					// level the upgrade leads to.
					unitActionLabel.setText("Upgrade level "+(unit.upgradeLevel + 2));
				} else {
					unitActionLabel.setText(selectedUnitButton.getName());
				}
			}
		}
	}
	
	
	public static void dispose() {
		if ( initialized ) {
			initialized = false;
			// Clearing the map lets a later create start with no highlight history.
			stage = null;
			upgradeAvailable.clear();
			upgradeAvailable = null;
		}
	}
	
	public static void hide() {
		if ( currentView != null ) {
			// Slides the panel 400 down over 0.3 s, then removes it; currentView is cleared at
			// once so the next show replays the slide-in.
			currentView.action(Sequence.$(	MoveTo.$(0, -400, 0.3f),
										Remove.$()));
			currentView = null;
		}
	}

	public static void showUnitMenu(Unit unit) {
		unitActionLabel.setText(unit.definition.name);
		// A unit's menu opens with no action chosen, so each action still takes two touches.
		if ( selectedUnitButton != null ) {
			selectedUnitButton.checked = false;
			selectedUnitButton = null;
		}
		// Emptying actionsGroup first keeps the two panels from showing together.
		actionsGroup.clear();
		actionsGroup.add(unitGroup);
		if ( currentView != unitGroup ) {
			// Drops a slide-out that hide() may still have pending on this panel.
			unitGroup.clearActions();
			unitGroup.action(Sequence.$(	MoveTo.$(0, -400, 0),
										MoveTo.$(0, 0, 0.3f)));
			currentView = unitGroup;
		}
		updateUnit(unit);
	}

	public static void updateUnit(Unit unit) {
		lifeProgressBar.position = unit.life;
		lifeProgressBar.setText(Integer.toString((int)unit.life));
		// Life below 50 tints the bar red, 50 to below 75 orange, and 75 or more green.
		if ( unit.life < 50 ) {
			lifeProgressBar.color.set(1, 0.5f, 0.4f, 1);
		} else if ( unit.life < 75 ) {
			lifeProgressBar.color.set(1, 0.8f, 0.4f, 1);
		} else {
			lifeProgressBar.color.set(0.7f, 1, 0.7f, 1);
		}
		// Units with zero strength show defense scaled by 100, so defense 0.25 shows 25.
		int combatValue = (int)(unit.strength == 0 ? unit.defense * 100 : unit.strength); 
		combatLabel.setText(Integer.toString(combatValue));
		combatLabel.x = 34 + (lifeProgressBar.width - combatLabel.width) / 2;
		// One-based display: upgradeLevel 0 of maxUpgrades 2 shows "1/3".
		upgradeProgressBar.max = unit.maxUpgrades + 1;
		upgradeProgressBar.position = unit.upgradeLevel + 1;
		upgradeProgressBar.setText(""+(unit.upgradeLevel + 1)+"/"+(unit.maxUpgrades + 1));
		
		sellUnitButton.alwaysAffordable = true;
		if ( unit.sellable ) sellUnitButton.setText("sell");
		else sellUnitButton.setText(null);
		sellUnitButton.update(unit.sellPrice(), unit.sellable);
		sellUnitButton.onTouch = new UnitAction(unit, UnitAction.SELL);
		// Repair is offered only while life is below 100.
		repairUnitButton.update(unit.repairPrice(), unit.life < 100);
		repairUnitButton.onTouch = new UnitAction(unit, UnitAction.REPAIR);
		// An upgrade needs a level left and a high enough game level. With minUpgradeLevel 2 at
		// game level 3, upgradeLevel 0 and 1 qualify; at 2 it is locked and the text shows "Level
		// 4", the game level needed.
		upgradeUnitButton.update(unit.upgradePrice(), unit.upgradeLevel < unit.maxUpgrades && unit.upgradeLevel <= GameStats.level.value - unit.definition.minUpgradeLevel);
		if ( unit.upgradeLevel <= GameStats.level.value - unit.definition.minUpgradeLevel ) {
			upgradeUnitButton.setText(null);
		} else if ( unit.upgradeLevel < unit.maxUpgrades ) {
			upgradeUnitButton.setText("Level "+(unit.upgradeLevel+unit.definition.minUpgradeLevel));
		} else {
			upgradeUnitButton.setText(null);
		}
		upgradeUnitButton.onTouch = new UnitAction(unit, UnitAction.UPGRADE);
		// Shows the next level's look, or the top level once fully upgraded.
		if ( unit.upgradeLevel < unit.maxUpgrades )
			upgradeUnitButton.icon = unit.renderer.getUpgradeLevelRegion(unit.upgradeLevel + 1);
		else upgradeUnitButton.icon = unit.renderer.getUpgradeLevelRegion(unit.maxUpgrades);
		// True when the game level has just reached the one this upgrade needs (upgradeLevel +
		// minUpgradeLevel equals it).
		boolean upgradeJustUnlocked = unit.upgradeLevel == GameStats.level.value - unit.definition.minUpgradeLevel;
		// Reset on each call, so the highlight only shows on the refresh that records this level
		// for the class.
		upgradeUnitButton.highlight = false;
		if ( upgradeJustUnlocked ) {
			Integer lastLevel = upgradeAvailable.get(unit.getClass());
			if ( lastLevel == null || lastLevel < GameStats.level.value ) {
				upgradeUnitButton.highlight = true;
				upgradeAvailable.put(unit.getClass(), GameStats.level.value);
			} 
		}
	}

	public static void showWave() {
		monitorWaveLabel.setText("Level "+ (GameStats.level.value));
		// Right-aligns the label 4 units from the stage edge using its current width.
		monitorWaveLabel.x = stage.width - monitorWaveLabel.width - 4;
		monitorWaveLabel.visible = true;
	}
	
	public static void hideWave() {
		monitorWaveLabel.visible = false;
	}
	
	public static void showBuildingMenu() {
		if ( selectedBuildButton != null ) {
			buildingLabel.setText(selectedBuildButton.name);
		} else {
			buildingLabel.setText("");
		}
		actionsGroup.clear();
		actionsGroup.add(buildingGroup);
		if ( currentView != buildingGroup ) {
			buildingGroup.clearActions();
			buildingGroup.action(Sequence.$(	MoveTo.$(0, -400, 0),
										MoveTo.$(0, 0, 0.3f)));
			currentView = buildingGroup;
		}
		// Each opening refreshes every buy button from its unit definition; the casts hold because
		// createBuildMenu fills both rows only with BuyButtons.
		Array<UI> services = serviceGroup.getChildren();
		for (int i = 0; i < services.size; i++) {
			BuyButton button = (BuyButton) services.items[i];
			button.updateUnitDef();
		}
		Array<UI> weapons = attackGroup.getChildren();
		for (int i = 0; i < weapons.size; i++) {
			BuyButton button = (BuyButton) weapons.items[i];
			button.updateUnitDef();
		}
	}
	

	public static void update(float dt) {
		if ( GameStats.cash.changed ) {
			monitorCashLabel.setText(GameStats.cash.text);
			// Cash under 100 starts the warning pulse; the colors go back to white only when cash
			// changes to 100 or more.
			if ( GameStats.cash.value < 100 ) {
				lowCash = true;
			} else {
				lowCash = false;
				cashIcon.color.set(1, 1, 1, 1);
				monitorCashLabel.color.set(1, 1, 1, 1);
			}
		}
		if ( GameStats.energy.changed ) {
			// The bar's max only grows, so it stays scaled to the highest power input seen.
			if ( GameStats.energy.in > monitorEnergyBar.max ) {
				monitorEnergyBar.max = GameStats.energy.in;
			}
			monitorEnergyBar.in = GameStats.energy.in;
			monitorEnergyBar.out = GameStats.energy.out;
			float percent = 0;
			// With no input the ratio stays 0 instead of dividing by zero.
			if ( GameStats.energy.in > 0 ) {
				percent = (float) GameStats.energy.out / GameStats.energy.in;
			}
			// Power is low when use passes 85% of input, or when spare power (in minus out) is at
			// most the negated shield energy. If SHIELD.energy were -10, spare power of 10 or less
			// would count as low. The text shows only while GameLogic.powerDown is set.
			if ( percent > 0.85f || GameStats.energy.in - GameStats.energy.out <= -UnitDef.SHIELD.energy ) {
				lowEnergy = true;
				monitorEnergyLabel.visible = GameLogic.powerDown;
			} else {
				monitorEnergyLabel.visible = false;
				lowEnergy = false;
				energyIcon.color.set(1, 1, 1, 1);
				monitorEnergyBar.warnTime = 0;
			}
		}
		if ( GameStats.score.changed ) {
			monitorScoreLabel.setText(GameStats.score.text);
		}
		if ( lowEnergy || lowCash || missedTime > 0 ) {
			// sin(lowTime * PI) with lowTime growing at 2 per second gives a one-second cycle; f
			// runs from 0 to 1, for example 1 at lowTime 0.5 and 0 at 1.5.
			lowTime += 2 * dt;
			float f = 0.5f + MathUtils.sin(lowTime * MathUtils.PI) * 0.5f;
			warnColor.r = 0.8f;
			warnColor.g = f;
			warnColor.b = f;
			if ( lowEnergy ) {
				energyIcon.color.set(warnColor);
				monitorEnergyLabel.color.set(warnColor);
				monitorEnergyBar.warnTime = f;
			}
			if ( lowCash ) {
				cashIcon.color.set(warnColor);
				monitorCashLabel.color.set(warnColor);
			}
			if ( missedTime > 0 ) {
				missedTime -= dt;
				// Restores white once, on the frame the countdown runs out.
				if ( missedTime <= 0 ) {
					scoreIcon.color.set(1, 1, 1, 1);
					monitorScoreLabel.color.set(1, 1, 1, 1);
				} else {
					scoreIcon.color.set(warnColor);
					monitorScoreLabel.color.set(warnColor);
				}
			}
		}
		if ( GameLogic.timeScale > 1 ) {
			// Twice the warning rate, so the fast button pulses with a half-second cycle.
			fastTime += 4 * dt;
			float f = 0.5f + MathUtils.sin(fastTime * MathUtils.PI) * 0.5f;
			fastButton.color.b = f;
			fastButton.color.r = f;
		}
		if ( messageTime > 0 ) {
			messageTime -= dt;
			if ( messageTime <= 0 ) {
				hideMessage();
			}
		}
		// Runs last, so actions queued above start advancing this frame.
		stage.update(dt);
	}



	public static boolean isShowingUnitMenu() {
		// currentView is cleared as soon as hide starts, so this is false while the panel is still
		// sliding out.
		return currentView == unitGroup;
	}

	public static void showMessage(String message, int seconds) {
		messageLabel.setText(message);
		// With no banner showing, the label is added and slides in from the right edge; otherwise
		// it is already shown and is only re-centered for the new text.
		if ( GameHud.message == null ) {
			stage.add(messageLabel);
			messageLabel.clearActions();
			messageLabel.action(Sequence.$(	MoveTo.$(stage.width, stage.height - 145, 0),
											MoveTo.$((stage.width - messageLabel.width) / 2, stage.height - 145, 0.3f)));
		} else {
			messageLabel.x = (stage.width - messageLabel.width) / 2;
		}
		// Adds the 0.3 s slide-in to the display time: 1 second gives 1.3.
		messageTime = seconds + 0.3f; 
		GameHud.message = message;
	}

	public static void hideMessage() {
		// Only slides out and removes the label when a banner is showing, so repeated calls add no
		// actions.
		if ( message != null ) {
			messageLabel.action(Sequence.$(	MoveTo.$(-messageLabel.width, stage.height - 145, 0.3f),
											Remove.$()));
		}
		message = null;
		messageTime = 0;
	}

	public static void missed() {
		// Each call restarts the 1.5 second score pulse.
		missedTime = 1.5f;
	}
	
}
