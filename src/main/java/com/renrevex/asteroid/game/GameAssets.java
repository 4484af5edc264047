/*
 * Loads the game's textures and fonts into static fields that other game code reads directly.
 * create() opens three image atlases and a font image, sets the filter setting on all four, builds
 * two fonts from one font file, and then cuts the atlases into TextureRegion fields and arrays,
 * mostly through the unitRegion and region64 grid helpers. The regions point into the atlas
 * textures, so they can only be drawn while those textures exist. dispose() releases the textures
 * and fonts, guarded by the flag that create() sets as its last step.
 */
package com.renrevex.asteroid.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.Texture.TextureWrap;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Abstract and made only of static members, so its state is reached through the class itself
 * rather than through an instance.
 */
public abstract class GameAssets {

	// asset loading status
	private static boolean initialized = false;

	// background graphics
	public static Texture starfield;
	/**
	 * Package-private, unlike the other regions, so only code in this package can read it. It
	 * covers a 1024 by 512 area that starts 512 pixels down the horizon atlas.
	 */
	static TextureRegion background;

	// hud graphics and informations
	public static BitmapFont font;
	/**
	 * Built from the same font file and font image as font, and differs from it only in scale: 0.9
	 * against 0.7.
	 */
	public static BitmapFont fontLarge;
	public static TextureRegion hudBuildBackground;
	public static TextureRegion hudUnitBackground;
	public static TextureRegion hudMonitorBackground;
	public static TextureRegion hudButtonPressed;
	public static TextureRegion hudButtonUnpressed;
	public static TextureRegion hudButton;
	public static TextureRegion hudIconPause;
	public static TextureRegion hudIconHelp;
	public static TextureRegion hudIconFast;
	public static TextureRegion hudIconScore;
	public static TextureRegion hudIconEnergy;
	public static TextureRegion hudCheckOn;
	public static TextureRegion hudCheckOff;
	public static TextureRegion hudIconSell;
	public static TextureRegion hudIconRepair;
	public static TextureRegion hudTipBack;
	public static TextureRegion hudProgressBar;

	// in game unit graphics
	public static TextureRegion emptySlot;
	public static TextureRegion selection;
	public static TextureRegion helper;
	public static TextureRegion placeholderUnit;
	public static TextureRegion smallProgressBar;
	public static TextureRegion commandCenter;
	public static TextureRegion repairUnit;
	public static TextureRegion weaponBaseUnit;
	/**
	 * Each array holds the variants of one kind of sprite, and create() fixes its length: two
	 * entries for repairDrone, energyUnit and shieldUnit, and six for each weapon unit.
	 */
	public static TextureRegion[] repairDrone;
	public static TextureRegion[] energyUnit;
	public static TextureRegion[] shieldUnit;
	public static TextureRegion[] blasterUnit;
	public static TextureRegion[] missileUnit;
	public static TextureRegion[] freezeUnit;
	public static TextureRegion[] laserUnit;

	// in game shots
	public static TextureRegion[] blasterShots;
	public static TextureRegion[] missileShots;
	public static TextureRegion[] freezeShots;
	public static TextureRegion[] laserShots;

	// asteroids
	public static TextureRegion[] asteroids;
	public static TextureRegion frozenAsteroid;
	public static TextureRegion eletricAsteroid;

	// particle effects
	public static TextureRegion[] particleSparks;
	public static TextureRegion[] particleExplosion;
	public static TextureRegion[] particleAsteroid;

	// other entities
	public static TextureRegion[] bonus;
	public static TextureRegion[] bonusIcons;

	// atlas anchor
	private static Texture textureHorizon;
	/**
	 * Atlas textures that the regions are cut from. They hold the image data, so a region stays
	 * drawable only until dispose() releases its texture.
	 */
	private static Texture textureEntities;
	private static Texture fontTexture;

	/**
	 * The four textures are created first because updateTextureFilter calls setFilter on each of
	 * them. The regions below also need textureHorizon and textureEntities to exist already.
	 */
	public static void create() {
		// horizon atlas
		textureHorizon = new Texture("data/horizon.png");

		// entities atlas
		textureEntities = new Texture("data/entities.png");

		// starfield background
		starfield = new Texture("data/starfield.jpg");
		// Repeat wrapping makes texture coordinates outside 0 to 1 tile the starfield image, so
		// one texture can fill or scroll across an area larger than itself.
		starfield.setWrap(TextureWrap.Repeat, TextureWrap.Repeat);

		// load font texture and set the texture filter
		fontTexture = new Texture("data/asteroid.png");
		// Placed after all four textures are assigned, since it dereferences each one; called any
		// earlier, it would hit a null field.
		updateTextureFilter(GameSettings.useTextureFilter);

		// load font
		FileHandle fontFile = Gdx.files.internal("data/asteroid.fnt");

		// normal size
		font = new BitmapFont(fontFile, new TextureRegion(fontTexture), false);
		// Both fonts wrap the same fontTexture in separate regions, so the filter set above
		// applies to both.
		font.setScale(0.7f);

		// large size
		fontLarge = new BitmapFont(fontFile,
				new TextureRegion(fontTexture), false);
		fontLarge.setScale(0.9f);

		// load horizons and ui
		background = new TextureRegion(textureHorizon, 0, 512, 1024, 512);
		// The region constructor takes a pixel x and y measured from the atlas's top-left corner,
		// then a width and height. For example, hudBuildBackground spans x 0 to 512 and y 0 to
		// 320.
		hudBuildBackground = new TextureRegion(textureHorizon, 0, 0, 512, 320);
		hudUnitBackground = new TextureRegion(textureHorizon, 512, 268, 512,
				180);
		hudMonitorBackground = new TextureRegion(textureHorizon, 512, 0, 512,
				64);
		hudButtonPressed = new TextureRegion(textureHorizon, 896, 128, 128, 128);
		hudButtonUnpressed = new TextureRegion(textureHorizon, 640, 128, 128,
				128);
		hudCheckOn = new TextureRegion(textureHorizon, 384, 416, 32, 32);
		hudCheckOff = new TextureRegion(textureHorizon, 384, 384, 32, 32);
		hudIconSell = new TextureRegion(textureHorizon, 514, 64, 62, 64);
		hudIconRepair = new TextureRegion(textureHorizon, 576, 64, 64, 64);
		hudIconScore = new TextureRegion(textureHorizon, 640, 64, 64, 64);
		hudIconEnergy = new TextureRegion(textureHorizon, 704, 64, 64, 64);
		hudIconPause = new TextureRegion(textureHorizon, 960, 64, 64, 64);
		hudIconHelp = new TextureRegion(textureHorizon, 768, 64, 64, 64);
		hudIconFast = new TextureRegion(textureHorizon, 832, 64, 64, 64);
		hudTipBack = new TextureRegion(textureHorizon, 0, 320, 512, 64);
		hudButton = new TextureRegion(textureHorizon, 0, 384, 384, 64);
		hudProgressBar = new TextureRegion(textureHorizon, 896, 64, 64, 64);

		// load in game sprites
		smallProgressBar = new TextureRegion(textureEntities, 180, 820, 20, 20);
		// Fixed pixel coordinates here are tied to the layout of entities.png, so moving a sprite
		// in that image means updating its numbers here.
		emptySlot = new TextureRegion(textureEntities, 384, 0, 128, 128);
		selection = new TextureRegion(textureEntities, 768, 512, 128, 128);
		helper = new TextureRegion(textureEntities, 768, 896, 128, 128);
		placeholderUnit = new TextureRegion(textureEntities, 896, 512, 128, 128);
		weaponBaseUnit = new TextureRegion(textureEntities, 896, 640, 128, 128);
		commandCenter = new TextureRegion(textureEntities, 0, 0, 128, 128);
		repairUnit = new TextureRegion(textureEntities, 0, 128, 128, 128);
		repairDrone = new TextureRegion[] {
				new TextureRegion(textureEntities, 768, 640, 128, 128),
				new TextureRegion(textureEntities, 896, 768, 128, 128) };

		// function units
		energyUnit = new TextureRegion[] { unitRegion(1, 0), unitRegion(1, 1) };
		// unitRegion(1, 0) picks the 128-pixel cell in column 1, row 0, which is pixels 128 to 256
		// across and 0 to 128 down.
		shieldUnit = new TextureRegion[] { unitRegion(2, 0), unitRegion(2, 1) };
		// Each weapon unit takes six cells from three places. For blasters, (4, 0) and (4, 1) sit
		// at x 512, while (0, 2) and (0, 3) come from column 0 at y 256 and 384. The order of the
		// entries, not the grid, decides which index maps to which cell.
		blasterUnit = new TextureRegion[] { unitRegion(4, 0), unitRegion(4, 1),
				unitRegion(0, 2), unitRegion(0, 3), unitRegion(4, 2),
				unitRegion(4, 3) };
		missileUnit = new TextureRegion[] { unitRegion(5, 0), unitRegion(5, 1),
				unitRegion(1, 2), unitRegion(1, 3), unitRegion(5, 2),
				unitRegion(5, 3) };
		freezeUnit = new TextureRegion[] { unitRegion(6, 0), unitRegion(6, 1),
				unitRegion(2, 2), unitRegion(2, 3), unitRegion(6, 2),
				unitRegion(6, 3) };
		laserUnit = new TextureRegion[] { unitRegion(7, 0), unitRegion(7, 1),
				unitRegion(3, 2), unitRegion(3, 3), unitRegion(7, 2),
				unitRegion(7, 3) };
		// shots
		blasterShots = new TextureRegion[] {
				new TextureRegion(textureEntities, 384, 128, 32, 64),
				new TextureRegion(textureEntities, 416, 128, 32, 64) };
		// Shots are 32 by 64 pixel pairs laid side by side: x steps by 32 within a pair, and each
		// weapon's pair sits at its own x or y offset.
		missileShots = new TextureRegion[] {
				new TextureRegion(textureEntities, 448, 128, 32, 64),
				new TextureRegion(textureEntities, 480, 128, 32, 64) };
		freezeShots = new TextureRegion[] {
				new TextureRegion(textureEntities, 384, 192, 32, 64),
				new TextureRegion(textureEntities, 416, 192, 32, 64) };
		laserShots = new TextureRegion[] {
				new TextureRegion(textureEntities, 448, 192, 32, 64),
				new TextureRegion(textureEntities, 480, 192, 32, 64) };

		// asteroids
		asteroids = new TextureRegion[] { unitRegion(0, 4), unitRegion(0, 5),
				unitRegion(0, 6), unitRegion(0, 7),
				new TextureRegion(textureEntities, 512, 512, 256, 256), };
		// The fifth asteroids entry above is a 256 by 256 region at (512, 512), twice the width
		// and height of the four cells before it. frozenAsteroid comes from cell (3, 7), which is
		// pixels (384, 896).
		frozenAsteroid = unitRegion(3, 7);
		eletricAsteroid = unitRegion(6, 6);

		// particle effect regions
		particleSparks = new TextureRegion[] { region64(2, 8), region64(3, 8),
				region64(4, 8), region64(5, 8), region64(6, 8), region64(2, 9),
				region64(3, 9), region64(4, 9), region64(5, 9), region64(6, 9) };
		// particleSparks holds ten 64-pixel frames from rows 8 and 9. The explosion holds eight
		// 128-pixel frames read row by row: three from row 5, three from row 6 and two from row 7.
		// For example, unitRegion(3, 6) is pixels (384, 768).
		particleExplosion = new TextureRegion[] { unitRegion(1, 5),
				unitRegion(2, 5), unitRegion(3, 5),

				unitRegion(1, 6), unitRegion(2, 6), unitRegion(3, 6),

				unitRegion(1, 7), unitRegion(2, 7),

		};
		// region64(8, 14) is pixels (512, 896) and region64(11, 13) is pixels (704, 832).
		particleAsteroid = new TextureRegion[] { region64(8, 14),
				region64(8, 15), region64(9, 14), region64(9, 15),
				region64(10, 14), region64(10, 15), region64(11, 12),
				region64(11, 13), };

		// assign other regions
		bonus = new TextureRegion[] {
				new TextureRegion(textureEntities, 896, 960, 64, 64), // score
				new TextureRegion(textureEntities, 960, 896, 64, 64), // sell
				new TextureRegion(textureEntities, 960, 960, 64, 64), // repair
				new TextureRegion(textureEntities, 896, 896, 64, 64), // unknown
		};
		// Index-aligned with bonus: score, sell, repair, then the last entry. The first three
		// reuse the HUD icon regions, and the fourth is a new region with the same coordinates as
		// bonus[3].
		bonusIcons = new TextureRegion[] {
				hudIconScore,
				hudIconSell,
				hudIconRepair,
				new TextureRegion(textureEntities, 896, 896, 64, 64), // unknown
		};
		// set initialized flag
		initialized = true;
	}

	/**
	 * Cuts the 128-pixel cell at column x, row y from the entities atlas; for example, (6, 6)
	 * gives pixels (768, 768). It reads textureEntities, so it only works once create() has loaded
	 * that texture.
	 */
	private static TextureRegion unitRegion(int x, int y) {
		return new TextureRegion(textureEntities, x * 128, y * 128, 128, 128);
	}

	/**
	 * Works like unitRegion on a 64-pixel grid, so region64(2 * x, 2 * y) starts where
	 * unitRegion(x, y) starts. For example, region64(5, 9) is pixels (320, 576).
	 */
	private static TextureRegion region64(int x, int y) {
		return new TextureRegion(textureEntities, x * 64, y * 64, 64, 64);
	}

	/**
	 * Does nothing unless create() has finished, so a repeated call or a call before create()
	 * returns without touching the null fields.
	 */
	public static void dispose() {
		if (initialized) {
			// Clearing the flag first makes the guard turn away any later call, and create() must
			// run again before the assets are used.
			initialized = false;

			// dispose all assets
			textureHorizon.dispose();
			// Each texture and font is released once and its field set to null, so a later use of
			// these fields fails with a NullPointerException rather than reaching released memory.
			textureHorizon = null;

			textureEntities.dispose();
			textureEntities = null;

			fontTexture.dispose();
			fontTexture = null;

			font.dispose();
			font = null;

			fontLarge.dispose();
			fontLarge = null;

			starfield.dispose();
			starfield = null;

			// delete object references
			background = null;
			hudBuildBackground = null;
			hudButton = null;
		}
	}

	/**
	 * Switches all four textures between linear filtering, which blends neighbouring pixels when
	 * scaled, and nearest filtering, which keeps hard pixel edges. The branch follows
	 * GameSettings.useTextureFilter, and create() must have assigned the textures first.
	 */
	public static void updateTextureFilter(boolean useFilter) {
		if (GameSettings.useTextureFilter) {
			textureHorizon.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			textureEntities.setFilter(TextureFilter.Linear,
					TextureFilter.Linear);
			starfield.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			fontTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		} else {
			textureHorizon
					.setFilter(TextureFilter.Nearest, TextureFilter.Nearest);
			textureEntities.setFilter(TextureFilter.Nearest,
					TextureFilter.Nearest);
			starfield.setFilter(TextureFilter.Nearest, TextureFilter.Nearest);
			fontTexture.setFilter(TextureFilter.Nearest, TextureFilter.Nearest);
		}
	}
}
