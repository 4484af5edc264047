/*
 * Loads the title logo on first demand and frees it on request. The null check on texture means
 * repeated calls to create() or dispose() do nothing extra.
 */
package com.renrevex.asteroid.ingame.assets;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * The title logo of the main menu. create() loads it only when it is not loaded.
 */
public class TitleAssets {

	public static TextureRegion mainTitle;
	private static Texture texture;

	public static void create() {
		if (texture == null) {
			texture = new Texture("data/title.png");
			mainTitle = new TextureRegion(texture);
		}
	}

	public static void dispose() {
		if (texture != null) {
			// mainTitle still refers to the freed texture until create() runs again.
			texture.dispose();
			texture = null;
		}
	}
}
