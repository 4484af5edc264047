/*
 * Builds the title screen on a Menu sized to the main screen's stage: a square logo at the top,
 * four centred text buttons stepping down by SPACE_PER_BUTTON, and a row of three icon buttons
 * beneath them. Each button's listener either switches the MainScreen to another menu or passes
 * the action to GameContext.EVENT_HANDLER. show() syncs the mute icon with the saved settings,
 * reloads the title assets into the logo and highlights the survival button once after
 * GameContext.SURVIVAL_JUST_ACTIVATED is set. dispose() releases the title assets that the
 * constructor and show() create.
 */
package com.renrevex.asteroid.main;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.renrevex.asteroid.Common;
import com.renrevex.asteroid.GameContext;
import com.renrevex.asteroid.game.GameSettings;
import com.renrevex.asteroid.ingame.assets.HudAssets;
import com.renrevex.asteroid.game.sound.Sounds;
import com.renrevex.asteroid.ingame.assets.TitleAssets;
import com.renrevex.asteroid.ingame.hud.HudButton;
import com.renrevex.asteroid.ingame.hud.LabelButton;
import com.renrevex.translation.Translate;

/**
 * Main menu.
 *
 */
public class MainMenu extends Menu {

    /** Size in pixels per button. */
    static final int SPACE_PER_BUTTON = 100;

    /** Top logo. */
    private final Image logo;

    /** Play Survival button. */
    private final LabelButton playSurvivalButton;

    /** Mute/unmute button. */
    private final HudButton muteButton;

    /** Create MainMenu. */
    public MainMenu(final MainScreen mainScreen) {
        super();
        width = mainScreen.stage.width();
        height = mainScreen.stage.height();

        // Logo
        TitleAssets.create();
        // The logo is a square as wide as the stage, pinned to the top edge; on a 480x800 stage it
        // is 480x480 at y = 320.
        logo = new Image(TitleAssets.mainTitle);
        logo.width = width;
        logo.height = width;
        logo.y = height - logo.height;
        addActor(logo);

        // The first row sits 300 pixels below the top and each later row 100 lower. On an 800-high
        // stage the text buttons are at 500, 400, 300 and 200, and the icon row is at 100.
        float y = height - 300f;
        final float w = width;

        final LabelButton playStoryButton = new LabelButton("playStory", 350f, 64f, Translate.fromTag("main_play_story"));
        // The 350-wide button is centred, e.g. (480 - 350) / 2 = 65.
        playStoryButton.x = (w - playStoryButton.width) / 2f;
        playStoryButton.y = y;
        playStoryButton.clickListener = new HudButton.ClickListener() {
            @Override
            public void click(HudButton b) {
                // In the lite build story mode is never opened from here; the event handler is
                // asked to show the full-game ads instead.
                if (Common.LITE_VERSION) {
                    GameContext.EVENT_HANDLER.onShowFullGameAds();
                }
                else {
                    mainScreen.show(mainScreen.campaignMenu);
                }
            }
        };
        addActor(playStoryButton);
        y -= SPACE_PER_BUTTON;

        playSurvivalButton = new LabelButton("playSurvival", 350f, 64f, Translate.fromTag("main_play_survival"));
        playSurvivalButton.x = (w - playSurvivalButton.width) / 2f;
        playSurvivalButton.y = y;
        playSurvivalButton.clickListener = new HudButton.ClickListener() {
            @Override
            public void click(HudButton b) {
                // A new SurvivalMenu is built on every click, unlike the campaign and help menus,
                // which are fields of mainScreen and are reused.
                mainScreen.show(new SurvivalMenu(mainScreen));
            }
        };
        addActor(playSurvivalButton);
        y -= SPACE_PER_BUTTON;

        final LabelButton helpButton = new LabelButton("helpButton", 350f, 64f, Translate.fromTag("main_help"));
        helpButton.x = (w - helpButton.width) / 2f;
        helpButton.y = y;
        helpButton.clickListener = new HudButton.ClickListener() {
            @Override
            public void click(HudButton b) {
                mainScreen.show(mainScreen.helpMenu);
            }
        };
        addActor(helpButton);
        y -= SPACE_PER_BUTTON;

        final LabelButton moreGamesButton = new LabelButton("leaderboard", 350f, 64f, "More games");
        moreGamesButton.x = (w - moreGamesButton.width) / 2f;
        moreGamesButton.y = y;
        moreGamesButton.clickListener = new HudButton.ClickListener() {
            @Override
            public void click(HudButton b) {
                GameContext.EVENT_HANDLER.onOpenRenrevexPlus();
            }
        };
        addActor(moreGamesButton);
        y -= SPACE_PER_BUTTON;

        // Three icon buttons share 320 of the 350 pixels spanned by the text buttons. Each is
        // about 106.7 wide, the outer two line up with the more games button's edges, and
        // neighbours are about 15 pixels apart.
        final float smallerButtonWidth = 320f / 3f;
        final HudButton shareButton = new HudButton("beintooButton", smallerButtonWidth, 64f, HudAssets.iconShare);
        shareButton.x = moreGamesButton.x;
        shareButton.y = y;
        shareButton.clickListener = new HudButton.ClickListener() {
            @Override
            public void click(HudButton b) {
                GameContext.EVENT_HANDLER.onOpenShare();
            }
        };
        addActor(shareButton);

        final HudButton feedbackButton = new HudButton("feedbackButton", smallerButtonWidth, 64f, HudAssets.iconFeedback);
        // The middle icon is centred on the stage, so with the text buttons at x = 65 it spans
        // about 186.7 to 293.3.
        feedbackButton.x = (width - smallerButtonWidth) / 2f;
        feedbackButton.y = y;
        feedbackButton.clickListener = new HudButton.ClickListener() {
            @Override
            public void click(HudButton b) {
                GameContext.EVENT_HANDLER.onOpenFeedback();
            }
        };
        addActor(feedbackButton);

        muteButton = new HudButton("muteButton", smallerButtonWidth, 64f, HudAssets.iconSoundOn);
        // The right edge of this icon lines up with the right edge of the more games button.
        muteButton.x = moreGamesButton.x + moreGamesButton.width - smallerButtonWidth;
        muteButton.y = y;
        muteButton.clickListener = new HudButton.ClickListener() {
            @Override
            public void click(HudButton button) {
                // The toggle tests only musicEnabled but always sets both flags together. The
                // change is saved and then applied to the playing music.
                if (GameSettings.musicEnabled) {
                    GameSettings.musicEnabled = false;
                    GameSettings.soundEnabled = false;
                    muteButton.icon = HudAssets.iconSoundOff;
                } else {
                    GameSettings.musicEnabled = true;
                    GameSettings.soundEnabled = true;
                    muteButton.icon = HudAssets.iconSoundOn;
                }
                GameSettings.save();
                Sounds.updateMusic();
            }
        };
        addActor(muteButton);
    }

    @Override
    public void show() {

        // The icon shows sound off only when both flags are false. If either flag is true, it
        // shows sound on.
        if (!GameSettings.musicEnabled && !GameSettings.soundEnabled) {
            muteButton.icon = HudAssets.iconSoundOff;
        }
        else {
            muteButton.icon = HudAssets.iconSoundOn;
        }

        // Title logo
        TitleAssets.create();
        // The title assets are created again because dispose() may have released them, and the
        // logo is pointed at the current mainTitle region.
        logo.setRegion(TitleAssets.mainTitle);

        // The flag is cleared here, so the tint shows on the first show() after activation only.
        // Setting red to 0 and green to 0.75 leaves the blue and alpha channels unchanged, and
        // later shows restore red and green to 1.
        if (GameContext.SURVIVAL_JUST_ACTIVATED) {
            GameContext.SURVIVAL_JUST_ACTIVATED = false;

            playSurvivalButton.color.g = 0.75f;
            playSurvivalButton.color.r = 0.0f;
        }
        else {
            playSurvivalButton.color.g = 1f;
            playSurvivalButton.color.r = 1f;
        }

        // While the player is not signed in, each showing of the menu asks for an automatic
        // sign-in.
        if (!GameContext.EVENT_HANDLER.isSignedIn()) {
            GameContext.EVENT_HANDLER.onRequestAutoSignIn();
        }
    }

    public void dispose() {
        // Only the title assets are freed; show() recreates them if the menu is shown again.
        TitleAssets.dispose();
    }
}
