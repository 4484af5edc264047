/*
 * Builds and shows the screen between waves: a ranking panel of five labels, a level-complete
 * label and a continue button on a 480 by 800 stage. create() must run before draw(). The first
 * draw() after the screen was hidden fills the labels from the current score and
 * GameSettings.playerScores, takes input, shows level ads and starts a save on a new thread; later
 * calls only act on and draw the stage. The continue button resumes the game, starts the next wave
 * and clears visible, so the next wave end fills the screen again.
 */
package com.renrevex.asteroid.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actors.Button;
import com.badlogic.gdx.scenes.scene2d.actors.FastImage;
import com.badlogic.gdx.scenes.scene2d.actors.Label;
import com.renrevex.asteroid.AsteroidGame;
import com.renrevex.asteroid.Common;
import com.renrevex.asteroid.game.asteroid.AsteroidManager;
import com.renrevex.asteroid.game.hud.LabelButton;

import java.util.ArrayList;

public class WaveOver {

	public static Stage stage;
	/**
	 * False means the labels are stale; draw() refreshes them once and then sets it true.
	 */
	private static boolean visible;
	private static Group group;
	/**
	 * Running y offset within group where add() places the next actor.
	 */
	private static float currentY;
	private static Label levelLabel;
	private static Label[] rankingLabels;
	
	public static void create() {
		visible = false;
		
		stage = new Stage(480, 800, true);
		FastImage rankBg = new FastImage("rankbg", GameAssets.hudTipBack);
		rankBg.x = 10;
		rankBg.y = 130;
		rankBg.width = stage.width() - 20;
		rankBg.height = 180;
		rankBg.color.set(0.1f, 0.1f, 0.5f, 1f);
		stage.addActor(rankBg);

		group = new Group();
		group.width = stage.width();
		currentY = 0;
		// The labels are stacked upward from y 0 at 30 units apart, so rankingLabels[0] is lowest;
		// draw() fills them from index 4 down, which puts the best place on top.
		rankingLabels = new Label[5];
		for (int i=0 ; i < 5 ; i++) {
			rankingLabels[i] = add(new Label("rank"+i, GameAssets.fontLarge), 30);
		}
		// After five labels currentY is 150; the jump to 520 leaves room above the ranking before
		// the saved and level labels.
		currentY += 370;
		
		add(new Label("saved", GameAssets.fontLarge, "Game saved"));
		
		levelLabel = add(new Label("wave", GameAssets.fontLarge));
		
		group.height = currentY;
		// Anchors the group 50 units below the stage top: with height 600 its bottom sits at y
		// 150, which puts the ranking labels over the background panel spanning 130 to 310.
		group.y = stage.height() - group.height - 50;
		stage.addActor(group);
		
		// continue button
		LabelButton continueButton = new LabelButton("resume", GameAssets.fontLarge, "CONTINUE GAME", GameAssets.hudButton, GameAssets.hudButton);
		continueButton.color.set(Common.COLOR_BUTTON_ACCEPT);
		continueButton.height = 80;
		continueButton.width = stage.width() - 20;
		continueButton.x = 10;
		continueButton.y = 23;
		continueButton.clickListener = new Button.ClickListener() {
			@Override
			public void clicked(Button button) {
				GameLogic.gameScreen.resumeGame();
				AsteroidManager.startNextWave();
				visible = false;
				AsteroidGame.gameEventHandler.onHideLevelAds();
			}
		};
		
		stage.addActor(continueButton);
	}

	private static <T extends Actor> T add(T actor) {
		return add(actor, 40);
	}

	/**
	 * Sets the height to 30 but keeps the actor's own width for centering; padding only moves
	 * currentY on for the next actor.
	 */
	private static <T extends Actor> T add(T actor, int padding) {
		actor.height = 30;
		actor.x = (group.width - actor.width) / 2;
		actor.y = currentY;
		group.addActor(actor);
		currentY += padding;
		return actor;
	}

	
	/**
	 * Sets stage to null after disposing it, so a second call does nothing.
	 */
	public static void dispose() {
		if ( stage!=null ) {
			stage.dispose();
			stage = null;
		}
	}
	
	public static void draw(float elapsed) {
		if (!visible) {
			visible = true;
			
			levelLabel.setText("Level "+GameStats.level.value+" complete");
			// center level label
			levelLabel.x = (group.width - levelLabel.width) / 2;
			
			// get ranking
			int len = GameSettings.playerScores.size();
			
			// If no entry is lower than the score, rank stays 100 and the player's row shows no
			// place number, since position 101 is over 50.
			int rank = 100;
			for (int i=0 ; i < len ; i++) {
				if (GameStats.score.value > GameSettings.playerScores.get(i)) {
					rank = i;
					break;
				}
			}
			
			ArrayList<Rank> ranking = new ArrayList<Rank>();
			ranking.add(new Rank(rank, GameStats.score.value, true));
			// Fills rows above the player from the entries just ahead, then rows below from the
			// entries the player beat, up to five rows in all. Example: scores [900,700,500,300]
			// and a current score of 600 give rank 2, so 900 and 700 show as 1st and 2nd, the
			// player is 3rd, and 500 and 300 follow as 4th and 5th.
			int start;
			if (rank > len-1) {
				start = len - 1;
			} else {
				start = rank-1;
			}
			for (int i=start ; i >= 0 ; i--) {
				ranking.add(0, new Rank(i, GameSettings.playerScores.get(i), false));
				if (ranking.size()==5) break;
			}
			for (int i=rank ; i < len ; i++) {
				// Entries the player beat move down one place, hence i+1 before the constructor
				// adds its own 1.
				ranking.add(new Rank(i+1, GameSettings.playerScores.get(i), false));
				if (ranking.size()==5) break;
			}
			int rankLen = ranking.size();
			
			for (int i=0 ; i < 5 ; i++) {
				int index = 4-i;
				if (i < rankLen) {
					Rank r = ranking.get(i);
					String sr;
					if (r.position==1) {
						sr = "1st. ";
					} else if (r.position==2) {
						sr = "2nd. ";
					} else if (r.position==3) {
						sr = "3rd. ";
					} else if (r.position > 50) {
						sr = " ";
					} else {
						sr = r.position+"th. ";
					}
					if (r.you) {
						rankingLabels[index].setText("You > "+sr+r.points);
						rankingLabels[index].color.set(1f, 0.65f, 0f, 1);
					} else {
						rankingLabels[index].setText(sr+r.points);
						rankingLabels[index].color.set(1f, 1f, 1f, 1);
					}
					rankingLabels[index].x = (group.width - rankingLabels[index].width) / 2;
				} else {
					// Unused rows are blanked so text from an earlier wave does not remain.
					rankingLabels[index].setText("");
				}
			}

			// make sure to set the input processor to us else we
			// won't receive any events
			Gdx.input.setInputProcessor(stage);

			// update and draw the stage
			stage.act(elapsed);
			stage.draw();
			
			// show ads
			AsteroidGame.gameEventHandler.onShowLevelAds(GameStats.level.value);
			
			// auto save game
			new Thread(new Runnable() {
				// Runs the save on a new thread so draw() returns without waiting for it.
				@Override
				public void run() {
					GameSettings.saveGame();
				}
			}).start();
			
		} else {
			// update the stage
			stage.act(elapsed);
			// and draw the stage
			stage.draw();
		}
	}


	static class Rank {
		public int position;
		public int points;
		public boolean you;
		
		public Rank(int position, int points, boolean you) {
			// Stores a one-based place from the zero-based index it is given.
			this.position = position+1;
			this.points = points;
			this.you = you;
		}
	}
}
