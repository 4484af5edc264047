// Stand-in for the libGDX engine (0.9.2-era API).
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Matrix4;

/** Keeps its projection; draws nothing. */
public class SpriteBatch {
	private final Matrix4 projectionMatrix = new Matrix4();

	/**
	 * No state check here; libGDX throws IllegalStateException on begin inside begin or end
	 * without begin.
	 */
	public void begin() {
	}

	public void end() {
	}

	public void setColor(Color tint) {
	}

	public void setColor(float r, float g, float b, float a) {
	}

	public Matrix4 getProjectionMatrix() {
		return projectionMatrix;
	}

	public void enableBlending() {
	}

	public void disableBlending() {
	}

	public void draw(Texture texture, float x, float y, float width, float height, float u, float v, float u2, float v2) {
	}

	public void draw(TextureRegion region, float x, float y) {
	}

	public void draw(TextureRegion region, float x, float y, float width, float height) {
	}

	public void draw(TextureRegion region, float x, float y, float originX, float originY, float width, float height,
			float scaleX, float scaleY, float rotation) {
	}

	public void dispose() {
	}
}
