/*
 * Text variant of HudButton: it draws the button, then its text in the large font, centred over
 * it.
 */
package com.renrevex.asteroid.ingame.hud;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFont.TextBounds;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.renrevex.asteroid.ingame.assets.FontAssets;

/**
 * Menu button with a text in the large font, centred.
 */
public class LabelButton extends HudButton {

	public String text;

	public LabelButton(String name, float width, float height, String text) {
		super(name, width, height, null);
		this.text = text;
	}

	public void setText(String text) {
		this.text = text;
	}

	@Override
	protected void draw(SpriteBatch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		BitmapFont font = FontAssets.fontLarge;
		TextBounds bounds = font.getBounds(text);
		// BitmapFont draws down from the given y, so adding half the text height to the middle
		// centres the text. For example, height 64 and text height 20 give y + 42.
		font.draw(batch, text, x + (width - bounds.width) / 2, y + (height + bounds.height) / 2);
	}
}
