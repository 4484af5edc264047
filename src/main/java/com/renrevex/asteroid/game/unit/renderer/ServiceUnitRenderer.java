/*
 * Draws a single-sprite unit tinted by its light level, with the region chosen by upgrade level.
 * It then may add a frost overlay faded by freezeAlpha and a flickering electric overlay. The same
 * tint object serves every layer, so each layer rewrites the channels it needs.
 */
package com.renrevex.asteroid.game.unit.renderer;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.renrevex.asteroid.game.GameAssets;
import com.renrevex.asteroid.game.unit.Unit;

public class ServiceUnitRenderer implements UnitRenderer {
	private final Color tint = new Color(1f, 1f, 1f, 1f);
	private final TextureRegion[] textureRegions;

	protected ServiceUnitRenderer(TextureRegion... textureRegions) {
		this.textureRegions = textureRegions;
	}

	@Override
	public void draw(SpriteBatch spriteBatch, Unit unit) {
		tint.r = unit.light;
		tint.g = unit.light;
		tint.b = unit.light;
		// Alpha must be reset here because the overlays below leave it at freezeAlpha or at a
		// random value from the previous call.
		tint.a = 1f;
		spriteBatch.setColor(tint);

		spriteBatch.draw(unit.placeholder ? GameAssets.placeholderUnit : textureRegions[unit.upgradeLevel],
				unit.pos.x - unit.halfWidth, unit.pos.y - unit.halfHeight, unit.halfWidth, unit.halfHeight, unit.width,
				unit.height, unit.scale, unit.scale, unit.angle);

		if (unit.freezeAlpha > 0) {
			tint.r = tint.g = tint.b = 1f;
			tint.a = unit.freezeAlpha;
			spriteBatch.setColor(tint);
			spriteBatch.draw(GameAssets.frozenAsteroid, unit.pos.x - unit.halfWidth, unit.pos.y - unit.halfHeight,
					unit.halfWidth, unit.halfHeight, unit.width, unit.height, unit.scale, unit.scale, unit.angle);
		}

		// About half the frames skip the overlay, and the rest draw it at a random alpha up to
		// 0.75 with a random rotation, so it flickers.
		if (unit.eletric && MathUtils.randomBoolean()) {
			tint.r = tint.g = tint.b = 1f;
			tint.a = MathUtils.random(0.75f);
			spriteBatch.setColor(tint);
			spriteBatch.draw(GameAssets.eletricAsteroid, unit.pos.x - unit.halfWidth, unit.pos.y - unit.halfHeight,
					unit.halfWidth, unit.halfHeight, unit.width, unit.height, unit.scale, unit.scale,
					MathUtils.random(360f));
		}
	}

	@Override
	public TextureRegion getUpgradeLevelRegion(int level) {
		return textureRegions[level];
	}
}
