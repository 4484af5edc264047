// Stand-in for the libGDX engine (0.9.2-era scene2d): a line of text.
package com.badlogic.gdx.scenes.scene2d.actors;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;

/** Sized by the bounds of its text. */
public class Label extends Actor {
	/**
	 * This stub never draws its text, unlike libGDX's label.
	 */
	public BitmapFont font;
	public String text;

	public Label(String name, BitmapFont font) {
		this(name, font, "");
	}

	public Label(String name, BitmapFont font, String text) {
		super(name);
		this.font = font;
		setText(text);
	}

	public void setText(String text) {
		this.text = text;
		BitmapFont.TextBounds bounds = font.getMultiLineBounds(text);
		width = bounds.width;
		height = bounds.height;
	}
}
