/*
 * Holds one shared renderer per unit kind. create builds them from GameAssets regions, so those
 * regions must be loaded first. dispose clears them, and every field stays null until create runs
 * again.
 */
package com.renrevex.asteroid.game.unit.renderer;

import com.renrevex.asteroid.game.GameAssets;

public class UnitRenderers {
	public static UnitRenderer EMPTY;
	public static UnitRenderer COMMAND_CENTER;
	public static UnitRenderer ENERGY;
	public static UnitRenderer REPAIR;
	public static UnitRenderer SHIELD;
	public static UnitRenderer BLASTER;
	public static UnitRenderer LASER;
	public static UnitRenderer MISSILE;
	public static UnitRenderer FREEZE;
	
	public static void create() {
		EMPTY = new EmptyUnitRenderer();
		COMMAND_CENTER = new ServiceUnitRenderer(GameAssets.commandCenter);
		ENERGY = new ServiceUnitRenderer(GameAssets.energyUnit);
		REPAIR = new RepairUnitRenderer();
		SHIELD = new ServiceUnitRenderer(GameAssets.shieldUnit);
		// The weapon kinds share WeaponUnitRenderer and differ only in the per-level turret
		// regions passed in.
		BLASTER = new WeaponUnitRenderer(GameAssets.blasterUnit);
		LASER = new WeaponUnitRenderer(GameAssets.laserUnit);
		MISSILE = new WeaponUnitRenderer(GameAssets.missileUnit);
		FREEZE = new WeaponUnitRenderer(GameAssets.freezeUnit);
	}

	public static void dispose() {
		EMPTY = null;
		COMMAND_CENTER = null;
		ENERGY = null;
		REPAIR = null;
		SHIELD = null;
		BLASTER = null;
		LASER = null;
		MISSILE = null;
		FREEZE = null;
	}
}
