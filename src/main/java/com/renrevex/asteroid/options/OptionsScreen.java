/*
 * Builds the settings screen as a 512x800 scene2d stage holding three groups: the basic menu, the
 * advanced menu and a yes/no confirm dialog. Each check button flips a static GameSettings flag,
 * copies it onto the button and saves it at once. Panels swap by sliding groups 512 units
 * sideways, and advancedView records that a secondary panel is up, so back() returns to the basic
 * menu instead of the previous screen. Built from the game screen, it adds restart and
 * save-and-quit rows behind the confirm dialog; quitting takes two render frames so the loading
 * label is drawn before saving starts.
 */
package com.renrevex.asteroid.options;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.MoveTo;
import com.badlogic.gdx.scenes.scene2d.actions.Remove;
import com.badlogic.gdx.scenes.scene2d.actions.Sequence;
import com.badlogic.gdx.scenes.scene2d.actors.Button;
import com.badlogic.gdx.scenes.scene2d.actors.Button.ClickListener;
import com.badlogic.gdx.scenes.scene2d.actors.Label;
import com.renrevex.asteroid.AsteroidGame;
import com.renrevex.asteroid.Common;
import com.renrevex.asteroid.game.GameAssets;
import com.renrevex.asteroid.game.GameMode;
import com.renrevex.asteroid.game.GameScreen;
import com.renrevex.asteroid.game.GameSettings;
import com.renrevex.asteroid.game.hud.CheckButton;
import com.renrevex.asteroid.game.hud.LabelButton;
import com.renrevex.asteroid.game.sound.Sounds;
import com.renrevex.asteroid.game.tip.TipManager;
import com.renrevex.asteroid.main.MainScreen;

public class OptionsScreen implements Screen {

	/**
	 * Vertical step between rows; the first row sits at 800 - 100 = 700, the next at 610, then
	 * 520, 430 and so on downward.
	 */
	static final int SPACE_PER_BUTTON = 90;
	
	/**
	 * Quit state read by render(): 0 is normal, 1 means the loading label was just put up and must
	 * be drawn once, 2 means save and exit on this frame.
	 */
	protected int quitFrame = 0;

	private static final float BACK_POS_Y = 140;
	/**
	 * Static, so all instances share one reference; each init() replaces it with a new group whose
	 * buttons are wired to the instance being built.
	 */
	private static Group confirmGroup ;
	
	// Texture & font
	private final BitmapFont font;
	private final TextureRegion buttonTexture;
	private final TextureRegion checkedTexture;
	private final TextureRegion uncheckedTexture;
	
	private Stage stage;
	/**
	 * Screen that back() and the restart action switch to.
	 */
	private final Screen previousScreen;
	/**
	 * True only through the GameScreen constructor; it gates the restart and quit rows, clearing
	 * tips, refreshing texture filtering and hiding the bottom ads in hide().
	 */
	private final boolean ingame;
	private Group basicGroup;
	private Group advancedGroup;
	private LabelButton confirmButton;
	private Label loadingLabel;
	/**
	 * True while the advanced menu or the confirm dialog is showing; back() reads it to choose
	 * between sliding home and leaving the screen.
	 */
	private boolean advancedView;

	/**
	 * Seconds left before the hardware Back key is accepted again; the game constructor starts it
	 * at 1.0, while from the main menu it stays 0 and the key works at once.
	 */
	private float backTime;

    /**
     * Uses the shared game HUD font and button and check-box textures.
     */
    public OptionsScreen(GameScreen gameScreen){
    	previousScreen = gameScreen;
    	font = GameAssets.fontLarge;
		buttonTexture = GameAssets.hudButton;
		checkedTexture = GameAssets.hudCheckOn;
		uncheckedTexture = GameAssets.hudCheckOff;
		
		ingame = true;
		backTime = 1.0f;
		
		init();
    }
    
    /**
     * Cuts the button and check-box regions from the main screen's texture: a 384x64 button at (0,
     * 960), the checked box at (384, 992) and the unchecked box at (384, 960), both 32x32.
     */
    public OptionsScreen(MainScreen mainScreen){
    	previousScreen = mainScreen;
    	font = mainScreen.font;
		buttonTexture = new TextureRegion(mainScreen.texture, 0, 960, 384, 64);
		checkedTexture = new TextureRegion(mainScreen.texture, 384, 992, 32, 32);
		uncheckedTexture= new TextureRegion(mainScreen.texture, 384, 960, 32, 32);
		
		ingame = false;
		
		init();
    }
	
	/**
	 * Sizes the stage before the groups are built, because every layout reads stage.width() and
	 * stage.height(); only the basic group is put on stage here, the others are added when needed.
	 */
	private void init() {

		stage = new Stage(512, 800, true);
		quitFrame = 0;
		
		// Centred on the stage and shown only by showLoading() during save-and-quit.
		loadingLabel = new Label("loading", font, "Loading...");
		loadingLabel.x = (stage.width() - loadingLabel.width)/2;
		loadingLabel.y = (stage.height() - loadingLabel.height)/2;
		
		// Create menus and confirm dialog
		createMenu();
		createConfirmDialog();
		createAdvancedMenu();
		
		stage.addActor(basicGroup);
	}

	private void createMenu() {
		basicGroup = new Group();
		
		// Rows are laid out top down from y = 700, with y lowered by SPACE_PER_BUTTON after each
		// pair.
		float y = stage.height() - 100;
		float w = stage.width() ;
		// Sound
		final CheckButton soundButton = new CheckButton("sound", font, "Sounds", buttonTexture, checkedTexture, uncheckedTexture);
		soundButton.checked = GameSettings.soundEnabled;
		soundButton.width = 225;
		soundButton.height = 70;
		// Two columns of 225-wide buttons shifted 125 each side of centre: (512 - 225) / 2 - 125 =
		// 18.5 and 143.5 + 125 = 268.5, leaving a 25-unit gap between them.
		soundButton.x = (w - soundButton.width)/2 - 125;
		soundButton.y = y;		
		soundButton.clickListener = new ClickListener() {
			
			@Override
			public void clicked(Button button) {
				GameSettings.soundEnabled = !GameSettings.soundEnabled;
				soundButton.checked = GameSettings.soundEnabled;
                GameSettings.save();
			}
		};
		basicGroup.addActor(soundButton);
		
		// Music
		final CheckButton musicButton = new CheckButton("music", font, "Music", buttonTexture, checkedTexture, uncheckedTexture);
		musicButton.checked = GameSettings.musicEnabled;
		musicButton.width = 225;
		musicButton.height = 70;
		musicButton.x = (w - musicButton.width)/2 + 125;
		musicButton.y = y;		
		musicButton.clickListener = new ClickListener() {
			
			@Override
			public void clicked(Button button) {
				GameSettings.musicEnabled = !GameSettings.musicEnabled;
				musicButton.checked = GameSettings.musicEnabled;
                GameSettings.save();
                // Music also needs playback updated now, not only the stored flag.
                Sounds.updateMusic();
			}
		};
		basicGroup.addActor(musicButton);
		
		y -= SPACE_PER_BUTTON ;
		
		// Vibrate
		final CheckButton vibrateButton = new CheckButton("vibrate", font, "Vibrate", buttonTexture, checkedTexture, uncheckedTexture);
		vibrateButton.checked = GameSettings.vibrateEnabled;
		vibrateButton.width = 225;
		vibrateButton.height = 70;
		vibrateButton.x = (w - vibrateButton.width)/2 - 125 ;
		vibrateButton.y = y;		
		vibrateButton.clickListener = new ClickListener() {
			
			@Override
			public void clicked(Button button) {
				GameSettings.vibrateEnabled = !GameSettings.vibrateEnabled;
				vibrateButton.checked = GameSettings.vibrateEnabled;
                GameSettings.save();
			}
		};
		basicGroup.addActor(vibrateButton);
		
		// Tips
		final CheckButton tipsButton = new CheckButton("tips", font, "Show tips ", buttonTexture, checkedTexture, uncheckedTexture);
		tipsButton.checked = GameSettings.tipsEnabled;
		tipsButton.width = 225;
		tipsButton.height = 70;
		tipsButton.x = (w - tipsButton.width)/2 + 125 ;
		tipsButton.y = y;		
		tipsButton.clickListener = new ClickListener() {
			
			@Override
			public void clicked(Button button) {
				GameSettings.tipsEnabled = !GameSettings.tipsEnabled;
                GameSettings.save();
				// The flag is saved before the button is updated here, unlike the other toggles;
				// the order has no visible effect.
				tipsButton.checked = GameSettings.tipsEnabled;
				// Update tip manager
				if(!GameSettings.tipsEnabled && ingame){
					TipManager.clear();
					TipManager.update();
				}
			}
		};
		basicGroup.addActor(tipsButton);
		
		y -= SPACE_PER_BUTTON ;
		
		// Auto center
		final CheckButton cameraButton = new CheckButton("center", font, "Auto-center", buttonTexture, checkedTexture, uncheckedTexture);
		cameraButton.checked = GameSettings.autoZoom;
		cameraButton.width = 225;
		cameraButton.height = 70;
		cameraButton.x = (w - cameraButton.width)/2 - 125;
		cameraButton.y = y;		
		cameraButton.clickListener = new ClickListener() {
			
			@Override
			public void clicked(Button button) {
				GameSettings.autoZoom = !GameSettings.autoZoom;
				cameraButton.checked = GameSettings.autoZoom;
                GameSettings.save();
			}
		};
		basicGroup.addActor(cameraButton);
		
		// Zoom in when selected
		final CheckButton zoomButton = new CheckButton("zoom", font, "Auto-zoom", buttonTexture, checkedTexture, uncheckedTexture);
		zoomButton.checked = GameSettings.zoomInWhenSelect;
		zoomButton.width = 225;
		zoomButton.height = 70;
		zoomButton.x = (w - zoomButton.width)/2 + 125 ;
		zoomButton.y = y;		
		zoomButton.clickListener = new ClickListener() {
			
			@Override
			public void clicked(Button button) {
				GameSettings.zoomInWhenSelect = !GameSettings.zoomInWhenSelect;
				zoomButton.checked = GameSettings.zoomInWhenSelect;
                GameSettings.save();
			}
		};
		basicGroup.addActor(zoomButton);
		
		// Advanced
		y -= SPACE_PER_BUTTON ;
		// Same texture for both button states, so pressing gives no texture change.
		Button moreButton = new LabelButton("more", font, "Advanced...", buttonTexture, buttonTexture);
		moreButton.width = 450;
		moreButton.height = 70;
		moreButton.x = (w - moreButton.width)/2 ;
		moreButton.y = y;		
		moreButton.clickListener = new ClickListener() {
			
			@Override
			public void clicked(Button button) {
				showAdvancedMenu();
			}
		};
		basicGroup.addActor(moreButton);
		
		
		// Restart
		if(ingame){
			y -= SPACE_PER_BUTTON ;
			// Not attached to a button directly; confirm() gives it to the dialog's Yes button, so
			// the restart only happens after the second click.
			final ClickListener restartAction = new ClickListener(){
				@Override
				public void clicked(Button button) {
                    AsteroidGame.instance.setScreen(previousScreen);
                    GameMode.restart();
				}			
			};
			Button restartButton = new LabelButton("restart", font, "Restart game", buttonTexture, buttonTexture);
			restartButton.width = 450;
			restartButton.height = 70;
			restartButton.x = (w - restartButton.width)/2 ;
			restartButton.y = y;	
			restartButton.color.set(1, 0.9f, 0.9f, 1);
			restartButton.clickListener = new ClickListener() {
				
				@Override
				public void clicked(Button button) {
					confirm("Yes, restart the game", restartAction);
				}
			};
			basicGroup.addActor(restartButton);
			
			// Quit
			y -= SPACE_PER_BUTTON ;
			// Does not save here: it swaps in the loading label and sets quitFrame, and render()
			// does the save on a later frame.
			final ClickListener mainMenuAction = new ClickListener(){
				@Override
				public void clicked(Button button) {
					showLoading();
					quitFrame = 1;
				}			
			};
			Button quitButton = new LabelButton("quit", font, "Save and quit game", buttonTexture, buttonTexture);
			quitButton.width = 450;
			quitButton.height = 70;
			quitButton.x = (w - quitButton.width)/2 ;
			quitButton.y = y;	
			quitButton.color.set(1, 0.9f, 0.9f, 1);
			quitButton.clickListener = new ClickListener() {
				
				@Override
				public void clicked(Button button) {
					confirm("Yes, save and quit", mainMenuAction);
				}
			};
			basicGroup.addActor(quitButton);
		}
		
		// Return
		LabelButton backButton = new LabelButton("back", font, "Back", buttonTexture, buttonTexture);
		backButton.color.set(Common.COLOR_BUTTON_ACCEPT);
		backButton.width = 450;
		backButton.height = 70;
		backButton.x = (w - backButton.width)/2 ;
		// Back is pinned at a fixed height whatever the number of rows above it.
		backButton.y = BACK_POS_Y;				
		backButton.clickListener = new ClickListener(){
			@Override
			public void clicked(Button button) {
				back();
			}			
		};
		basicGroup.addActor(backButton);
	}
	
	
	/**
	 * Full-width 450x80 rows; these toggles persist through GameSettings.saveConfig() rather than
	 * GameSettings.save().
	 */
	private void createAdvancedMenu(){
		
		advancedGroup = new Group();
		
		float y = stage.height() - 100;
		float w = stage.width() ;
		
		// Limit fps
		final CheckButton fpsButton = new CheckButton("fps", font, "Limit frame rate (FPS)", buttonTexture, checkedTexture, uncheckedTexture);
		fpsButton.checked = GameSettings.limitFrameRate;
		fpsButton.width = 450;
		fpsButton.height = 80;
		fpsButton.x = (w - fpsButton.width)/2 ;
		fpsButton.y = y;		
		fpsButton.clickListener = new ClickListener() {
			
			@Override
			public void clicked(Button button) {
				GameSettings.limitFrameRate = !GameSettings.limitFrameRate;
				fpsButton.checked = GameSettings.limitFrameRate;
                GameSettings.saveConfig();
			}
		};
		advancedGroup.addActor(fpsButton);
		
		// Texture filter
		y -= SPACE_PER_BUTTON;
		final CheckButton textureFilterButton = new CheckButton("filter", font, "High quality textures", buttonTexture, checkedTexture, uncheckedTexture);
		textureFilterButton.checked = GameSettings.useTextureFilter;
		textureFilterButton.width = 450;
		textureFilterButton.height = 80;
		textureFilterButton.x = (w - textureFilterButton.width)/2 ;
		textureFilterButton.y = y;		
		textureFilterButton.clickListener = new ClickListener() {
			
			@Override
			public void clicked(Button button) {
				GameSettings.useTextureFilter = !GameSettings.useTextureFilter;
				textureFilterButton.checked = GameSettings.useTextureFilter;
                GameSettings.saveConfig();
				// From the main menu the new filter choice is only stored; in game the loaded
				// textures are updated as well.
				if(ingame){
					GameAssets.updateTextureFilter(GameSettings.useTextureFilter) ;
				}
			}
		};
		advancedGroup.addActor(textureFilterButton);
		
		// Limit particles
		y -= SPACE_PER_BUTTON;
		final CheckButton limitParticlesButton = new CheckButton("particles", font, "Unlimited particles", buttonTexture, checkedTexture, uncheckedTexture);
		limitParticlesButton.checked = GameSettings.unlimitParticles;
		limitParticlesButton.width = 450;
		limitParticlesButton.height = 80;
		limitParticlesButton.x = (w - limitParticlesButton.width)/2 ;
		limitParticlesButton.y = y;		
		limitParticlesButton.clickListener = new ClickListener() {
			
			@Override
			public void clicked(Button button) {
				GameSettings.unlimitParticles = !GameSettings.unlimitParticles;
				limitParticlesButton.checked = GameSettings.unlimitParticles;
                GameSettings.saveConfig();
			}
		};
		advancedGroup.addActor(limitParticlesButton);
		// End of limit particles
		
		// Show background
		y -= SPACE_PER_BUTTON;
		final CheckButton backgroundButton = new CheckButton("particles", font, "Show background (stars)", buttonTexture, checkedTexture, uncheckedTexture);
		backgroundButton.checked = GameSettings.showBackground;
		backgroundButton.width = 450;
		backgroundButton.height = 80;
		backgroundButton.x = (w - backgroundButton.width)/2 ;
		backgroundButton.y = y;		
		backgroundButton.clickListener = new ClickListener() {
			
			@Override
			public void clicked(Button button) {
				GameSettings.showBackground = !GameSettings.showBackground;
				backgroundButton.checked = GameSettings.showBackground;
                GameSettings.saveConfig();
			}
		};
		advancedGroup.addActor(backgroundButton);
		// End of background
		
		// Return
		y -= SPACE_PER_BUTTON ;
		LabelButton backButton = new LabelButton("back", font, "Back", buttonTexture, buttonTexture);
		backButton.color.set(Common.COLOR_BUTTON_ACCEPT);
		backButton.width = 450;
		backButton.height = 80;
		backButton.x = (w - backButton.width)/2 ;
		backButton.y = BACK_POS_Y;				
		backButton.clickListener = new ClickListener(){
			@Override
			public void clicked(Button button) {
				back();
			}			
		};
		advancedGroup.addActor(backButton);
	}
	
	/**
	 * Cancel sits 60 below centre and Yes 60 above: (800 - 70) / 2 = 365 gives y = 305 and y =
	 * 425. Yes gets no listener here; confirm() supplies one each time.
	 */
	private void createConfirmDialog(){
		confirmGroup = new Group();
		final float buttonHeight = 70 ;
		Button button = new LabelButton("cancel", font, "No, return to menu", buttonTexture, buttonTexture);
		button.width = 400;
		button.height = buttonHeight;
		button.x = (stage.width() - button.width)/2 ;
		button.y = (stage.height() - button.height)/2 - 60;
		button.color.set(Common.COLOR_BUTTON_DENY);
		button.clickListener = new ClickListener() {
			
			@Override
			public void clicked(Button button) {
				// confirm() set advancedView, so back() goes to showBasicMenu(), which also takes
				// this dialog off the stage.
				back();
			}
		};
		confirmGroup.addActor(button);
		
		button = new LabelButton("confirm", font, "Yes", buttonTexture, buttonTexture);
		button.width = 400;
		button.height = buttonHeight;
		button.x = (stage.width() - button.width)/2 ;
		button.y = (stage.height() - button.height)/2 + 60;
		button.color.set(Common.COLOR_BUTTON_ACCEPT);
		confirmGroup.addActor(button);
		
		// Kept so confirm() can change its text and action for each use.
		this.confirmButton = (LabelButton) button;
	}
	
	private void showAdvancedMenu(){
		advancedView = true;
		// The basic group slides to x = -512 in 0.2 s and then leaves the stage; the advanced
		// group is snapped to x = 512 and slides in to 0.
		basicGroup.action(Sequence.$(MoveTo.$(-512, 0, 0.2f), Remove.$()));			
		// Drops a slide-out that showBasicMenu() queued while this menu was off the stage.
		advancedGroup.clearActions();
		advancedGroup.action(Sequence.$(MoveTo.$(512, 0, 0), Sequence.$(MoveTo.$(0, 0, 0.2f))));
		
		stage.addActor(advancedGroup);
	}
	
	private void showBasicMenu(){
		// The dialog is dropped at once with no slide, since the basic menu may be returning from
		// either the confirm dialog or the advanced menu.
		if(confirmGroup.parent != null){
			confirmGroup.remove();
		}
		advancedView = false;
		advancedGroup.action(Sequence.$(MoveTo.$(512, 0, 0.2f), Remove.$()));			
		// The basic group left the stage through Remove, so it is snapped to x = -512, slides back
		// in, and is re-added just below.
		basicGroup.action(Sequence.$(MoveTo.$(-512, 0, 0), Sequence.$(MoveTo.$(0, 0, 0.2f))));
		
		stage.addActor(basicGroup);
	}
	
	private void showLoading(){
		// Clearing removes every group, so no button can be pressed while the save is pending.
		stage.clear();
		
		stage.addActor(loadingLabel);
	}
	

	/**
	 * Sets advancedView so Back or Cancel leads to the basic menu; the Yes listener is replaced on
	 * each call, so only the latest action runs.
	 */
	private void confirm(String yesMessage, ClickListener action){
		advancedView = true;
		basicGroup.action(Sequence.$(MoveTo.$(-512, 0, 0.2f), Remove.$()));			
		confirmGroup.action(Sequence.$(MoveTo.$(512, 0, 0), Sequence.$(MoveTo.$(0, 0, 0.2f))));
		stage.addActor(confirmGroup);
		
		confirmButton.setText(yesMessage);
		confirmButton.clickListener = action;
	}
	
	@Override
	public void dispose() {
		stage.dispose();
	}

	@Override
	public void show() {
        // Ads are shown on every show(), but hide() only hides them in game.
        AsteroidGame.gameEventHandler.onShowBottomAds();
		Gdx.input.setInputProcessor(stage);
		// Catching Back keeps the key from leaving the app, so render() can poll it.
		Gdx.input.setCatchBackKey(true);
	}

	@Override
	public void hide() {
		if(ingame){
			// Remove bottom ads
            AsteroidGame.gameEventHandler.onHideBottomAds();
		}
		Gdx.input.setInputProcessor(null);
		// The stage is released whenever this screen is hidden, including when back() switches to
		// the previous screen.
		dispose();
	}

	@Override
	public void pause() {
	}

	
	/**
	 * Called by both Back buttons, Cancel and the hardware key, so all share one exit path.
	 */
	private void back(){
        if(advancedView){
        	showBasicMenu();        		
        }
        else{
        	// Return to the previous screen
        	AsteroidGame.instance.setScreen(previousScreen);
        }

	}
	
	@Override
	public void render(float delta) {
		Gdx.graphics.getGL10().glClear(GL10.GL_COLOR_BUFFER_BIT);
		
		// When quitting, draw the loading frame once, then save and exit
		if (quitFrame == 1){
			quitFrame = 2;
			stage.act(delta);
			stage.draw();
		}
		else
		if (quitFrame == 2) {
			saveAndExit();
		}
		else{
			// A held Back key fires at most every 0.5 s; at 60 fps with delta about 0.0167, that
			// is about 30 frames between calls.
			if(backTime <= 0 && Gdx.input.isKeyPressed(Input.Keys.BACK)){
				backTime = 0.5f;
				back();
			}
			if(backTime > 0 ){
				backTime -= delta;
			}
			stage.act(delta);
			stage.draw();
		}
	}
	
	/**
	 * saveGame() runs on a new thread, and quitGame() is called right away on the render thread
	 * without waiting for it.
	 */
	private void saveAndExit(){
		new Thread(new Runnable(){
			@Override
			public void run() {
			    GameSettings.saveGame();
			}			
		}).start();
		
        AsteroidGame.instance.quitGame();
	}
	
	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void resume() {
	}

}
