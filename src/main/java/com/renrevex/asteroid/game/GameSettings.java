/*
 * Keeps the game's options, high score, cached ranking scores and one saved game in static fields
 * backed by the libGDX Preferences store named asteroid.settings. load() must run first, since it
 * opens that store and every other method uses it; for any missing key it fills the field with a
 * default. save(), saveConfig() and saveHighscore() each write their own group of keys. saveGame()
 * turns the live units, stats, asteroids and waves into one JSON string under the "game" key,
 * loadGame() and deleteGame() read or clear it, and hasSavedGame tracks whether that string is
 * non-empty. loadRanking() refreshes playerScores on a background thread and falls back to the
 * copy cached in preferences.
 */
package com.renrevex.asteroid.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.Array;
import com.renrevex.asteroid.AsteroidGame;
import com.renrevex.asteroid.game.asteroid.Asteroid;
import com.renrevex.asteroid.game.asteroid.AsteroidManager;
import com.renrevex.asteroid.game.asteroid.Wave;
import com.renrevex.asteroid.game.unit.BlasterUnit;
import com.renrevex.asteroid.game.unit.CommandCenter;
import com.renrevex.asteroid.game.unit.EnergyUnit;
import com.renrevex.asteroid.game.unit.FreezeUnit;
import com.renrevex.asteroid.game.unit.LaserUnit;
import com.renrevex.asteroid.game.unit.MissileUnit;
import com.renrevex.asteroid.game.unit.RepairUnit;
import com.renrevex.asteroid.game.unit.ShieldUnit;
import com.renrevex.asteroid.game.unit.Unit;
import com.renrevex.asteroid.utils.Serializer;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GameSettings {

	public static boolean soundEnabled, musicEnabled, tipsEnabled;
	public static boolean autoZoom;
	public static boolean vibrateEnabled = true;
	public static int highscore;
	public static boolean limitFrameRate = true;
	public static boolean unlimitParticles = false;
	public static boolean useTextureFilter = true;
	public static boolean showBackground = true;
	public static boolean zoomInWhenSelect = true;
	/**
	 * Opened by load() and null until then, so the save and load methods below depend on load()
	 * having run first.
	 */
	private static Preferences preferences;
	/**
	 * True when the "game" key holds a non-empty string; set by load(), saveGame() and
	 * deleteGame().
	 */
	public static boolean hasSavedGame;
	/**
	 * WaveOver reads these in order, treating index 0 as first place, so a higher score earlier in
	 * the list ranks higher.
	 */
	public static ArrayList<Integer> playerScores = new ArrayList<Integer>();
	public static String nickname = "Player";
	public static int rankingId;

	/** One ranking entry. */
	public static class PlayerStats {
		public int position;
		public String name;
		public int score;
		public boolean resquestor;
	}
	
	/**
	 * Writes the user toggles, the nickname and the ranking id. Display options go through
	 * saveConfig() and the high score through saveHighscore().
	 */
	public static void save() {
		preferences.putBoolean("sound", soundEnabled);
		preferences.putBoolean("music", musicEnabled);
		preferences.putBoolean("tips", tipsEnabled);
		preferences.putBoolean("autoZoom", autoZoom);
		preferences.putBoolean("vibrate", vibrateEnabled);
		preferences.putBoolean("zoomInWhenSelect", zoomInWhenSelect);
		preferences.putString("nickname", nickname);
		preferences.putInteger("rankingId", rankingId);
	}
	
	public static void load() {
		preferences = Gdx.app.getPreferences("asteroid.settings");
		soundEnabled = preferences.getBoolean("sound", true);
		musicEnabled = preferences.getBoolean("music", true);
		tipsEnabled = preferences.getBoolean("tips", true);
		autoZoom = preferences.getBoolean("autoZoom", true);
		vibrateEnabled = preferences.getBoolean("vibrate", true);
		// Only checks whether a saved game exists; the JSON itself is parsed later by loadGame().
		hasSavedGame = !"".equals(preferences.getString("game", ""));
		// Falls back to the field's current value, which is true unless it was changed before
		// load() ran, rather than to a literal.
		zoomInWhenSelect = preferences.getBoolean("zoomInWhenSelect", zoomInWhenSelect);
		nickname = preferences.getString("nickname", "Player");
		rankingId = preferences.getInteger("rankingId", 0);
		highscore = preferences.getInteger("highscore", 0);
		limitFrameRate = preferences.getBoolean("limitFrameRate", true);
		useTextureFilter = preferences.getBoolean("useTextureFilter", true);
		unlimitParticles = preferences.getBoolean("unlimitParticles", false);
		showBackground = preferences.getBoolean("showBackground", true);
	}
	
	public static void loadRanking() {
		// Runs on a new thread so the caller does not wait for getPlayerScores(); playerScores is
		// replaced by assigning a whole new list rather than by changing the old one in place.
		new Thread(new Runnable() {
			@Override
			public void run() {
				ArrayList<Integer> scores = AsteroidGame.gameEventHandler.getPlayerScores();
				// A null result means no list came back, so the last stored ranking is used
				// instead.
				if (scores != null) {
					// got array back from server
					playerScores = scores;
					// save to preferences
					JSONArray array = new JSONArray();
					int len = playerScores.size();
					for (int i=0 ; i < len ; i++) {
						array.put(playerScores.get(i));
					}
					// Caches the scores as a JSON array string, for example [900,450,120], for use
					// when the handler later returns null.
					preferences.putString("ranking", array.toString());
				} else {
					// use array from preferences
					String scoresJson = preferences.getString("ranking", "[]");
					// A fresh list, published once filled, so on a parse error the entries read
					// before the failure are kept and the rest are dropped.
					ArrayList<Integer> cached = new ArrayList<Integer>();
					try {
						// With no cached ranking, the default "[]" parses to an empty array, so
						// playerScores becomes empty.
						JSONArray array = new JSONArray(scoresJson);
						int len = array.length();
						for (int i=0 ; i < len ; i++) {
							cached.add(array.getInt(i));
						}
					} catch (Exception e) {
						Gdx.app.log("Asteroid", "Unable to parse scores", e);
					}
					playerScores = cached;
				}
			}
		}).start();
	}
	
	/**
	 * Only a strictly higher score is stored: with highscore 1200, a score of 1200 changes
	 * nothing, while 1500 replaces it in both the field and the "highscore" key.
	 */
	public static void saveHighscore(int score) {
		if (score>highscore) {
			highscore = score;
			preferences.putInteger("highscore", highscore);
		}
	}
	
	/**
	 * Writes only the four display options, which load() reads back with their own defaults.
	 */
	public static void saveConfig() {
		preferences.putBoolean("limitFrameRate", limitFrameRate);
		preferences.putBoolean("useTextureFilter", useTextureFilter);
		preferences.putBoolean("unlimitParticles", unlimitParticles);
		preferences.putBoolean("showBackground", showBackground);
	}
	
	
	/**
	 * Builds the whole saved game as one JSON object and stores its text under "game"; WaveOver
	 * calls this on a background thread after each wave.
	 */
	public static void saveGame() {
		// build save game string
		try {
			JSONObject saveData = new JSONObject();
			JSONArray commandCenters = new JSONArray();
			JSONArray shields = new JSONArray();
			JSONArray solarPanels = new JSONArray();
			JSONArray repairDrones = new JSONArray();
			JSONArray blasters = new JSONArray();
			JSONArray missiles = new JSONArray();
			JSONArray freezes = new JSONArray();
			JSONArray lasers = new JSONArray();
			// Each unit goes into the array of the first class it matches in this chain, and a
			// unit of any other class is not saved.
			for (int i=0 ; i < GameLogic.units.size ; i++) {
				Unit unit = GameLogic.units.items[i];
				if (unit instanceof CommandCenter) {
					commandCenters.put(Serializer.toJSON(unit));
				} else if (unit instanceof ShieldUnit) {
					shields.put(Serializer.toJSON(unit));
				} else if (unit instanceof EnergyUnit) {
					solarPanels.put(Serializer.toJSON(unit));
				} else if (unit instanceof RepairUnit) {
					repairDrones.put(Serializer.toJSON(unit));
				} else if (unit instanceof BlasterUnit) {
					blasters.put(Serializer.toJSON(unit));
				} else if (unit instanceof MissileUnit) {
					missiles.put(Serializer.toJSON(unit));
				} else if (unit instanceof FreezeUnit) {
					freezes.put(Serializer.toJSON(unit));
				} else if (unit instanceof LaserUnit) {
					lasers.put(Serializer.toJSON(unit));
				}
			}
			saveData.put("commandCenters", commandCenters);
			saveData.put("shields", shields);
			saveData.put("solarPanels", solarPanels);
			saveData.put("repairDrones", repairDrones);
			saveData.put("blasters", blasters);
			saveData.put("missiles", missiles);
			saveData.put("freezes", freezes);
			saveData.put("lasers", lasers);
			
			// stats
			JSONObject stats = new JSONObject();
			// Only each Stat's value is saved; its changed flag and text are set again by its next
			// update().
			stats.put("cash", GameStats.cash.value);
			stats.put("score", GameStats.score.value);
			stats.put("level", GameStats.level.value);
			stats.put("asteroidsDestroyed", GameStats.asteroidsDestroyed);
			stats.put("asteroidsMissed", GameStats.asteroidsMissed);
			stats.put("unitsBuilt", GameStats.unitsBuilt);
			stats.put("unitsDestroyed", GameStats.unitsDestroyed);
			stats.put("cashCollected", GameStats.cashCollected);
			stats.put("cashSpent", GameStats.cashSpent);
			stats.put("wave", GameStats.wave);
			stats.put("waveFactor", GameStats.waveFactor);
			saveData.put("stats", stats);
			
			// asteroids
			JSONArray asteroids = new JSONArray();
			for (int i=0 ; i < AsteroidManager.asteroids.size ; i++) {
				Asteroid asteroid = AsteroidManager.asteroids.items[i];
				asteroids.put(Serializer.toJSON(asteroid));
			}
			saveData.put("asteroids", asteroids);
			
			// wave mode
			JSONObject waveMode = new JSONObject();
			Array<Wave> waves = GameMode.waves.getWaves();
			JSONArray jsonWaves = new JSONArray();
			for (int i=0 ; i < waves.size ; i++) {
				jsonWaves.put(Serializer.toJSON(waves.items[i]));
			}
			waveMode.put("waves", jsonWaves);
			saveData.put("waveMode", waveMode);
			
			// hasSavedGame is set only after the string is stored; an exception anywhere above
			// leaves both unchanged and is only printed.
			preferences.putString("game", saveData.toString());
			hasSavedGame = true;
			
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}
	
	/**
	 * Returns null when nothing is saved or the stored text is not valid JSON, so callers must
	 * check for null.
	 */
	public static JSONObject loadGame() {
		String loadData = preferences.getString("game", "");
		if (!"".equals(loadData)) {
			try {
				return new JSONObject(loadData);
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		} else {
			return null;
		}
	}
	
	/**
	 * Clears the save by storing the empty string, which load() and loadGame() both treat as no
	 * saved game.
	 */
	public static void deleteGame() {
		preferences.putString("game", "");
		hasSavedGame = false;
	}
}
