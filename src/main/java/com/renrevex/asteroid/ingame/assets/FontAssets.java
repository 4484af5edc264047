/*
 * Builds the two menu fonts from one glyph page and one shared texture region, plus a white label
 * style for each. create() must run before any menu label is made.
 */
package com.renrevex.asteroid.ingame.assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;

/**
 * The menu fonts, normal and large, and their white label styles.
 */
public class FontAssets {

	public static BitmapFont font;
	public static BitmapFont fontLarge;
	public static LabelStyle fontStyle;
	public static LabelStyle fontLargeStyle;

	public static void create() {
		FileHandle fontFile = Gdx.files.internal("data/asteroid.fnt");
		TextureRegion region = new TextureRegion(new Texture("data/asteroid.png"));
		font = new BitmapFont(fontFile, region, false);
		// Scales of 0.7 and 0.9 give two sizes from one font file without a second glyph page.
		font.setScale(0.7f);
		fontLarge = new BitmapFont(fontFile, region, false);
		fontLarge.setScale(0.9f);
		fontStyle = new LabelStyle(font, Color.WHITE);
		fontLargeStyle = new LabelStyle(fontLarge, Color.WHITE);
	}
}
