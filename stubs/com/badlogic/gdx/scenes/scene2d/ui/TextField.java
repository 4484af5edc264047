// Stand-in for the libGDX engine (0.9.2-era scene2d.ui): a one-line text input.
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

/** A touch gives it its stage's keyboard focus; typed characters are appended, backspace deletes. */
public class TextField extends Actor {

	public static class TextFieldStyle {
		public BitmapFont font;
		public Color fontColor;
		public NinePatch cursor;
		public TextureRegion selection;
		public NinePatch background;

		public TextFieldStyle(BitmapFont font, Color fontColor, NinePatch cursor, TextureRegion selection, NinePatch background) {
			this.font = font;
			this.fontColor = fontColor;
			this.cursor = cursor;
			this.selection = selection;
			this.background = background;
		}
	}

	private final TextFieldStyle style;
	private String text;

	public TextField(String text, TextFieldStyle style) {
		this.text = text;
		this.style = style;
		height = style.font.getLineHeight();
	}

	public String getText() {
		return text;
	}

	@Override
	protected boolean touchDown(float x, float y, int pointer) {
		getStage().setKeyboardFocus(this);
		return true;
	}

	@Override
	protected boolean keyTyped(char character) {
		// Edits happen only at the end in this stub, unlike libGDX's field, which inserts and
		// deletes at its cursor.
		if (character == '\b') {
			if (text.length() > 0) text = text.substring(0, text.length() - 1);
		} else if (character >= ' ') {
			text += character;
		}
		return true;
	}

	@Override
	protected void draw(SpriteBatch batch, float parentAlpha) {
		// The background, cursor and selection are not drawn here, unlike libGDX.
		style.font.setColor(style.fontColor);
		style.font.draw(batch, text, x, y + height);
	}
}
