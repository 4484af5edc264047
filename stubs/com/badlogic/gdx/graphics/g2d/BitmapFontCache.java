// Stand-in for the libGDX engine (0.9.2-era API).
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont.TextBounds;

/** Keeps the bounds of a text in a font; draws nothing. */
public class BitmapFontCache {
	private final BitmapFont font;
	private final TextBounds textBounds = new TextBounds();

	public BitmapFontCache(BitmapFont font) {
		this.font = font;
	}

	/** Measures the text; returns this cache's bounds. */
	public TextBounds setText(CharSequence str, float x, float y) {
		textBounds.set(font.getBounds(str));
		return textBounds;
	}

	public TextBounds getBounds() {
		return textBounds;
	}

	/**
	 * Ignored, like the colour setters and draws below; libGDX moves or recolours its cached glyph
	 * vertices.
	 */
	public void setPosition(float x, float y) {
	}

	public void setColor(Color tint) {
	}

	public void setColor(float r, float g, float b, float a) {
	}

	public BitmapFont getFont() {
		return font;
	}

	public void draw(SpriteBatch spriteBatch) {
	}

	public void draw(SpriteBatch spriteBatch, float alphaModulation) {
	}
}
