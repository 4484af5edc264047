// Stand-in for the libGDX engine (0.9.2-era scene2d.ui): shows a texture region.
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

/** Sized by its first region; setRegion keeps the size. */
public class Image extends Actor {
	private TextureRegion region;

	public Image(TextureRegion region) {
		this.region = region;
		width = region.getRegionWidth();
		height = region.getRegionHeight();
	}

	public void setRegion(TextureRegion region) {
		this.region = region;
	}

	@Override
	protected void draw(SpriteBatch batch, float parentAlpha) {
		// Scale and rotation are not applied here, unlike libGDX's image.
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		batch.draw(region, x, y, width, height);
	}
}
