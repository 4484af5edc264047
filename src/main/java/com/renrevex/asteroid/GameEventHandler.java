/*
 * Contract between the portable game and its platform host. The game calls these methods to
 * trigger ads, sharing, analytics page views, score submission and sign-in. Leaderboard lists come
 * back through a Callback.
 */
package com.renrevex.asteroid;

import com.renrevex.asteroid.game.GameSettings;

import java.util.ArrayList;

/**
 * What the game asks of its host: ads, sharing, analytics and the leaderboard. The start activity
 * implements it and hands it to AsteroidGame.
 */
public interface GameEventHandler {
	void onShowFullGameAds();
	void onOpenRenrevexPlus();
	void onOpenShare();
	void onOpenFeedback();
	void onBrag(String text);

	void onShowBottomAds();
	void onHideBottomAds();
	void onShowLevelAds(int level);
	void onHideLevelAds();

	/**
	 * Analytics events; the ints end up in the page paths that AsteroidActivity tracks.
	 */
	void onStartGame();
	void onLevelChanged(int wave);
	void onWaveFinished(int level);
	void onGameOver(int score, int level);

	/** Scores of all players, best first; null when the leaderboard can't be reached. */
	ArrayList<Integer> getPlayerScores();
	/**
	 * Submits a finished game's score and returns nothing.
	 */
	void onSubmitScore(int score);
	/** Submits the score and answers the ranking around it. */
	void onSubmitScore(int score, Callback<ArrayList<GameSettings.PlayerStats>> callback);
	/** Answers the top ten. */
	void getHighScores(Callback<ArrayList<GameSettings.PlayerStats>> callback);

	boolean isSignedIn();
	void onRequestAutoSignIn();
	boolean isSignedUp();
	void onOpenSignUp();
}
