/*
 * Shows the result screen after a survival wave or at game over. It has a header, level text, a
 * ten-row leaderboard with trophies, a continue or exit button and a share button. create builds
 * the actors, and show resets the board to "Loading...", fires ad and wave events and submits the
 * score. The submit callback only stores the result list and raises updateRanking; act checks that
 * flag and fills the labels during the stage update. exitOnContinue selects game-over behaviour:
 * exit to the main screen, no back button, a game-over event and a saved ranking id reset to 0.
 */
package com.renrevex.asteroid.ingame.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.FadeIn;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.renrevex.asteroid.Callback;
import com.renrevex.asteroid.Common;
import com.renrevex.asteroid.GameContext;
import com.renrevex.asteroid.game.GameSettings;
import com.renrevex.asteroid.game.GameStats;
import com.renrevex.asteroid.ingame.assets.BackgroundAssets;
import com.renrevex.asteroid.ingame.assets.FontAssets;
import com.renrevex.asteroid.ingame.assets.HudAssets;
import com.renrevex.asteroid.ingame.hud.HudButton;
import com.renrevex.asteroid.ingame.hud.LabelButton;
import com.renrevex.asteroid.main.Starfield;
import com.renrevex.translation.Translate;

import java.util.ArrayList;

public class SurvivalScreen extends Content {

	/**
	 * Number of leaderboard rows.
	 */
	private static final int RANK = 10;
	private final String title;

	private Label[] rankingLabels;
	/**
	 * Hand-off flag, set by the score callback and cleared when the labels are filled in act.
	 */
	protected boolean updateRanking;
	private Label.LabelStyle rankingMyStyle;
	private Label.LabelStyle rankingTopStyle;
	private Group group;
	private Image[] rankingIcons;
	/**
	 * The callback's result list. updateRanking consumes it by removing entries from the front, so
	 * it is empty afterwards.
	 */
	protected ArrayList<GameSettings.PlayerStats> playerScores;
	/**
	 * Rank text of the requesting player's row, used in the share message; it stays null until
	 * such a row is shown.
	 */
	private String lastRankingPosition;
	private final boolean exitOnContinue;

	public static SurvivalScreen endScreen() {
		return new SurvivalScreen(Translate.fromTag("level_survival_end"), true);
	}

	public static SurvivalScreen waveScreen() {
		return new SurvivalScreen(Translate.fromTag("level_wave_completed"), false);
	}

	public SurvivalScreen(String title, boolean exitOnContinue) {
		this.title = title;
		this.exitOnContinue = exitOnContinue;
		// At game over there is no going back to the wave.
		this.allowBackButton = !exitOnContinue;
	}

	@Override
	protected void create(Stage stage) {
		{
			Starfield starfield = new Starfield(name, BackgroundAssets.starfieldTexture);
			starfield.height = height;
			starfield.width = width;
			addActor(starfield);
		}
		header(title);

		if (exitOnContinue) {
			// Level Reached
			Label levelLabel = new Label(Translate.fromFormatTag("level_reach", GameStats.level.value),
					FontAssets.fontLargeStyle);
			levelLabel.x = (width - levelLabel.width) / 2;
			levelLabel.y = height - 120;
			addActor(levelLabel);
		} else {
			// Level Completed
			Label levelLabel = new Label(Translate.fromFormatTag("level_status", GameStats.level.value),
					FontAssets.fontStyle);
			levelLabel.x = (width - levelLabel.width) / 2;
			levelLabel.y = height - 80;
			addActor(levelLabel);

			// Saved
			Label savedLabel = new Label(Translate.fromTag("waveover_saved"), FontAssets.fontStyle);
			savedLabel.x = (width - savedLabel.width) / 2;
			savedLabel.y = height - 120;
			addActor(savedLabel);
		}
		// Ranking
		float currentY = 0;
		{
			this.group = new Group();
			group.width = width - 30;
			group.x = 30;

			// Rows are stacked upward at y = 30·i, so row 9 (y = 270) is the top row.
			rankingLabels = new Label[RANK];
			this.rankingIcons = new Image[3];
			for (int i = 0; i < RANK; i++) {
				Label actor = new Label("Empty", FontAssets.fontLargeStyle);
				actor.height = 30;
				actor.width = group.width - 39;
				actor.setAlignment(1);
				actor.x = 30;
				actor.y = currentY;
				this.group.addActor(actor);
				currentY += 30;

				rankingLabels[i] = actor;

				// Trophies sit on the three top rows: gold on row 9, silver on 8 and bronze on 7.
				// updateRanking reveals each one by rank position, not by which row holds that
				// entry.
				if (i == 7) {
					rankingIcons[2] = new Image(HudAssets.iconTrophyBronze);
					rankingIcons[2].y = actor.y;
					group.addActor(rankingIcons[2]);
				} else if (i == 8) {
					rankingIcons[1] = new Image(HudAssets.iconTrophySilver);
					rankingIcons[1].y = actor.y;
					group.addActor(rankingIcons[1]);
				} else if (i == 9) {
					rankingIcons[0] = new Image(HudAssets.iconTrophyGold);
					rankingIcons[0].y = actor.y;
					group.addActor(rankingIcons[0]);
				}
			}
			// Ten 30-pixel rows give a height of 300.
			group.height = currentY;
			group.y = Common.FOOTER_HEIGHT + 64 + 150;
			addActor(group);
		}

		// CONTINUE
		HudButton continueButton = new LabelButton("continue", 200, 64,
				exitOnContinue ? Translate.fromTag("gameover_exit") : Translate
						.fromTag("level_completed_continue"));
		continueButton.x = width - continueButton.width - 30;
		continueButton.y = Common.FOOTER_HEIGHT;
		continueButton.clickListener = new HudButton.ClickListener() {
			@Override
			public void click(HudButton button) {
				if (exitOnContinue) {
					// At game over, the loading screen runs this switch to the main screen and its
					// home view; otherwise play resumes.
					GameContext.loadScreen(new Runnable() {
						@Override
						public void run() {
							GameContext.GAME.setScreen(GameContext.MAIN_SCREEN);
							GameContext.MAIN_SCREEN.home();
						}
					});
				} else {
					GameContext.backToGame();
				}
			}
		};
		addActor(continueButton);

		// BRAG BUTTON
		HudButton shareButton = new LabelButton("share", 200, 64, "Share");
		shareButton.x = 30;
		shareButton.y = Common.FOOTER_HEIGHT;
		shareButton.clickListener = new HudButton.ClickListener() {
			@Override
			public void click(HudButton button) {
				// The rank is included only after updateRanking has shown a row flagged as the
				// requester.
				if (lastRankingPosition != null) {
					GameContext.EVENT_HANDLER.onBrag("I've reached level " + GameStats.level.value + " with "
							+ GameStats.score.value + " points and I'm number " + lastRankingPosition
							+ " in the ranking!");
				} else {
					GameContext.EVENT_HANDLER.onBrag("I've reached level " + GameStats.level.value + " with "
							+ GameStats.score.value + " points!");
				}
			}
		};
		addActor(shareButton);

		// Starts transparent and fades in over 0.3 seconds.
		color.a = 0;
		action(FadeIn.$(0.3f));

		// Gold-like style for the top three positions and orange for the player's own row.
		rankingTopStyle = new Label.LabelStyle(FontAssets.fontLarge, new Color(1f, 0.8f, 0.1f, 1));
		rankingMyStyle = new Label.LabelStyle(FontAssets.fontLarge, new Color(1, 0.6f, 0, 1));
	}

	@Override
	protected void show() {
		// The same instance can be shown again, so the old rank text, pending flag, labels and
		// trophies are reset.
		lastRankingPosition = null;
		updateRanking = false;
		for (int i = 0; i < rankingLabels.length; i++) {
			// Status messages go on row 5, near the middle of the board.
			if (i == 5) {
				rankingLabels[i].setText("Loading...");
				rankingLabels[i].setAlignment(1);
			} else {
				rankingLabels[i].setText("");
			}
		}
		this.rankingIcons[2].visible = false;
		this.rankingIcons[1].visible = false;
		this.rankingIcons[0].visible = false;

		// Extra ads start at level 30 in the lite build.
		if (Common.LITE_VERSION && GameStats.level.value >= 30) {
			GameContext.EVENT_HANDLER.onShowFullGameAds();
		}
		GameContext.showInGameAds();
		GameContext.EVENT_HANDLER.onWaveFinished(GameStats.level.value);

		// The result may arrive later; the callback only stores it and sets the flag for act.
		GameContext.EVENT_HANDLER.onSubmitScore(GameStats.score.value,
				new Callback<ArrayList<GameSettings.PlayerStats>>() {
			@Override
			public void complete(ArrayList<GameSettings.PlayerStats> result) {
				playerScores = result;
				updateRanking = true;

				if (exitOnContinue) {
					// Only at game over is the ranking id reset to 0 and saved.
					GameSettings.rankingId = 0;
					GameSettings.save();
				}
			}
		});
		if (exitOnContinue) {
			GameContext.EVENT_HANDLER.onGameOver(GameStats.score.value, GameStats.level.value);
		}
	}

	@Override
	public void act(float dt) {
		if (updateRanking) {
			updateRanking();
		}
		super.act(dt);
	}

	private void updateRanking() {
		updateRanking = false;
		// An empty result is treated as offline: only row 5 shows "Not connected".
		if (playerScores.size() == 0) {
			for (int i = 0; i < rankingLabels.length; i++) {
				if (i == 5) {
					rankingLabels[i].setText("Not connected");
					rankingLabels[i].setAlignment(1);
				} else {
					rankingLabels[i].setText("");
				}
			}
			return;
		}

		for (int i = 0; i < RANK; i++) {
			// Entries fill from the top row downward. With 4 entries, rows 9 to 6 get scores and
			// rows 5 to 0 read "Empty".
			int index = RANK - i - 1;
			if (playerScores.isEmpty()) {
				rankingLabels[index].setText("Empty");
			} else {
				GameSettings.PlayerStats ps = playerScores.remove(0);
				String sr;
				int position = ps.position;
				// Positions 1 to 3 get translated ordinals, the top style and their trophy. Other
				// positions use the rank_th format and the default large style.
				if (position == 1) {
					sr = Translate.fromTag("1st");
					rankingLabels[index].setStyle(rankingTopStyle);
					this.rankingIcons[0].visible = true;
				} else if (position == 2) {
					sr = Translate.fromTag("2nd");
					rankingLabels[index].setStyle(rankingTopStyle);
					this.rankingIcons[1].visible = true;
				} else if (position == 3) {
					sr = Translate.fromTag("3rd");
					rankingLabels[index].setStyle(rankingTopStyle);
					this.rankingIcons[2].visible = true;
				} else {
					sr = Translate.fromFormatTag("rank_th", position);
					rankingLabels[index].setStyle(FontAssets.fontLargeStyle);
				}
				// The requester's row overrides any top style with orange and a "> " prefix, and
				// its rank text is kept for sharing.
				if (ps.resquestor) {
					lastRankingPosition = sr;
					rankingLabels[index].setStyle(rankingMyStyle);
					rankingLabels[index].setText("> " + sr + " - " + ps.name + " - " + ps.score);
				} else {
					rankingLabels[index].setText(sr + " - " + ps.name + " - " + ps.score);
				}
			}
			// left alignment
			rankingLabels[index].setAlignment(8);
		}
	}
}
