/*
 * Draws every unit held in the layer with a SpriteBatch in a single pass. For each unit, render
 * first draws a pulsing selection marker if the unit is its station's selected one. It then picks
 * a texture region from the definition's type, sets a packed tint and draws the body. Type 3 also
 * gets a rotated weapon, and an upgrade badge is drawn when the definition has a level state. The
 * color field records the last packed colour given to the batch, and drawSelection updates it too,
 * so resets to white are skipped when the batch is already white.
 */
package com.renrevex.asteroid.ingame.render;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.renrevex.asteroid.engine.Layer;
import com.renrevex.asteroid.ingame.assets.EntityAssets;
import com.renrevex.asteroid.ingame.unit.Unit;

public class UnitLayer extends Layer<Unit> {

	/**
	 * One scratch Color reused for every tinted unit instead of allocating per unit; being static,
	 * it is shared by all instances.
	 */
	private static final Color tint = new Color(1, 1, 1, 1);
	/**
	 * Packed colour last passed to batch.setColor, compared with GameRenderer.WHITE to avoid
	 * redundant resets.
	 */
	private float color;

	@Override
	protected Unit[] createArray(int size) {
		return new Unit[size];
	}

	@Override
	public void render(SpriteBatch batch) {
		// Each frame starts from white so this field matches the batch's real colour.
		color = GameRenderer.WHITE;
		batch.setColor(color);
		for (int i = 0; i < size; i++) {
			Unit unit = items[i];
			// DRAW SELECTION
			if (unit == unit.station.selected) {
				drawSelection(batch, unit);
			}

			TextureRegion region;
			// Types 2 and 7 index the units atlas by the unit's own typeId, types 3 to 6 use fixed
			// base sprites, and type 1 or any unknown type falls back to units[1].
			switch (unit.def.type) {
			case 1:
				region = EntityAssets.units[1];
				break;
			case 2:
				region = EntityAssets.units[unit.typeId];
				break;
			case 3:
				region = EntityAssets.unitWeaponBase;
				break;
			case 4:
				region = EntityAssets.unitRepairDroneBase;
				break;
			case 5:
				region = EntityAssets.unitAttackDroneBase;
				break;
			case 6:
				region = EntityAssets.unitSuperDroneBase;
				break;
			case 7:
				region = EntityAssets.units[unit.typeId];
				break;
			default:
				region = EntityAssets.units[1];
				break;
			}

			// DRAW TINT
			if (unit.light != 1 || unit.radioTime > 0 || unit.levelUpFxTime > 0) {
				tint.r = unit.light;
				tint.g = unit.light;
				tint.b = unit.light;
				tint.a = 1;

				if (unit.radioTime > 0) {
					// Red and blue scale by 1 - radioTime/radioTimeTotal. With radioTime equal to
					// the total, they are 0 and the unit shows pure green at its light level. They
					// rise back to light as radioTime nears 0.
					tint.r = (1 - unit.radioTime / unit.radioTimeTotal) * unit.light;
					tint.b = (1 - unit.radioTime / unit.radioTimeTotal) * unit.light;
				}

				if (unit.levelUpFxTime > 0) {
					// A value of -1 means no level-up tint. For t in [0,1) fade is 1-t, and for
					// [1,2) it is t-1, so red dips to 0.3 at t=1. For example, t=0.5 gives r=0.65
					// with g=b=1. This replaces any radio red and blue, and from t=2 on the other
					// tints remain.
					float levelUpFade = -1;
					if (unit.levelUpFxTime < 1) {
						levelUpFade = 1 - unit.levelUpFxTime;
					} else if (unit.levelUpFxTime < 2) {
						levelUpFade = unit.levelUpFxTime - 1;
					}
					if (levelUpFade >= 0) {
						tint.r = 0.3f + 0.7f * levelUpFade;
						tint.g = 1;
						tint.b = 1;
					}
				}
				color = tint.toFloatBits();
				batch.setColor(color);
			} else if (color != GameRenderer.WHITE) {
				color = GameRenderer.WHITE;
				batch.setColor(color);
			}

			// DRAW MAIN
			drawMain(batch, unit, region);

			// DRAW WEAPON
			float upgradeMonitorAngle = unit.angle;
			// Type 3 draws a turret on top of its base, rotated to targetAngle, and the badge then
			// follows that angle instead of unit.angle.
			if (unit.def.type == 3) {
				drawWeapon(batch, unit);
				upgradeMonitorAngle = unit.targetAngle;
			}
			// DRAW UPGRADE MONITOR
			if (unit.def.levelState > 0) {
				drawUpgradeMonitor(batch, unit, upgradeMonitorAngle);
			}
		}
	}

	private void drawSelection(SpriteBatch batch, Unit unit) {
		// The marker is drawn untinted, so a tint left by the previous unit is cleared first.
		if (color != GameRenderer.WHITE) {
			color = GameRenderer.WHITE;
			batch.setColor(color);
		}
		// pulses between 0.925 and 1.075
		float s = 1 + MathUtils.sin(unit.station.highlightTime * MathUtils.PI * 8) * 0.075f;
		float hs = s * 0.5f;
		batch.draw(EntityAssets.unitSelection, unit.pos.x - hs, unit.pos.y - hs, s, s);
	}

	private static void drawMain(SpriteBatch batch, Unit unit, TextureRegion region) {
		// Non-orphan units at scale 1 take the fast path: an unrotated 1×1 quad, so their angle is
		// ignored. Others rotate and scale about the quad centre (0.5, 0.5).
		if (!unit.orphan && unit.scale == 1) {
			batch.draw(region, unit.pos.x - 0.5f, unit.pos.y - 0.5f, 1, 1);
		} else {
			batch.draw(region, unit.pos.x - 0.5f, unit.pos.y - 0.5f, 0.5f, 0.5f, 1, 1, unit.scale, unit.scale, unit.angle);
		}
	}

	private static void drawWeapon(SpriteBatch batch, Unit unit) {
		batch.draw(EntityAssets.units[unit.typeId], unit.pos.x - 0.5f, unit.pos.y - 0.5f, 0.5f, 0.5f, 1, 1, unit.scale,
				unit.scale, unit.targetAngle);

	}

	private static void drawUpgradeMonitor(SpriteBatch batch, Unit unit, float upgradeMonitorAngle) {
		// levelState is 1-based here. The 0.25 badge sits at the definition's offset from the
		// unit's lower-left corner. Its origin points back to the unit centre, so it orbits with
		// the rotation.
		TextureRegion region = EntityAssets.unitUpgradeLevels[unit.def.levelState - 1];
		batch.draw(region, unit.pos.x - 0.5f + unit.def.upgradeMonitorX, unit.pos.y - 0.5f + unit.def.upgradeMonitorY,
				0.5f - unit.def.upgradeMonitorX, 0.5f - unit.def.upgradeMonitorY, 0.25f, 0.25f, unit.scale, unit.scale,
				upgradeMonitorAngle);
	}

}
