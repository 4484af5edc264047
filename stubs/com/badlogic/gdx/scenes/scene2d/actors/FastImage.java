// Stand-in for the libGDX engine (0.9.2-era scene2d): an actor showing a texture region.
package com.badlogic.gdx.scenes.scene2d.actors;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

/** Sized by its region. */
public class FastImage extends Actor {
	public TextureRegion region;

	public FastImage(String name, Texture texture) {
		this(name, new TextureRegion(texture));
	}

	public FastImage(String name, TextureRegion region) {
		super(name);
		this.region = region;
		width = region.getRegionWidth();
		height = region.getRegionHeight();
	}

	@Override
	protected void draw(SpriteBatch batch, float parentAlpha) {
		// Scale, rotation and origin are ignored here, unlike libGDX's FastImage.
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		batch.draw(region, x, y, width, height);
	}
}
