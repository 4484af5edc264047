/*
 * Main menu screen. It owns a 480×800 stage holding the starfield and exactly one Menu at a time.
 * show(Menu) swaps the shown menu and remembers only the one before it, so back() goes a single
 * step. The stage's key handler sends BACK to back() and MENU to an OptionsScreen that is given
 * this screen to return to. The first main screen creates the shared assets, and later ones reuse
 * them.
 */
package com.renrevex.asteroid.main;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.renrevex.asteroid.AsteroidGame;
import com.renrevex.asteroid.Common;
import com.renrevex.asteroid.ingame.assets.BackgroundAssets;
import com.renrevex.asteroid.ingame.assets.FontAssets;
import com.renrevex.asteroid.ingame.assets.HudAssets;
import com.renrevex.asteroid.ingame.hud.HudButton;
import com.renrevex.asteroid.ingame.hud.LabelButton;
import com.renrevex.asteroid.options.OptionsScreen;
import com.renrevex.translation.Translate;

/**
 * The main screen: one menu at a time over the starfield. BACK goes to the previous menu (at the
 * main menu it closes the app) and MENU opens the options.
 */
public class MainScreen implements Screen {

	public final Stage stage;
	public final BitmapFont font;
	/** The main atlas. */
	public final Texture texture;
	public final Menu helpMenu;
	/** The story menu; the lite edition never opens it. */
	public Menu campaignMenu;

	private final MainMenu mainMenu;
	private Menu menu;
	private Menu previous;

	public MainScreen() {
		// Loaded once, shared by every main screen.
		if (HudAssets.texture == null) {
			FontAssets.create();
			HudAssets.create();
			BackgroundAssets.create();
		}
		font = FontAssets.fontLarge;
		texture = HudAssets.texture;

		// Virtual 480×800 stage, stretched to the screen; every menu sizes itself to it.
		stage = new Stage(480, 800, true) {
			@Override
			public boolean keyDown(int keycode) {
				if (keycode == Keys.BACK) {
					back();
					return true;
				}
				if (keycode == Keys.MENU) {
					AsteroidGame.instance.setScreen(new OptionsScreen(MainScreen.this));
					return true;
				}
				// Other keys reach the stage's normal handling.
				return super.keyDown(keycode);
			}
		};

		Starfield starfield = new Starfield("starfield", BackgroundAssets.starfieldTexture);
		// Full stage size, so the repeating texture covers the whole view.
		starfield.width = stage.width();
		starfield.height = stage.height();
		stage.addActor(starfield);

		helpMenu = new Menu();
		helpMenu.width = stage.width();
		helpMenu.height = stage.height();
		helpMenu.header(Translate.fromTag("main_help"));
		Label text = new Label(Translate.fromTag("main_help_text"), FontAssets.fontStyle);
		// The text wraps within 40-pixel margins on each side, and its top sits 100 pixels below
		// the top of the stage.
		text.width = helpMenu.width - 80;
		text.setWrap(true);
		text.x = 40;
		text.y = helpMenu.height - 100 - text.height;
		helpMenu.addActor(text);
		LabelButton backButton = new LabelButton("back", 200, 64, Translate.fromTag("main_back"));
		backButton.x = 40;
		// Sits on the footer line so the bottom banner does not cover it.
		backButton.y = Common.FOOTER_HEIGHT;
		backButton.clickListener = new HudButton.ClickListener() {
			@Override
			public void click(HudButton b) {
				// Returns to whichever menu was shown before help.
				back();
			}
		};
		helpMenu.addActor(backButton);

		mainMenu = new MainMenu(this);
	}

	/** Replaces the shown menu, remembering it for back(). */
	public void show(Menu next) {
		if (menu != null) {
			menu.remove();
		}
		// Only one step of history. After A → B → C, back() from C shows B, and back() again shows
		// C, not A.
		previous = menu;
		menu = next;
		stage.addActor(next);
		next.show();
	}

	public void back() {
		if (menu == mainMenu) {
			// At the main menu, BACK leaves the app instead of going back.
			Gdx.app.exit();
		}
		else {
			show(previous);
		}
	}

	public void home() {
		show(mainMenu);
	}

	@Override
	public void show() {
		// Catching BACK sends it to the stage's keyDown instead of letting the system close the
		// app.
		Gdx.input.setInputProcessor(stage);
		Gdx.input.setCatchBackKey(true);
		if (menu == null) {
			home();
		}
		else {
			// Back from the options: the menu follows what they changed.
			menu.show();
		}
	}

	@Override
	public void render(float delta) {
		// Only the colour buffer is cleared; the starfield covers the whole stage every frame.
		Gdx.graphics.getGL10().glClear(GL10.GL_COLOR_BUFFER_BIT);
		stage.act(delta);
		stage.draw();
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void hide() {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
		// The shared font and atlas textures are not freed here, because later main screens reuse
		// them.
		mainMenu.dispose();
		stage.dispose();
	}
}
