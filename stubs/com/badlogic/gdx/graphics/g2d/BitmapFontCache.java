// Stand-in for the libGDX engine (0.9.2-era API).
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont.TextBounds;

/** Keeps a text's bounds, colour and position for a font; draws nothing. */
public class BitmapFontCache {
	private final BitmapFont font;
	private final TextBounds textBounds = new TextBounds();
	private final Color color = new Color(1, 1, 1, 1);
	private float x, y;

	public BitmapFontCache(BitmapFont font) {
		this.font = font;
	}

	/** Measures the text, placed at x, y; returns this cache's bounds. */
	public TextBounds setText(CharSequence str, float x, float y) {
		setPosition(x, y);
		textBounds.set(font.getBounds(str));
		return textBounds;
	}

	public TextBounds getBounds() {
		return textBounds;
	}

	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public void setColor(Color tint) {
		color.set(tint);
	}

	public void setColor(float r, float g, float b, float a) {
		color.set(r, g, b, a);
	}

	public Color getColor() {
		return color;
	}

	public BitmapFont getFont() {
		return font;
	}

	public void draw(SpriteBatch spriteBatch) {
	}

	public void draw(SpriteBatch spriteBatch, float alphaModulation) {
	}
}
