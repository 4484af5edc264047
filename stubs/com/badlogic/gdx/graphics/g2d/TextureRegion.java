// Stand-in for the libGDX engine (0.9.2-era API).
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Texture;

/** A rectangle of a Texture; only its size is kept. */
public class TextureRegion {
	private final int regionWidth, regionHeight;

	public TextureRegion(Texture texture) {
		this(texture, 0, 0, texture.getWidth(), texture.getHeight());
	}

	/**
	 * The position and texture are dropped; libGDX keeps them as u and v coordinates.
	 */
	public TextureRegion(Texture texture, int x, int y, int width, int height) {
		regionWidth = Math.abs(width);
		regionHeight = Math.abs(height);
	}

	public int getRegionWidth() {
		return regionWidth;
	}

	public int getRegionHeight() {
		return regionHeight;
	}
}
