/*
 * Draws the repair unit's body, then its drone on top at the drone's own position and angle, with
 * the drone region picked by upgrade level. A placeholder shows only the placeholder region, and
 * both paths use the unit's light tint.
 */
package com.renrevex.asteroid.game.unit.renderer;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.renrevex.asteroid.game.GameAssets;
import com.renrevex.asteroid.game.unit.RepairUnit;
import com.renrevex.asteroid.game.unit.Unit;

public class RepairUnitRenderer implements UnitRenderer {
	/**
	 * Reused on every call; its alpha is never changed here, so it stays fully opaque.
	 */
	private final Color tint = new Color(1f, 1f, 1f, 1f);

	@Override
	public void draw(SpriteBatch spriteBatch, Unit unit) {
		tint.r = unit.light;
		tint.g = unit.light;
		tint.b = unit.light;
		spriteBatch.setColor(tint);

		if (unit.placeholder) {
			spriteBatch.draw(GameAssets.placeholderUnit, unit.pos.x - unit.halfWidth, unit.pos.y - unit.halfHeight,
					unit.halfWidth, unit.halfHeight, unit.width, unit.height, unit.scale, unit.scale, unit.angle);
		} else {
			// The cast is reached only for non-placeholder units, which must then be RepairUnit
			// instances.
			RepairUnit repairUnit = (RepairUnit) unit;
			spriteBatch.draw(GameAssets.repairUnit, unit.pos.x - unit.halfWidth, unit.pos.y - unit.halfHeight,
					unit.halfWidth, unit.halfHeight, unit.width, unit.height, unit.scale, unit.scale, unit.angle);
			// Drawn around dronePos at the unit's size but at three quarters of its scale;
			// upgradeLevel must be a valid index into repairDrone.
			spriteBatch.draw(GameAssets.repairDrone[unit.upgradeLevel], repairUnit.dronePos.x - unit.halfWidth,
					repairUnit.dronePos.y - unit.halfHeight, unit.halfWidth, unit.halfHeight, unit.width, unit.height,
					unit.scale * 0.75f, unit.scale * 0.75f, repairUnit.droneAngle);
		}
	}

	@Override
	public TextureRegion getUpgradeLevelRegion(int level) {
		return GameAssets.repairDrone[level];
	}
}
