/*
 * Loads the menu atlas and cuts fixed regions from it: a button strip, four 64-pixel icons and
 * three 32-pixel trophies along the top row. MainScreen calls create() only while texture is null,
 * so a non-null texture marks the whole set as loaded.
 */
package com.renrevex.asteroid.ingame.assets;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.TextField.TextFieldStyle;

/**
 * The main atlas (data/menu.png) and the menu regions cut from it.
 */
public class HudAssets {

	public static Texture texture;
	public static TextureRegion button;
	public static TextureRegion iconShare;
	public static TextureRegion iconFeedback;
	public static TextureRegion iconSoundOn;
	public static TextureRegion iconSoundOff;
	public static TextureRegion iconTrophyGold;
	public static TextureRegion iconTrophySilver;
	public static TextureRegion iconTrophyBronze;

	public static void create() {
		texture = new Texture("data/menu.png");
		// Coordinates are pixels from the atlas's top-left corner, as TextureRegion takes them.
		button = new TextureRegion(texture, 0, 960, 384, 64);
		iconShare = new TextureRegion(texture, 0, 0, 64, 64);
		iconFeedback = new TextureRegion(texture, 64, 0, 64, 64);
		iconSoundOn = new TextureRegion(texture, 128, 0, 64, 64);
		iconSoundOff = new TextureRegion(texture, 192, 0, 64, 64);
		iconTrophyGold = new TextureRegion(texture, 256, 0, 32, 32);
		iconTrophySilver = new TextureRegion(texture, 288, 0, 32, 32);
		iconTrophyBronze = new TextureRegion(texture, 320, 0, 32, 32);
	}

	/** The style of the nickname field. */
	public static TextFieldStyle getTextFieldStyle() {
		// Builds a new style on every call. The 4-pixel strip is the cursor; the square region is
		// both the selection and the background, and neither patch has stretch borders.
		TextureRegion back = new TextureRegion(texture, 0, 64, 64, 64);
		return new TextFieldStyle(FontAssets.fontLarge, Color.WHITE, new NinePatch(new TextureRegion(texture, 64, 64, 4, 32)), back,
				new NinePatch(back));
	}
}
