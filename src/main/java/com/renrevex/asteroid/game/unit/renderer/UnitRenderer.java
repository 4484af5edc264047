/*
 * Draws one unit onto a sprite batch and gives the region that stands for a given upgrade level.
 */
package com.renrevex.asteroid.game.unit.renderer;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.renrevex.asteroid.game.unit.Unit;

public interface UnitRenderer {
	public void draw(SpriteBatch spriteBatch, Unit unit);
	public TextureRegion getUpgradeLevelRegion(int level);
}
