// Stand-in for the libGDX engine (0.9.2-era scene2d.ui): a text in a style.
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFont.TextBounds;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Sized by its text; when wrapped, its width stays and its height follows the wrapped text.
 */
public class Label extends Actor {

	public static class LabelStyle {
		public BitmapFont font;

		/**
		 * fontColor is dropped in this stub, unlike libGDX, which keeps it in the style.
		 */
		public LabelStyle(BitmapFont font, Color fontColor) {
			this.font = font;
		}
	}

	private final TextBounds bounds = new TextBounds();
	private LabelStyle style;
	private CharSequence text;
	private boolean wrap;

	public Label(CharSequence text, LabelStyle style) {
		this.text = text;
		setStyle(style);
	}

	public void setText(CharSequence text) {
		this.text = text;
		layout();
	}

	public void setStyle(LabelStyle style) {
		this.style = style;
		layout();
	}

	public void setWrap(boolean wrap) {
		this.wrap = wrap;
		layout();
	}

	public void setAlignment(int align) {
		setAlignment(align, align);
	}

	/**
	 * Both alignments are ignored here, unlike libGDX.
	 */
	public void setAlignment(int labelAlign, int lineAlign) {
	}

	private void layout() {
		if (wrap) {
			bounds.set(style.font.getWrappedBounds(text, width));
		} else {
			bounds.set(style.font.getMultiLineBounds(text));
			width = bounds.width;
		}
		height = bounds.height;
	}
}
