/*
 * Android host of the game. onCreate starts the game view with this activity as its
 * GameEventHandler and overlays a hidden ad banner at the bottom. The handler methods turn the
 * game's requests into store and share intents, banner visibility changes on the UI thread,
 * analytics page views and leaderboard calls. Each score submission writes the returned entry id
 * into GameSettings.rankingId and saves the settings, so later submissions and ranking lists refer
 * to that entry.
 */
package com.renrevex.games.asteroid;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.example.leaderboard.Leaderboard;
import com.millennialmedia.android.MMAdView;
import com.renrevex.asteroid.AsteroidGame;
import com.renrevex.asteroid.Callback;
import com.renrevex.asteroid.GameEventHandler;
import com.renrevex.asteroid.game.GameSettings;
import com.sellevik.android.helper.Constants;

import java.util.ArrayList;

/**
 * The start: records the install statistics, runs the game with an ad banner at the bottom and
 * does on Android what the game asks.
 */
public class AsteroidActivity extends BaseActivity implements GameEventHandler {
	/**
	 * Store page of this package; onShowFullGameAds appends ".full" to the package id.
	 */
	private static final String STORE_PAGE = "market://details?id=" + Constants.PACKAGE_NAME;
	private final Leaderboard leaderboard = new Leaderboard();
	/**
	 * Created hidden in onCreate and afterwards only shown or hidden. Each change goes through
	 * runOnUiThread, because the game calls in from libgdx's render thread.
	 */
	private MMAdView ad;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ad = new MMAdView(this);
		ad.setVisibility(View.GONE);
		// initialize sets the game view as the content; the banner is added after it, so it lies
		// on top.
		initialize(new AsteroidGame(this), false);
		// Height is 50 dp converted to pixels (75 px at density 1.5), across the full width and
		// anchored to the bottom.
		addContentView(ad, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				(int) (50 * getResources().getDisplayMetrics().density), Gravity.BOTTOM));
	}

	@Override
	public void onShowFullGameAds() {
		view(STORE_PAGE + ".full");
	}

	@Override
	public void onOpenRenrevexPlus() {
		view("market://search?q=pub:Renrevex");
	}

	@Override
	public void onOpenShare() {
		share("Defend your station against waves of asteroids: " + STORE_PAGE);
	}

	@Override
	public void onOpenFeedback() {
		openFeedbackEmail();
	}

	@Override
	public void onBrag(String text) {
		share(text);
	}

	private void view(String uri) {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
	}

	private void share(String text) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, text);
		// A chooser titled "Share" lets the user pick the app.
		startActivity(Intent.createChooser(intent, "Share"));
	}

	@Override
	public void onShowBottomAds() {
		showAd("bottom");
	}

	@Override
	public void onHideBottomAds() {
		// Bottom and level ads share the one banner, so either hide call hides whatever is
		// showing.
		hideAd();
	}

	@Override
	public void onShowLevelAds(int level) {
		showAd("level/" + level);
	}

	@Override
	public void onHideLevelAds() {
		hideAd();
	}

	private void showAd(final String tag) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Each show installs a new listener, given the analytics helper and the tag, for
				// example "level/3" or "bottom".
				ad.setListener(new MillenialListener(getAnalytics(), tag));
				ad.setVisibility(View.VISIBLE);
			}
		});
	}

	private void hideAd() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ad.setVisibility(View.GONE);
			}
		});
	}

	@Override
	public void onStartGame() {
		getAnalytics().trackPageView("/game/start/");
	}

	@Override
	public void onLevelChanged(int wave) {
		// Page paths carry the numbers; wave 4 tracks /game/wave/4/.
		getAnalytics().trackPageView("/game/wave/" + wave + "/");
	}

	@Override
	public void onWaveFinished(int level) {
		getAnalytics().trackPageView("/game/wave-over/" + level + "/");
	}

	@Override
	public void onGameOver(int score, int level) {
		// Level comes before score in the path: level 3 with 1200 points tracks
		// /game/over/3/1200/.
		getAnalytics().trackPageView("/game/over/" + level + "/" + score + "/");
	}

	@Override
	public ArrayList<Integer> getPlayerScores() {
		return leaderboard.scores();
	}

	/** A finished game: its score is a new entry. */
	@Override
	public void onSubmitScore(int score) {
		// The id returned replaces rankingId, so a later onSubmitScore with a callback updates
		// this new entry.
		submit(0, score);
	}

	/** The run's score so far: it updates the run's entry, GameSettings.rankingId. */
	@Override
	public void onSubmitScore(int score, Callback<ArrayList<GameSettings.PlayerStats>> callback) {
		submit(GameSettings.rankingId, score);
		// Answers on the calling thread with the entries leaderboard.around returns for the id
		// just stored.
		callback.complete(stats(leaderboard.around(GameSettings.rankingId, 10)));
	}

	private void submit(int id, int score) {
		// Saving right away keeps the entry id across restarts.
		GameSettings.rankingId = leaderboard.submit(id, GameSettings.nickname, score);
		GameSettings.save();
	}

	@Override
	public void getHighScores(Callback<ArrayList<GameSettings.PlayerStats>> callback) {
		callback.complete(stats(leaderboard.top(10)));
	}

	private static ArrayList<GameSettings.PlayerStats> stats(ArrayList<Leaderboard.Entry> entries) {
		ArrayList<GameSettings.PlayerStats> list = new ArrayList<GameSettings.PlayerStats>();
		for (Leaderboard.Entry e : entries) {
			GameSettings.PlayerStats ps = new GameSettings.PlayerStats();
			ps.position = e.position;
			ps.name = e.name;
			ps.score = e.score;
			// Marks the row of this player's entry, compared against the id stored by the last
			// submit.
			ps.resquestor = e.id == GameSettings.rankingId;
			list.add(ps);
		}
		return list;
	}

	@Override
	public boolean isSignedIn() {
		return leaderboard.isSignedIn();
	}

	@Override
	public void onRequestAutoSignIn() {
		leaderboard.signIn();
	}

	@Override
	public boolean isSignedUp() {
		return leaderboard.isSignedUp();
	}

	@Override
	public void onOpenSignUp() {
		// Signs up under the nickname held in GameSettings.
		leaderboard.signUp(GameSettings.nickname);
	}
}
