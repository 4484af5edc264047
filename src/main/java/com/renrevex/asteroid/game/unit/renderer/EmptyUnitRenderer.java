/*
 * Draws a unit slot with the shared empty-slot region, ignoring the unit's light, scale and
 * upgrade level.
 */
package com.renrevex.asteroid.game.unit.renderer;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.renrevex.asteroid.game.GameAssets;
import com.renrevex.asteroid.game.unit.Unit;

public class EmptyUnitRenderer implements UnitRenderer {

	protected EmptyUnitRenderer() {
	}

	@Override
	public void draw(SpriteBatch spriteBatch, Unit unit) {
		// Resets the batch to opaque white, because the other renderers leave their own tint on
		// it.
		spriteBatch.setColor(1f, 1f, 1f, 1f);
		spriteBatch.draw(GameAssets.emptySlot, unit.pos.x - unit.halfWidth, unit.pos.y - unit.halfHeight,
				unit.halfWidth, unit.halfHeight, unit.width, unit.height, 1f, 1f, unit.angle);
	}

	@Override
	public TextureRegion getUpgradeLevelRegion(int level) {
		return GameAssets.emptySlot;
	}
}
