/*
 * Shows the survival mode screen: a description, a play or sign-in button, a back button, a
 * nickname field and a ten-row ranking table with gold, silver and bronze trophy icons. show()
 * redraws the widgets and asks GameContext.EVENT_HANDLER for high scores at most once every 30
 * seconds. The callback only stores the result and sets refresh, and act() then redraws through
 * update() on the next frame. While the player is not signed up, act() checks about once a second,
 * so the play button switches from the sign-up action to playAction without reopening the menu.
 * The ranking labels, icons, data and response time are static, so every SurvivalMenu instance
 * shares them.
 */
package com.renrevex.asteroid.main;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.renrevex.asteroid.Callback;
import com.renrevex.asteroid.Common;
import com.renrevex.asteroid.GameContext;
import com.renrevex.asteroid.game.GameSettings;
import com.renrevex.asteroid.ingame.assets.FontAssets;
import com.renrevex.asteroid.ingame.assets.HudAssets;
import com.renrevex.asteroid.ingame.hud.HudButton;
import com.renrevex.asteroid.ingame.hud.LabelButton;
import com.renrevex.translation.Translate;

import java.util.ArrayList;

/**
 * Play Survival Mode menu.
 *
 */
public class SurvivalMenu extends Menu {

    /** Size in pixels per button. */
    static final int SPACE_PER_BUTTON = 100;

    /** Number of ranking items. */
    private static final int RANK = 10;

    /** Ranking text items. */
    private static Label[] rankingLabels;

    /** Ranking icon. */
    private static Image[] rankingIcons;

    /** Ranking last update. */
    protected static long lastResponseTime;

    /** Ranking data. */
    protected static ArrayList<GameSettings.PlayerStats> ranking;

    /** True when ranking should be refreshed. */
    protected boolean refresh;

    /** Play button. */
    private final LabelButton playButton;

    /** Back button. */
    private final LabelButton backButton;

    /** Ranking table. */
    private final Group group;

    /** Text field for nickname. */
    private final TextField nicknameField;

    /** True when signing up. */
    private boolean signingUp;

    /** Sign up time counter. */
    private float signUpTime;

    /** Button action when play is ready. */
    private final HudButton.ClickListener playAction = new HudButton.ClickListener() {
        @Override
        public void click(HudButton b) {

            // Removing both buttons keeps them from being pressed again while load() runs.
            playButton.remove();
            backButton.remove();
            load(new Runnable() {
                @Override
                public void run() {
                    // A blank or whitespace-only name becomes "Player", and a longer one keeps its
                    // first 15 characters. Trim is used only for the emptiness test, so " Bob " is
                    // stored with its spaces. The name is saved before the level starts.
                    GameSettings.nickname = nicknameField.getText();
                    if (GameSettings.nickname.trim().length() == 0) {
                        GameSettings.nickname = "Player";
                    }
                    if (GameSettings.nickname.length() > 15) {
                        GameSettings.nickname = GameSettings.nickname.substring(0, 15);
                    }
                    GameSettings.save();
                    GameContext.startSurvivalLevel();
                }
            });
        }
    };

    /** Button action to sign up first. */
    private final HudButton.ClickListener signUpAction = new HudButton.ClickListener() {
        @Override
        public void click(HudButton b) {
            // Only opens the sign-up flow; the polling in act() notices when sign-up completes.
            GameContext.EVENT_HANDLER.onOpenSignUp();
        }
    };

    /** Create SurvivalMenu. */
    public SurvivalMenu(final MainScreen mainScreen) {
        super();

        width = mainScreen.stage.width();
        height = mainScreen.stage.height();

        header(Translate.fromTag("main_play_survival"));

        final Label textLabel = new Label(Translate.fromTag("main_survival_desc"), FontAssets.fontStyle);
        // top, center
        textLabel.setAlignment(2, 1);
        textLabel.setWrap(true);
        textLabel.width = width - 80f;
        textLabel.x = 40;
        textLabel.y = 700f;
        addActor(textLabel);

        String text;
        // This is only the starting label, because show() calls update(), which sets the text and
        // listener again from the sign-up state.
        if (GameSettings.hasSavedGame) {
            text = Translate.fromTag("main_resume");
        }
        else {
            text = Translate.fromTag("main_play");
        }
        playButton = new LabelButton("play", 200f, 64f, text);
        // Play is placed 40 pixels from the right edge and back 40 from the left, both resting on
        // the footer.
        playButton.x = width - playButton.width - 40f;
        playButton.y = Common.FOOTER_HEIGHT;
        addActor(playButton);

        backButton = new LabelButton("back", 200f, 64f, Translate.fromTag("main_back"));
        backButton.x = 40f;
        backButton.y = Common.FOOTER_HEIGHT;
        backButton.clickListener = new HudButton.ClickListener() {
            @Override
            public void click(HudButton b) {
                mainScreen.back();
            }
        };
        addActor(backButton);

        group = new Group();
        group.width = width - 30f;
        group.x = 30f;
        float h = 0f;
        // The arrays are static, so each new menu replaces them, and update() on any instance then
        // writes into the newest instance's widgets.
        rankingLabels = new Label[RANK];
        rankingIcons = new Image[3];

        // Rows stack upward from y = 0 in 30-pixel steps: row 0 is at the bottom and row 9 at y =
        // 270, giving a group height of 300. Row 5 carries the loading text. Rows 7, 8 and 9 get
        // the bronze, silver and gold icons at x = 0, left of the labels, which start at x = 30.
        for (int i = 0; i < RANK; ++i) {

            final Label label = new Label(i == 5 ? "Loading..." : "", FontAssets.fontLargeStyle);
            label.height = 30f;
            label.width = group.width - 30f;
            // center
            label.setAlignment(1);
            label.x = 30f;
            label.y = h;
            group.addActor(label);
            h += 30f;
            rankingLabels[i] = label;

            if (i == RANK - 3) {
                rankingIcons[2] = new Image(HudAssets.iconTrophyBronze);
                rankingIcons[2].y = label.y;
                group.addActor(rankingIcons[2]);
            }
            else if (i == RANK - 2) {
                rankingIcons[1] = new Image(HudAssets.iconTrophySilver);
                rankingIcons[1].y = label.y;
                group.addActor(rankingIcons[1]);
            }
            else if (i == RANK - 1) {
                rankingIcons[0] = new Image(HudAssets.iconTrophyGold);
                rankingIcons[0].y = label.y;
                group.addActor(rankingIcons[0]);
            }
        }

        group.height = h;
        // The table starts above the buttons: footer height, plus the 64-pixel button height, plus
        // a 35-pixel gap.
        group.y = Common.FOOTER_HEIGHT + 64f + 35f;
        addActor(group);

        nicknameField = new TextField(GameSettings.nickname, HudAssets.getTextFieldStyle());
        nicknameField.width = width - 40f;
        nicknameField.x = 20f;
        // The nickname field sits 18 pixels above the top of the table.
        nicknameField.y = group.y + group.height + 18f;
        addActor(nicknameField);
    }

    @Override
    public void show() {
        // update() runs first, so the button and any cached ranking are shown before a new
        // response arrives.
        update();

        // Request high scores at most every 30 seconds
        if (System.currentTimeMillis() - lastResponseTime >= 30 * 1000) {
            // lastResponseTime starts at 0, so the first show always sends a request. It is set
            // only when a response completes, so a request that never completes does not block the
            // next one.
            GameContext.EVENT_HANDLER.getHighScores(new Callback<ArrayList<GameSettings.PlayerStats>>() {
                @Override
                public void complete(ArrayList<GameSettings.PlayerStats> result) {
                    lastResponseTime = System.currentTimeMillis();
                    ranking = result;
                    refresh = true;
                }
            });
        }
    }

    @Override
    public void act(float delta) {
        // The timer drops any time beyond one second on each check. Once sign-up is detected,
        // update() clears signingUp, which stops the polling.
        if (signingUp) {
            signUpTime += delta;
            if (signUpTime > 1.0f) {
                signUpTime = 0.0f;
                if (GameContext.EVENT_HANDLER.isSignedUp()) {
                    refresh = true;
                }
            }
        }

        // refresh is cleared before update() runs, so a callback that sets it again during the
        // frame is handled on the next frame.
        if (refresh) {
            refresh = false;
            update();
        }

        super.act(delta);
    }

    /** Update data. */
    private void update() {

        String text;
        if (GameContext.EVENT_HANDLER.isSignedUp()) {
            signingUp = false;

            if (GameSettings.hasSavedGame) {
                text = Translate.fromTag("main_resume");
            }
            else {
                text = Translate.fromTag("main_play");
            }
            playButton.clickListener = playAction;
        }
        else {
            signingUp = true;

            text = "Sign In";
            playButton.clickListener = signUpAction;
        }
        playButton.setText(text);

        // All trophies are hidden first and shown again only for positions 1 to 3 found in the
        // data.
        rankingIcons[0].visible = false;
        rankingIcons[1].visible = false;
        rankingIcons[2].visible = false;

        if (ranking != null && !ranking.isEmpty()) {

            // Every row is cleared first, so a list shorter than ten leaves no text from the
            // previous draw.
            for (int i = 0; i < rankingLabels.length; ++i) {
                rankingLabels[i].setText("");
            }

            int index = 0;
            for (GameSettings.PlayerStats rankItem : ranking) {

                if (index >= rankingLabels.length) {
                    break;
                }
                // Entries fill from the top row down: entry 0 goes to row 9, entry 1 to row 8,
                // entry 2 to row 7. Entries past the tenth are ignored. Trophies follow the
                // position field, not the row.
                final int indexInReverse = RANK - index - 1;

                final Label label = rankingLabels[indexInReverse];
                label.setText(rankItem.position + " - " + rankItem.name + " - " + rankItem.score);
                // left
                label.setAlignment(8);
                // Resets the colour to opaque white.
                label.color.set(1f, 1f, 1f, 1f);

                if (rankItem.position == 1) {
                    rankingIcons[0].visible = true;
                }
                else if (rankItem.position == 2) {
                    rankingIcons[1].visible = true;
                }
                else if (rankItem.position == 3) {
                    rankingIcons[2].visible = true;
                }

                index++;
            }
        }
        else {
            // A null ranking means no response has been stored yet, so row 5 shows loading. An
            // empty list shows "Not connected". The alignment is reset to centre because an
            // earlier draw may have left the row aligned left.
            for (int i = 0; i < rankingLabels.length; ++i) {
                if (i == 5) {
                    rankingLabels[i].setText(ranking == null ? "Loading... " : "Not connected");
                    // center
                    rankingLabels[i].setAlignment(1);
                }
                else {
                    rankingLabels[i].setText("");
                }
            }
        }
    }
}
