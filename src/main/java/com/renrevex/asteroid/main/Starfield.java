/*
 * Menu background actor that draws the repeating starfield over its bounds and scrolls it by
 * moving the texture coordinates.
 */
package com.renrevex.asteroid.main;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * The scrolling starfield behind the menus.
 */
public class Starfield extends Actor {

	/** Texture offset shared by every starfield; the game's background starts from it. */
	public static final Vector2 starfieldUV = new Vector2();

	private final Texture texture;

	public Starfield(String name, Texture texture) {
		super(name);
		this.texture = texture;
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		// Speeds are in texture widths per second and the offset wraps at 1; after 100 s, x has
		// moved 0.7 of the texture.
		starfieldUV.x = (starfieldUV.x + 0.007f * delta) % 1;
		starfieldUV.y = (starfieldUV.y + 0.0025f * delta) % 1;
	}

	@Override
	protected void draw(SpriteBatch batch, float parentAlpha) {
		batch.setColor(1, 1, 1, color.a * parentAlpha);
		// v runs from y down to y - 1, which flips the image vertically. The repeat wrap tiles
		// coordinates outside 0 to 1.
		batch.draw(texture, x, y, width, height, starfieldUV.x, starfieldUV.y, starfieldUV.x + 1, starfieldUV.y - 1);
	}
}
