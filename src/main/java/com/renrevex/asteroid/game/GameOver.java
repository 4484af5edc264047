/*
 * Builds and shows the game-over overlay on its own stage. create stacks a dimmed starfield, two
 * buttons and a column of stat labels into a centred group, advancing the shared cursor currentY
 * after each item. On its first call after create, draw saves the highscore, takes over input,
 * works out the rank and fills in every label. From then on it only acts and draws the stage each
 * frame. visible is reset only in create, so stats are refreshed for a later game only after a new
 * create, as GameMode.restart does.
 */
package com.renrevex.asteroid.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actors.Button;
import com.badlogic.gdx.scenes.scene2d.actors.FastImage;
import com.badlogic.gdx.scenes.scene2d.actors.Label;
import com.renrevex.asteroid.AsteroidGame;
import com.renrevex.asteroid.game.hud.LabelButton;
import com.renrevex.asteroid.main.MainScreen;

public class GameOver {
	private static Group group;
	private static boolean visible;
	public static Stage stage;
	private static boolean initialized;
	/**
	 * Layout cursor in group coordinates. Items are placed at rising y, so the buttons sit lowest
	 * and the "GAME OVER" text highest.
	 */
	private static float currentY;
	private static Label rankLabel;
	private static Label totalScoreLabel;
	private static Label bestScoreLabel;
	private static Label levelLabel;
	private static Label cashLabel;
	private static Label cashCollectedLabel;
	private static Label cashSpentLabel;
	private static Label unitsDestroyedLabel;
	private static Label unitsBuiltLabel;
	private static Label asteroidsMissedLabel;
	private static Label asteroidsDestroyedLabel;
	
	public static void create() {
		visible = false;
		stage = new Stage(512, 800, true);
		FastImage bg = new FastImage("bg", GameAssets.starfield);
		bg.color.set(.25f, .25f, .25f, 1);
		stage.addActor(bg);
		
		group = new Group();
		group.width = 500f;
		
		currentY = 20;						
		
		LabelButton labelButton = new LabelButton("resume", GameAssets.fontLarge, "Play again", GameAssets.hudButton, GameAssets.hudButton);
		labelButton.width = 400;
		labelButton.height = 70;		
		labelButton.x = (group.width - labelButton.width) / 2;
		labelButton.y = currentY;	
		labelButton.color.set(.4f, 1, .1f, 1);
		// Switches to the playing state and game input, then rebuilds the whole session, this
		// overlay included, as a new game.
		labelButton.clickListener = new Button.ClickListener() {			
			@Override
			public void clicked(Button item) {
				GameLogic.gameScreen.resumeGame();
				GameMode.restart();
				AsteroidGame.gameEventHandler.onHideBottomAds();
			}
		};
		group.addActor(labelButton);
		currentY += 90;				
		
		LabelButton main = new LabelButton("quit", GameAssets.fontLarge, "Exit to main menu", GameAssets.hudButton, GameAssets.hudButton);
		main.width = 400;
		main.height = 70;		
		main.x = (group.width - main.width) / 2;
		main.y = currentY;	
		main.clickListener = new Button.ClickListener() {			
			@Override
			public void clicked(Button item) {
				AsteroidGame.instance.setScreen(new MainScreen());
			}
		};
		group.addActor(main);
		// Trace: the buttons sit at y 20 and 110, and the labels start at 210. After the extra
		// gaps of 5 and 15, the last stat label ends at 648. The title goes at 663, leaving
		// currentY at 701.
		currentY += 100;					
		
		bestScoreLabel = label();		
		currentY += 5;
		
		totalScoreLabel = label();
		
		rankLabel = label();
		
		currentY += 15;
		
		levelLabel = label();
		
		cashLabel = label();		
		cashCollectedLabel = label();
		cashSpentLabel = label();		
		unitsDestroyedLabel = label();
		unitsBuiltLabel = label();
		asteroidsMissedLabel = label();
		asteroidsDestroyedLabel = label();
		
		currentY += 15;
		
		Label text = label();	
		text.setText("GAME OVER");
		text.x = (group.width - text.width) /2;
		
		// With the trace above, the height is 711. On an 800-high stage the group's y is 89, so
		// its top edge touches the top of the stage.
		group.height = currentY + 10;
		
		group.y = stage.height() - group.height;
		group.x = (stage.width() - group.width) / 2;
		
		stage.addActor(group);
		
		initialized = true;		
	}	
	
	/**
	 * Makes a 400x30 label centred in the group at currentY and adds it. The cursor then advances
	 * 38, which is 30 of height plus an 8 gap. group must already exist.
	 */
	private static Label label() {
		Label labelText = new Label("stats", GameAssets.fontLarge);
		labelText.width = 400;
		labelText.height = 30;
		labelText.x = (group.width - labelText.width) / 2;
		labelText.y = currentY;
		 
		group.addActor(labelText);
		
		currentY += 38;
		return labelText;
	}
	
	/**
	 * The flag makes dispose() harmless before create() and when called twice.
	 */
	public static void dispose() {
		if (initialized) {
			initialized = false;
			stage.dispose();
			stage = null;
		}
	}
	
	public static void draw(float dt) {	
		if (!visible) {
			visible = true;
			GameSettings.saveHighscore(GameStats.score.value);
			Gdx.input.setInputProcessor(stage);
			
			int len = GameSettings.playerScores.size();
			int rank = 100;
			// Rank is one more than the index of the first stored score that the current score
			// beats, treating playerScores as best first. Example: stored scores [500, 300, 100]
			// and a score of 350 give rank 2. If no stored score is beaten, rank stays 100.
			for (int i = 0; i < len; i++) {
				if (GameStats.score.value > GameSettings.playerScores.get(i)) {
					rank = i + 1;
					break;
				}
			}
			
			final String sr;
			
			if (rank == 1) {
				sr = "1st";
			} else if (rank == 2) {
				sr = "2nd";
			} else if (rank == 3) {
				sr = "3rd";
			} else if (rank > 50) {
				sr = "> 50th";
			} else {
				sr = rank + "th";
			}
			
			rankLabel.setText("YOUR RANK: " + sr);
			totalScoreLabel.setText("TOTAL SCORE: " + GameStats.score.value);
			// This is read after saveHighscore, so it already reflects this game's score.
			bestScoreLabel.setText("YOUR HIGHSCORE: " + GameSettings.highscore);
			levelLabel.setText("Level: " + GameStats.level.value);
			cashLabel.setText("Cash remaining: $" + GameStats.cash.text);
			cashCollectedLabel.setText("Cash collected: $" + GameStats.cashCollected);
			cashSpentLabel.setText("Cash spent: $" + GameStats.cashSpent);
			unitsDestroyedLabel.setText("Units destroyed: " + GameStats.unitsDestroyed);
			unitsBuiltLabel.setText("Units built: " + GameStats.unitsBuilt);
			asteroidsMissedLabel.setText("Targets missed: " + GameStats.asteroidsMissed);
			asteroidsDestroyedLabel.setText("Targets destroyed: " + GameStats.asteroidsDestroyed);		
		}
		
		// Runs on every frame, not only the first one.
		stage.act(dt);
		stage.draw();
	}
}
