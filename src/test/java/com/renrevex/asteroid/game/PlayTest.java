/*
 * Plays survival games through taps on the world and the HUD. It checks the tutorial, the build
 * and unit menus, waves, bonuses, pause and speed, and some game rules called directly. play
 * starts each game and sets screen and cc; tapAt, press and build wait out the camera, falling
 * bonuses and tips so each tap lands on what it means. Game state lives in static fields of the
 * game's managers, which the tests read directly or through get. Most HUD buttons take two
 * presses: the first only chooses, the second acts.
 */
package com.renrevex.asteroid.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Array;
import com.renrevex.asteroid.AppTest;
import com.renrevex.asteroid.AsteroidGame;
import com.renrevex.asteroid.game.asteroid.Asteroid;
import com.renrevex.asteroid.game.asteroid.AsteroidManager;
import com.renrevex.asteroid.game.bonus.Bonus;
import com.renrevex.asteroid.game.bonus.BonusManager;
import com.renrevex.asteroid.game.shot.MissileShot;
import com.renrevex.asteroid.game.shot.Shot;
import com.renrevex.asteroid.game.shot.ShotManager;
import com.renrevex.asteroid.game.tip.TipManager;
import com.renrevex.asteroid.game.ui.BuyButton;
import com.renrevex.asteroid.game.ui.UI;
import com.renrevex.asteroid.game.ui.UIButton;
import com.renrevex.asteroid.game.ui.UIGroup;
import com.renrevex.asteroid.game.unit.BlasterUnit;
import com.renrevex.asteroid.game.unit.CommandCenter;
import com.renrevex.asteroid.game.unit.EmptyUnit;
import com.renrevex.asteroid.game.unit.Unit;
import com.renrevex.asteroid.game.unit.UnitDef;
import com.renrevex.asteroid.main.MainScreen;
import com.renrevex.asteroid.options.OptionsScreen;

import java.util.HashSet;

import org.junit.Test;

/**
 * The game: the tutorial and the build menu, the waves, the unit menu and
 * bonuses, fast forward and pause; then the rules those rest on.
 */
public class PlayTest extends AppTest {
	private GameScreen screen;
	private CommandCenter cc;
	/**
	 * The most shots seen alive at once by countShots; it starts at zero for each test.
	 */
	private int shots;

	/** From the start (tips first turned off in the options when asked): Play Survival, sign up, Play. */
	private void play(boolean tips) {
		start();
		if (!tips) {
			// MENU on the main screen opens the options, whose stage root holds the tips toggle.
			key(KeyEvent.KEYCODE_MENU);
			Group options = get(get(AsteroidGame.instance.getScreen(), "stage"), "root");
			tap(find(options, "tips"));
			tap(find(options, "back"));
			assertFalse(GameSettings.tipsEnabled);
		}
		MainScreen main = (MainScreen) AsteroidGame.instance.getScreen();
		tap(find(get(main, "menu"), "Play Survival"));
		Group menu = get(main, "menu");
		if (find(menu, "Sign In") != null) {
			tap(find(menu, "Sign In"));
			idle(1500);
		}
		MathUtils.random.setSeed(7); // a repeatable game; every wait below is bounded anyway
		tap(find(menu, "Play"));
		assertTrue(idleUntil(5, () -> AsteroidGame.instance.getScreen() instanceof GameScreen));
		screen = (GameScreen) AsteroidGame.instance.getScreen();
		cc = GameLogic.commandCenters.get(0);
	}

	/**
	 * Waits for the camera, for any falling bonus to pass (a tap takes it first) and for the tip on
	 * show, then taps the world point (a grid cell's middle).
	 */
	private void tapAt(float x, float y) {
		idle(2500);
		// Waits up to 10 s of game time while any active bonus is within 1.5 world units of the
		// point; the wait ends either way without failing.
		idleUntil(10, () -> {
			for (int i = 0; i < BonusManager.bonuses.size; i++) {
				Bonus b = BonusManager.bonuses.items[i];
				if (b.active && Math.hypot(b.pos.x - x, b.pos.y - y) < 1.5) return false;
			}
			return true;
		});
		waitTip();
		tapWorld(screen.renderer.camera, x, y);
	}

	private void tapTarget() {
		// unitToTap is the unit the tutorial points at; a null fails the test before any tap.
		Unit u = GameLogic.unitToTap;
		assertNotNull(u);
		tapAt(u.x, u.y);
	}

	/** Taps a HUD button once its menu has slid in. */
	private void press(UI button) {
		idle(400);
		waitTip();
		tap(button);
	}

	/** Selects the unit, then its slot (dx, dy) away, and taps the unit's buy button. */
	private Unit build(Unit from, int dx, int dy, UnitDef def, int taps) {
		// The first tap selects from and the second selects its neighbour slot, which opens the
		// build menu. taps is 2 when the button must first be chosen, and 1 when it is still
		// chosen from the previous build.
		tapAt(from.x, from.y);
		tapAt(from.x + dx, from.y + dy);
		for (int i = 0; i < taps; i++) press(button(def));
		return GameLogic.selection.unit;
	}

	/** A tip stays up for a second of real time before the next can come (its WaitThread). */
	private static void waitTip() {
		// The tip's wait runs in wall time on another thread, so this polls with sleep rather than
		// looper time: every 20 ms, about 3 s at most. It goes on even if the tip is still
		// waiting.
		for (int i = 0; i < 150 && (Boolean) get(TipManager.class, "waiting"); i++) {
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	private static BuyButton button(UnitDef def) {
		for (String g : new String[] { "attackGroup", "serviceGroup" }) {
			Array<UI> buttons = ((UIGroup) get(GameHud.class, g)).getChildren();
			for (int i = 0; i < buttons.size; i++) {
				if (((BuyButton) buttons.items[i]).unitDef == def) return (BuyButton) buttons.items[i];
			}
		}
		throw new AssertionError(def.name);
	}

	private static String message() {
		return get(GameHud.class, "message");
	}

	private static int cash() {
		return GameStats.cash.value;
	}

	private static boolean has(Unit unit) {
		for (int i = 0; i < GameLogic.units.size; i++) if (GameLogic.units.items[i] == unit) return true;
		return false;
	}

	private boolean countShots() {
		// Always returns true, so it can sit first in an && condition and sample the shot count
		// each time the condition is checked.
		shots = Math.max(shots, ((Array<?>) get(ShotManager.class, "shots")).size);
		return true;
	}

	@Test
	public void tutorialLeadsToTheFirstBlasterAndWarnsWhenCashIsShort() {
		play(true);
		// A new survival game starts with 500 cash and the tutorial pointing at the command
		// center.
		assertEquals(500, cash());
		assertSame(TipManager.START, TipManager.current);
		assertSame(cc, GameLogic.unitToTap);
		tapTarget();
		assertSame(cc, GameLogic.selection.unit);
		assertSame(TipManager.BUILD, TipManager.current);
		tapTarget();
		assertTrue(GameLogic.selection.unit instanceof EmptyUnit);
		assertSame(TipManager.FIRST_WEAPON, TipManager.current);
		press(button(UnitDef.BLASTER));
		assertEquals("the first tap only chooses", 500, cash());
		press(button(UnitDef.BLASTER));
		assertEquals(400, cash());
		assertTrue(GameLogic.units.items[1] instanceof BlasterUnit);
		// power down: the tutorial asks for solar panels, then for guns until the cash is spent
		assertSame(TipManager.POWER_DOWN, TipManager.current);
		assertTrue(GameLogic.powerDown);
		tapTarget();
		press(button(UnitDef.SOLAR_PANELS));
		press(button(UnitDef.SOLAR_PANELS));
		assertEquals(200, cash());
		tapTarget();
		press(button(UnitDef.BLASTER));
		press(button(UnitDef.BLASTER));
		// The blaster button stays chosen from the last purchase, so the single press below buys
		// the fourth unit for the last 100.
		tapTarget();
		press(button(UnitDef.BLASTER));
		assertEquals("the chosen button buys at once", 0, cash());
		assertSame(TipManager.READY, TipManager.current);
		assertTrue(AsteroidManager.started);
		// The units are the command center, a blaster, the panels, a blaster and a blaster, so
		// index 4 is the last gun; a slot next to it then finds no cash.
		Unit gun = GameLogic.units.items[4];
		tapAt(gun.x, gun.y);
		EmptyUnit slot = GameLogic.selection.getOneEmptyUnit();
		tapAt(slot.x, slot.y);
		press(button(UnitDef.BLASTER));
		assertEquals("Not enough cash", message());
		assertEquals(0, cash());
		assertEquals(5, GameLogic.units.size);
	}

	@Test
	public void countdownThenAsteroidsDamageAndDestroyUnitsAndGunsBreakThem() {
		play(false);
		Unit gun = build(cc, 0, 1, UnitDef.BLASTER, 2);
		assertEquals("Asteroids in 9", message());
		assertTrue("one gun takes all the power", GameLogic.powerDown);
		HashSet<String> seen = new HashSet<String>();
		assertTrue(idleUntil(60, () -> {
			seen.add(message());
			return countShots() && gun.life < 100;
		}));
		assertTrue(seen.toString(), seen.contains("Asteroids in 5") && seen.contains("Ready!"));
		assertTrue(idleUntil(300, () -> countShots() && !has(gun)));
		assertEquals("no power, no shot", 0, shots);
		assertEquals(1, GameStats.unitsDestroyed);
		assertTrue(gun.life <= 0);
		// Panels go south first, so the new gun north, in the slot the lost gun left, has power.
		build(cc, 0, -1, UnitDef.SOLAR_PANELS, 2);
		Unit gun2 = build(cc, 0, 1, UnitDef.BLASTER, 2);
		assertFalse(GameLogic.powerDown);
		int cash = cash(), score = GameStats.score.value, destroyed = GameStats.asteroidsDestroyed;
		// Waits for any asteroid to be destroyed, then checks that the gun fired and turned and
		// that score and cash rose.
		assertTrue(idleUntil(300, () -> countShots() && GameStats.asteroidsDestroyed > destroyed));
		assertTrue(shots > 0);
		assertTrue(gun2.targetAngle != 0);
		assertTrue(GameStats.score.value > score);
		assertTrue(cash() > cash);
	}

	@Test
	public void unitMenuRepairsUpgradesAndSellsAtUnitPricesAndABonusPays() {
		play(false);
		Unit gun = build(cc, 0, 1, UnitDef.BLASTER, 2);
		// The unpowered gun is left to be hit until its life drops below 100. Then panels are
		// built and the wave is waited out, so nothing hits the gun during the repair.
		assertTrue(idleUntil(60, () -> gun.life < 100));
		build(cc, 0, -1, UnitDef.SOLAR_PANELS, 2);
		assertTrue(idleUntil(60, () -> AsteroidManager.asteroids.size == 0));
		tapAt(gun.x, gun.y);
		int cash = cash();
		float price = 100 - gun.life; // the price times the share of life lost
		press(get(GameHud.class, "repairUnitButton"));
		assertEquals("the first tap only chooses", cash, cash());
		press(get(GameHud.class, "repairUnitButton"));
		assertEquals(100, gun.life, 0);
		// For example, a life of 62.5 gives a price of 37.5, so 300 cash becomes (int) 262.5 =
		// 262.
		assertEquals((int) (cash - price), cash());
		// bonus satellites fall from wave 3 on; a tap on one pays (two taps on space first: the
		// first closes the unit menu, the second drops the selection, and the camera centres)
		tapAt(-3, 1);
		tapAt(-3, 1);
		assertFalse(GameLogic.selection.selected);
		idle(3000);
		Bonus[] bonus = new Bonus[1];
		// Keeps the last active, unfaded bonus found with y between -1.5 and 1, waiting up to 300
		// s.
		assertTrue(idleUntil(300, () -> {
			for (int i = 0; i < BonusManager.bonuses.size; i++) {
				Bonus b = BonusManager.bonuses.items[i];
				if (b.active && !b.fading && b.pos.y < 1 && b.pos.y > -1.5) bonus[0] = b;
			}
			return bonus[0] != null;
		}));
		int score = GameStats.score.value;
		// A direct world tap, without tapAt's waits, so the bonus has not moved far from the
		// position just read.
		tapWorld(screen.renderer.camera, bonus[0].pos.x, bonus[0].pos.y);
		assertTrue("waves 3 to 6 drop points", GameStats.score.value >= score + 500);
		// level 5 opens a gun's first upgrade
		assertTrue(idleUntil(300, () -> GameStats.level.value == 5 && AsteroidManager.asteroids.size == 0));
		Unit gun2 = build(cc, -1, 0, UnitDef.BLASTER, 2);
		cash = cash();
		press(get(GameHud.class, "upgradeUnitButton"));
		press(get(GameHud.class, "upgradeUnitButton"));
		assertEquals(1, gun2.upgradeLevel);
		// The upgrade costs 70 and adds it to the price, 100 + 70 = 170; selling at full life then
		// pays half, 85.
		assertEquals(cash - 70, cash());
		assertEquals("an upgrade adds to the worth", 170, gun2.price, 0);
		cash = cash();
		press(get(GameHud.class, "sellUnitButton"));
		press(get(GameHud.class, "sellUnitButton"));
		assertFalse(has(gun2));
		assertEquals("half the worth at full life", cash + 85, cash());
	}

	@Test
	public void fastTriplesTheSpeedAndPauseBackMenuAndPOpenTheOptionsUntilBack() {
		play(false);
		build(cc, 0, 1, UnitDef.BLASTER, 2);
		UIButton fast = get(GameHud.class, "fastButton");
		tap(fast);
		// At triple speed, half a second of frames runs the wave countdown down by about 1.5; back
		// at normal speed it runs down by about 0.5.
		assertEquals(3, GameLogic.timeScale);
		assertEquals(1.5f, countdown(500), 0.2f);
		tap(fast);
		assertEquals(1, GameLogic.timeScale);
		assertEquals(0.5f, countdown(500), 0.1f);
		Array<UI> monitor = ((UIGroup) get(GameHud.class, "monitorGroup")).getChildren();
		// The pause button is found by its icon among the monitor group's children.
		for (int i = 0; i < monitor.size; i++) {
			if (monitor.items[i] instanceof UIButton && ((UIButton) monitor.items[i]).icon == GameAssets.hudIconPause) tap(monitor.items[i]);
		}
		pausedUntilBack();
		// The first BACK opens the options. The second, sent at once, is ignored, so the options
		// stay open and keep the countdown still for a whole second.
		key(KeyEvent.KEYCODE_BACK);
		key(KeyEvent.KEYCODE_BACK);
		assertTrue("BACK that opened the options waits a second", AsteroidGame.instance.getScreen() instanceof OptionsScreen);
		assertEquals(0, countdown(1000), 0);
		key(KeyEvent.KEYCODE_BACK);
		assertSame(screen, AsteroidGame.instance.getScreen());
		key(KeyEvent.KEYCODE_MENU);
		pausedUntilBack();
		key(KeyEvent.KEYCODE_P);
		pausedUntilBack();
	}

	/** How far the wave countdown runs in the given time. */
	private static float countdown(int ms) {
		// The value is read before and after the frames; the countdown falls, so a running
		// countdown gives a positive difference.
		float c = get(AsteroidManager.class, "waveCountdown");
		idle(ms);
		return c - (Float) get(AsteroidManager.class, "waveCountdown");
	}

	private void pausedUntilBack() {
		assertTrue(AsteroidGame.instance.getScreen() instanceof OptionsScreen);
		assertEquals(0, countdown(500), 0);
		tap(find(get(get(AsteroidGame.instance.getScreen(), "stage"), "root"), "back"));
		assertSame(screen, AsteroidGame.instance.getScreen());
		assertEquals(0.5f, countdown(500), 0.1f);
	}

	@Test
	public void buildMenuGatesUnitsByLevelAndPowerAndANewButtonIsFirstChosen() {
		play(false);
		tapAt(cc.x, cc.y);
		tapAt(cc.x, cc.y + 1);
		BuyButton blaster = button(UnitDef.BLASTER), panels = button(UnitDef.SOLAR_PANELS), missile = button(UnitDef.MISSILE);
		// North of the command center the missile shows the level it needs, and both it and the
		// panels are disabled, so two presses spend nothing.
		assertEquals("Level 3", get(missile, "text"));
		assertFalse(missile.enabled || panels.enabled);
		press(missile);
		press(missile);
		assertEquals(500, cash());
		press(blaster);
		press(blaster);
		assertEquals(400, cash());
		tapAt(cc.x, cc.y);
		tapAt(cc.x, cc.y - 1);
		assertTrue("power down below level 5: panels only", panels.enabled && !blaster.enabled);
		press(blaster);
		press(panels);
		assertEquals(400, cash());
		press(panels);
		assertEquals(200, cash());
		tapAt(cc.x, cc.y);
		tapAt(cc.x - 1, cc.y);
		assertTrue(panels.enabled && blaster.enabled);
		// Here both are enabled: choosing the blaster and then the panels makes the panels button
		// newly chosen, so it needs a second press.
		press(blaster);
		press(panels);
		assertEquals(200, cash());
		press(panels);
		assertEquals(0, cash());
	}

	@Test
	public void aDestroyedUnitCutsOffOnlyWhatNoOtherPathLinksAndOrphansDriftAndDie() {
		play(false);
		// The layout around the command center is a to the east with cut south of it, and c to the
		// north with ring east of c. ring needs one press since the blaster button stays chosen.
		// The 500 cash is spent as 100 + 200 + 100 + 100.
		Unit a = build(cc, 1, 0, UnitDef.BLASTER, 2);
		Unit cut = build(a, 0, -1, UnitDef.SOLAR_PANELS, 2);
		Unit c = build(cc, 0, 1, UnitDef.BLASTER, 2);
		Unit ring = build(c, 1, 0, UnitDef.BLASTER, 1);
		assertEquals(0, cash());
		a.damage(1000); // as the hit of a large asteroid would
		idle(500);
		assertFalse(has(a));
		assertEquals(1, GameStats.unitsDestroyed);
		// cut's only link ran through a, so it is orphaned; ring and c still reach the command
		// center through c.
		assertTrue(cut.orfan && !cut.active);
		assertTrue(!ring.orfan && ring.active && !c.orfan && c.active);
		Vector2 pos = new Vector2(cut.pos);
		idle(2000);
		assertTrue(cut.pos.dst(pos) > 0 && cut.life < 100);
		assertTrue(idleUntil(12, () -> !has(cut)));
		assertEquals(2, GameStats.unitsDestroyed);
		assertTrue(has(ring) && has(c));
	}

	@Test
	public void aBombBurnsAsteroidsDownForTheirPayFragmentsShareTheValueAndMissilesSteerAtAnyRange() {
		play(false);
		build(cc, 0, 1, UnitDef.BLASTER, 2); // starts the waves; with no power it does not shoot
		assertTrue(idleUntil(30, () -> AsteroidManager.asteroids.size > 0));
		float pay = 0;
		// Each asteroid counts at 80 % of its value less one; the cash must reach that total
		// within 5 s of the bomb.
		for (int i = 0; i < AsteroidManager.asteroids.size; i++) pay += AsteroidManager.asteroids.items[i].value * 0.8f - 1;
		float expected = cash() + pay;
		BonusManager.bonus(Bonus.TYPE_BOMB).trigger(); // as a tap on the bomb satellite does
		assertTrue(idleUntil(5, () -> cash() >= expected));

		// A big asteroid is set up directly and split in two: both fragments are appended, and the
		// first carries half the value.
		Asteroid big = AsteroidManager.asteroid();
		AsteroidManager.setupAsteroidNormal(big, 8);
		big.init();
		int n = AsteroidManager.asteroids.size;
		AsteroidManager.split(big, 2);
		assertEquals(n + 2, AsteroidManager.asteroids.size);
		assertEquals(big.value / 2, AsteroidManager.asteroids.items[n].value, 0);

		// A bare missile shot aims at a target 10 units up; after one 0.02 s update its direction
		// must be a unit vector.
		Shot missile = new Shot();
		missile.shoot();
		missile.time = 1;
		missile.target = new Asteroid();
		missile.target.active = true;
		missile.target.pos.set(0, 10);
		new MissileShot().update(0.02f, missile);
		assertEquals("steered at full thrust, however far", 1, missile.direction.len(), 0.001f);
	}

	@Test
	public void sellLeavesASlotBetweenNeighboursAndTheCommandCenterIsNotForSale() {
		play(false);
		Unit gun = build(cc, 0, 1, UnitDef.BLASTER, 2);
		Unit end = build(gun, 0, 1, UnitDef.SOLAR_PANELS, 2);
		BuyButton sell = get(GameHud.class, "sellUnitButton");
		tapAt(gun.x, gun.y);
		// A tap off the unit and then back on it closes the menu and opens it again; a second
		// later one child is left in the actions group.
		tapWorld(screen.renderer.camera, gun.x + 2, gun.y + 2);
		tapWorld(screen.renderer.camera, gun.x, gun.y);
		idle(1000);
		assertEquals("closed and at once opened again, the menu stays", 1, ((UIGroup) get(GameHud.class, "actionsGroup")).getChildren().size);
		int cash = cash();
		press(sell);
		assertEquals(cash, cash());
		press(sell);
		// Selling at full life pays half of the blaster's 100.
		assertEquals(cash + 50, cash());
		assertTrue(gun.placeholder && has(gun));
		tapAt(gun.x, gun.y);
		assertSame("the empty slot opens the build menu", gun, GameLogic.selection.unit);
		press(button(UnitDef.BLASTER));
		press(button(UnitDef.BLASTER));
		assertFalse(has(gun));
		assertTrue(GameLogic.grid[gun.arrayX][gun.arrayY] instanceof BlasterUnit);
		tapAt(end.x, end.y);
		press(sell);
		assertTrue("another unit's menu opens with no action chosen", has(end));
		press(sell);
		assertFalse(has(end));
		tapAt(cc.x, cc.y);
		assertFalse(sell.enabled);
		cash = cash();
		press(sell);
		press(sell);
		assertEquals(cash, cash());
		assertTrue(has(cc));
	}
}
