// Stand-in for the libGDX engine (0.9.2-era API).
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Texture;

/** A rectangle of a Texture, in texels and in u/v. */
public class TextureRegion {
	Texture texture;
	float u, v, u2, v2;

	public TextureRegion(Texture texture) {
		this(texture, 0, 0, texture.getWidth(), texture.getHeight());
	}

	public TextureRegion(Texture texture, int x, int y, int width, int height) {
		this.texture = texture;
		setRegion(x, y, width, height);
	}

	public void setRegion(int x, int y, int width, int height) {
		float invW = 1f / texture.getWidth(), invH = 1f / texture.getHeight();
		u = x * invW;
		v = y * invH;
		u2 = (x + width) * invW;
		v2 = (y + height) * invH;
	}

	public Texture getTexture() {
		return texture;
	}

	public int getRegionWidth() {
		return Math.round(Math.abs(u2 - u) * texture.getWidth());
	}

	public int getRegionHeight() {
		return Math.round(Math.abs(v2 - v) * texture.getHeight());
	}
}
