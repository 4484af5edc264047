/*
 * Loads the menu starfield into a static texture. The texture repeats on both axes, so Starfield
 * can scroll its coordinates past the 0 to 1 range.
 */
package com.renrevex.asteroid.ingame.assets;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureWrap;

/**
 * The starfield behind the menus, repeating so that it can scroll.
 */
public class BackgroundAssets {

	public static Texture starfieldTexture;

	public static void create() {
		starfieldTexture = new Texture("data/starfield.jpg");
		starfieldTexture.setWrap(TextureWrap.Repeat, TextureWrap.Repeat);
	}
}
