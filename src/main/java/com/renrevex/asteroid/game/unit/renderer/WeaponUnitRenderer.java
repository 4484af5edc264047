/*
 * Draws a weapon unit as a base sprite rotated by the unit's angle, with a turret sprite on top
 * taken from the level regions by upgradeLevel and rotated by targetAngle. Frost and electric
 * overlays follow, as for service units. A placeholder draws only the placeholder region at 75%
 * opacity, with no turret or overlays.
 */
package com.renrevex.asteroid.game.unit.renderer;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.renrevex.asteroid.game.GameAssets;
import com.renrevex.asteroid.game.unit.Unit;

public class WeaponUnitRenderer implements UnitRenderer {
	private final Color tint = new Color(1f, 1f, 1f, 1f);
	private final TextureRegion[] textureRegions;

	protected WeaponUnitRenderer(TextureRegion... levelRegions) {
		textureRegions = levelRegions;
	}

	@Override
	public void draw(SpriteBatch spriteBatch, Unit unit) {
		tint.r = unit.light;
		tint.g = unit.light;
		tint.b = unit.light;
		// Set before the branch so both paths start from the light tint; the overlays below change
		// it, so the next call must reset it here.
		tint.a = unit.placeholder ? 0.75f : 1f;

		if (unit.placeholder) {
			spriteBatch.setColor(tint);
			spriteBatch.draw(GameAssets.placeholderUnit, unit.pos.x - unit.halfWidth, unit.pos.y - unit.halfHeight,
					unit.halfWidth, unit.halfHeight, unit.width, unit.height, unit.scale, unit.scale, unit.angle);
		} else {
			spriteBatch.setColor(tint);
			spriteBatch.draw(GameAssets.weaponBaseUnit, unit.pos.x - unit.halfWidth, unit.pos.y - unit.halfHeight,
					unit.halfWidth, unit.halfHeight, unit.width, unit.height, unit.scale, unit.scale, unit.angle);
			// upgradeLevel must be a valid index into the regions given to the constructor, and
			// getUpgradeLevelRegion has the same rule.
			spriteBatch.draw(textureRegions[unit.upgradeLevel], unit.pos.x - unit.halfWidth, unit.pos.y - unit.halfHeight,
					unit.halfWidth, unit.halfHeight, unit.width, unit.height, unit.scale, unit.scale, unit.targetAngle);

			if (unit.freezeAlpha > 0) {
				tint.r = tint.g = tint.b = 1f;
				tint.a = unit.freezeAlpha;
				spriteBatch.setColor(tint);
				spriteBatch.draw(GameAssets.frozenAsteroid, unit.pos.x - unit.halfWidth, unit.pos.y - unit.halfHeight,
						unit.halfWidth, unit.halfHeight, unit.width, unit.height, unit.scale, unit.scale, unit.angle);
			}

			if (unit.eletric && MathUtils.randomBoolean()) {
				tint.r = tint.g = tint.b = 1f;
				// Each visible frame gets a random opacity between 0 and 0.75.
				tint.a = MathUtils.random(0.75f);
				spriteBatch.setColor(tint);
				spriteBatch.draw(GameAssets.eletricAsteroid, unit.pos.x - unit.halfWidth, unit.pos.y - unit.halfHeight,
						unit.halfWidth, unit.halfHeight, unit.width, unit.height, unit.scale, unit.scale,
						MathUtils.random(360f));
			}
		}
	}

	@Override
	public TextureRegion getUpgradeLevelRegion(int level) {
		return textureRegions[level];
	}

}
