/*
 * Plays survival games to their saves and ends. It covers the options' Restart and Save and quit,
 * resuming a saved game, the wave-over and game-over screens, the survival ranking, and the ranks
 * computed from a list of scores. start can place rival scores on the activity's leaderboard
 * before setup; play, buy and buildStation reach a station at triple speed; playToGameOver answers
 * each wave over. Saves and ranking loads finish on other threads, so waitFor polls in wall time.
 * game() writes the saved state as text, so a restored game can be compared with the one that was
 * saved.
 */
package com.renrevex.asteroid.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.*;
import com.badlogic.gdx.scenes.scene2d.actors.Label;
import com.badlogic.gdx.utils.Array;
import com.example.leaderboard.Leaderboard;
import com.renrevex.asteroid.AppTest;
import com.renrevex.asteroid.AsteroidGame;
import com.renrevex.asteroid.GameEventHandler;
import com.renrevex.asteroid.game.asteroid.Asteroid;
import com.renrevex.asteroid.game.asteroid.AsteroidManager;
import com.renrevex.asteroid.game.ui.UI;
import com.renrevex.asteroid.game.unit.*;
import com.renrevex.asteroid.ingame.hud.LabelButton;
import com.renrevex.asteroid.main.*;
import com.renrevex.asteroid.options.OptionsScreen;
import com.renrevex.games.asteroid.AsteroidActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.*;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The in-game options' Restart and Save and quit, Resume, the wave-over and game-over screens, and
 * the leaderboard's scores in their ranks.
 */
public class SaveAndEndTest extends AppTest {

	@After
	public void normalSpeed() {
		// A new process starts at normal speed; this static outlives the activity here.
		GameLogic.timeScale = 1;
	}

	/** Starts the activity with other players' scores already on the leaderboard service. */
	private void start(int... board) {
		controller = Robolectric.buildActivity(AsteroidActivity.class);
		// The leaderboard is read from the built but not yet created activity, so its entries
		// exist before the game first asks for scores.
		Leaderboard leaderboard = get(controller.get(), "leaderboard");
		for (int i = 0; i < board.length; i++) leaderboard.submit(0, "Rival" + i, board[i]);
		controller.setup();
		activity = controller.get();
		GameSettings.limitFrameRate = false;
		// The seed is set after setup, so the game's random draws repeat from here.
		MathUtils.random.setSeed(3);
		idle(500);
	}

	private static Screen screen() {
		return AsteroidGame.instance.getScreen();
	}

	private static Group root(Stage stage) {
		return get(stage, "root");
	}

	private static Group options() {
		return root(get(screen(), "stage"));
	}

	/** Play Survival; the button says Sign In until the nickname is signed up, then Play starts the game. */
	private void play() {
		tap(find(menu(), "Play Survival"));
		LabelButton play = (LabelButton) find(menu(), "play");
		assertEquals("Sign In", play.text);
		tap(play);
		assertTrue(idleUntil(3, () -> "Play".equals(play.text)));
		tap(play);
		// Waits for the game screen and for the command center to appear in the unit list.
		assertTrue(idleUntil(5, () -> screen() instanceof GameScreen && GameLogic.units.size > 0));
		key(Keys.P); // the tips off
		tap(find(options(), "tips"));
		tap(find(options(), "back"));
	}

	/** Selects the unit, then its slot on that side, then taps the build button twice. */
	private void buy(Unit from, String side, String group, int button) {
		tapWorld(GameLogic.gameScreen.renderer.camera, from.pos.x, from.pos.y);
		idle(3000); // the camera centres on it
		// side names a field of the selection (north, south, east or west) that holds the empty
		// slot on that side.
		EmptyUnit slot = get(GameLogic.selection, side);
		tapWorld(GameLogic.gameScreen.renderer.camera, slot.pos.x, slot.pos.y);
		idle(400);
		Array<UI> buttons = get(get(GameHud.class, group), "children");
		int units = GameLogic.units.size;
		// Two taps: the first chooses the button, the second buys, which adds one unit.
		tap(buttons.items[button]);
		tap(buttons.items[button]);
		assertEquals(units + 1, GameLogic.units.size);
	}

	/** Three blasters and a solar panel around the command center, at triple speed. */
	private void buildStation() {
		Unit cc = GameLogic.commandCenters.get(0);
		buy(cc, "north", "attackGroup", 0);
		buy(cc, "south", "serviceGroup", 1);
		buy(cc, "east", "attackGroup", 0);
		buy(cc, "west", "attackGroup", 0);
		// The fast button toggles, so it is tapped only at normal speed.
		if (GameLogic.timeScale == 1) tap((UI) get(GameHud.class, "fastButton"));
		assertEquals(3, GameLogic.timeScale);
	}

	/** Plays on, continuing after each wave over once it is saved, until the game is over. */
	private void playToGameOver() {
		assertTrue(idleUntil(3000, () -> {
			// State 2 is taken here as a wave over that waits for resume; the loop ends on state
			// 1, game over.
			if (GameLogic.state == 2) {
				idle(100); // the screen shows on the next frame
				// Resumes only once the save on disk holds the current wave.
				assertTrue(waitFor(() -> savedWave() == GameStats.wave));
				tap(find(root(WaveOver.stage), "resume"));
			}
			return GameLogic.state == 1;
		}));
		idle(200);
	}

	/** Waits, in wall time, for another thread. */
	private static boolean waitFor(BooleanSupplier condition) {
		// Parks 10 ms at a time, about 5 s in all; the looper does not run, so no game frames pass
		// while waiting.
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) LockSupport.parkNanos(10000000);
		return condition.getAsBoolean();
	}

	private static int savedWave() {
		JSONObject game = GameSettings.loadGame();
		// Gives -1 when there is no saved game.
		return game == null ? -1 : game.optJSONObject("stats").optInt("wave");
	}

	/** Playing a new game: the command center alone, 500 cash, no wave yet. */
	private static void assertNewGame() {
		assertTrue(screen() instanceof GameScreen && GameLogic.units.items[0] instanceof CommandCenter);
		// All four values go into one string, so a failure shows them together.
		assertEquals("0 1 500 0", GameLogic.state + " " + GameLogic.units.size + " " + GameStats.cash.value + " " + GameStats.wave);
	}

	private static String gameOver(String label) {
		return ((Label) get(GameOver.class, label)).text;
	}

	/** The wave-over ranking, best row first. */
	private static String rows() {
		Label[] rows = get(WaveOver.class, "rankingLabels");
		return rows[4].text + "|" + rows[3].text + "|" + rows[2].text + "|" + rows[1].text + "|" + rows[0].text;
	}

	/** The public, non-static, non-transient fields that a save holds; maxLife is set again by init. */
	private static String fields(Object o) {
		StringBuilder sb = new StringBuilder(o.getClass().getSimpleName());
		// getFields gives public fields, inherited ones included. Each is read back through get,
		// and a Vector2 is written as its coordinates so positions compare by value.
		for (Field f : o.getClass().getFields()) {
			int m = f.getModifiers();
			if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.getName().equals("maxLife")) continue;
			Object v = get(o, f.getName());
			sb.append(' ').append(f.getName()).append('=').append(v instanceof Vector2 ? ((Vector2) v).x + "," + ((Vector2) v).y : v);
		}
		return sb.append('\n').toString();
	}

	/** Units (a save keeps them by kind), stats, waves and asteroids. */
	private static String game() {
		// A TreeSet sorts the unit lines, so the order of the restored units doesn't matter;
		// identical units collapse into one line.
		TreeSet<String> units = new TreeSet<String>();
		for (int i = 0; i < GameLogic.units.size; i++) units.add(fields(GameLogic.units.items[i]));
		StringBuilder sb = new StringBuilder(String.join("", units));
		sb.append(GameStats.cash.value + " " + GameStats.score.value + " " + GameStats.level.value);
		for (String n : "wave waveFactor asteroidsDestroyed asteroidsMissed unitsBuilt unitsDestroyed cashCollected cashSpent".split(" ")) {
			sb.append(' ').append((Object) get(GameStats.class, n));
		}
		for (int i = 0; i < GameMode.waves.size(); i++) sb.append(fields(GameMode.waves.getWaves().items[i]));
		for (int i = 0; i < AsteroidManager.asteroids.size; i++) sb.append(fields(AsteroidManager.asteroids.items[i]));
		return sb.toString();
	}

	@Test
	public void optionsRestartAndSaveAndQuitThenResume() {
		start();
		play();
		buy(GameLogic.commandCenters.get(0), "north", "attackGroup", 0);
		assertEquals(1, GameStats.wave);

		UI pause = null;
		Array<UI> monitor = get(get(GameHud.class, "monitorGroup"), "children");
		// The pause button is picked out by its x position in the monitor group.
		for (int i = 0; i < monitor.size; i++) if (monitor.items[i].x == 480 - 62) pause = monitor.items[i];
		tap(pause);
		assertTrue(screen() instanceof OptionsScreen);
		// Restart is cancelled first; the advanced menu opened after that must still be attached.
		tap(find(options(), "restart"));
		idle(300);
		tap(find(options(), "cancel"));
		idle(300);
		tap(find(options(), "more"));
		idle(500);
		assertTrue("No, then Advanced: the advanced menu stays", ((Actor) get(screen(), "advancedGroup")).parent != null);
		tap(find(options(), "back"));
		idle(300);
		tap(find(options(), "restart"));
		idle(300);
		tap(find(options(), "confirm"));
		assertNewGame();
		// A restart brings a new game whose waves have not started yet.
		assertFalse(AsteroidManager.started);

		buildStation();
		assertTrue(idleUntil(300, () -> GameStats.wave >= 2 && GameStats.score.value > 0 && AsteroidManager.asteroids.size > 1));
		// P opens the options, which pauses the game before its state is written out.
		key(Keys.P);
		String before = game();
		tap(find(options(), "quit"));
		idle(300);
		tap(find(options(), "confirm"));
		assertTrue(idleUntil(2, () -> screen() instanceof MainScreen) && menu() instanceof MainMenu);
		assertTrue(GameSettings.hasSavedGame);

		tap(find(menu(), "Play Survival"));
		LabelButton resume = (LabelButton) find(menu(), "play");
		assertEquals("Resume", resume.text);
		// The touch is computed by hand from the menu's 480x800 stage, since tap would run 100 ms
		// of frames after the release and the restored game would already have updated.
		float x = (resume.x + resume.width / 2 + resume.parent.x) * view().getWidth() / 480;
		float y = (800 - resume.y - resume.height / 2 - resume.parent.y) * view().getHeight() / 800;
		view().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		idle(50);
		view().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
		// frame by frame, to compare before the restored game's first update
		for (int i = 0; i < 100 && !(screen() instanceof GameScreen); i++) idle(4);
		assertEquals(before, game());
		idle(500);
		// Half a second later the restored game is playing, in state 0.
		assertEquals(0, GameLogic.state);
	}

	@Test
	public void waveOverAfterWaveFiveRanksSavesAndContinues() {
		// With two high rivals and one at 1, the player lands 3rd of four.
		start(900000, 800000, 1);
		play();
		buildStation();
		assertTrue(idleUntil(600, () -> GameLogic.state == 2));
		assertEquals(5, GameStats.wave);
		idle(200);
		int score = GameStats.score.value;
		assertTrue("scored " + score, score > 1);
		// The fifth row is empty because only four scores exist.
		assertEquals("1st. 900000|2nd. 800000|You > 3rd. " + score + "|4th. 1|", rows());
		Group group = get(WaveOver.class, "group");
		assertEquals("Game saved", ((Label) find(group, "saved")).text);
		assertEquals("Level 5 complete", ((Label) find(group, "wave")).text);
		// The save finishes on another thread, hence the wall-time wait.
		assertTrue(waitFor(() -> savedWave() == 5));
		// The activity's ad view shows during the wave over, tagged with the level, and hides on
		// resume.
		View ad = get(activity, "ad");
		assertEquals(View.VISIBLE, ad.getVisibility());
		assertEquals("level/5", get(get(ad, "listener"), "tag"));

		tap(find(root(WaveOver.stage), "resume"));
		assertEquals(0, GameLogic.state);
		assertEquals(6, GameStats.wave);
		assertEquals(View.GONE, ad.getVisibility());
	}

	@Test
	public void gameOverShowsRankAndStatsAndPlayAgainStartsANewGame() {
		start(900000, 1);
		play();
		buildStation();
		playToGameOver();
		int score = GameStats.score.value;
		assertTrue("scored " + score, score > 1);
		assertTrue(GameLogic.commandCenters.isEmpty());
		// The score becomes the highscore, both in memory and in the settings preferences, and the
		// saved game is gone.
		assertEquals(score, GameSettings.highscore);
		assertEquals(score, activity.getSharedPreferences("asteroid.settings", 0).getInt("highscore", -1));
		assertFalse(GameSettings.hasSavedGame);
		assertEquals("YOUR RANK: 2nd", gameOver("rankLabel"));
		assertEquals("TOTAL SCORE: " + score, gameOver("totalScoreLabel"));
		assertEquals("YOUR HIGHSCORE: " + score, gameOver("bestScoreLabel"));
		assertEquals("Level: " + GameStats.level.value, gameOver("levelLabel"));
		assertEquals("Targets destroyed: " + GameStats.asteroidsDestroyed, gameOver("asteroidsDestroyedLabel"));
		// The player is second on the leaderboard's top ten, after the 900000 rival.
		Leaderboard.Entry mine = ((Leaderboard) get(activity, "leaderboard")).top(10).get(1);
		assertEquals("Player " + score, mine.name + " " + mine.score);

		// On the game-over screen the resume button starts a new game.
		tap(find(root(GameOver.stage), "resume"));
		assertNewGame();
		idle(1000);
		assertEquals(0, GameLogic.state);
	}

	@Test
	public void finishedGameReachesTheSurvivalRankingThroughExit() throws Exception {
		start(900000);
		play();
		buildStation();
		playToGameOver();
		int score = GameStats.score.value;

		tap(find(root(GameOver.stage), "quit"));
		assertTrue(screen() instanceof MainScreen && menu() instanceof MainMenu);
		// The menu asks for the ranking at most every 30 s of wall time; the frames here outrun it.
		Field asked = SurvivalMenu.class.getDeclaredField("lastResponseTime");
		asked.setAccessible(true);
		// Zeroing the static time makes the next Play Survival ask for the ranking at once.
		asked.setLong(null, 0);
		tap(find(menu(), "Play Survival"));
		idle(200);
		com.badlogic.gdx.scenes.scene2d.ui.Label[] rows = get(SurvivalMenu.class, "rankingLabels");
		// Rows 9, 8 and 7 are the top three; only two scores exist, so the third row is empty.
		assertEquals("1 - Rival0 - 900000|2 - Player - " + score + "|", text(rows[9]) + "|" + text(rows[8]) + "|" + text(rows[7]));
		assertEquals("Play", ((LabelButton) find(menu(), "play")).text);
	}

	@Test
	public void savedGameRestoresEveryUnitKindAndAsteroid() {
		start();
		play();
		CommandCenter cc = GameLogic.commandCenters.get(0);
		Unit[] kinds = { new ShieldUnit(), new EnergyUnit(), new RepairUnit(), new BlasterUnit(), new MissileUnit(), new FreezeUnit(), new LaserUnit() };
		for (int i = 0; i < kinds.length; i++) {
			// Seven kinds are attached in a column at x 0, y -4 to 2, and passed to the command
			// center's attachUnit. Upgrades go 0, 1, 2 by index, capped by maxUpgrades, and lives
			// run 90 down to 84, so each unit differs.
			GameLogic.attach(kinds[i], 0, -4 + i);
			cc.attachUnit(kinds[i]);
			for (int u = 0; u < i % 3 && u < kinds[i].maxUpgrades; u++) kinds[i].upgrade();
			kinds[i].life = 90 - i;
		}
		idle(100);
		Asteroid[] asteroids = { AsteroidManager.asteroid(), AsteroidManager.asteroid(), AsteroidManager.asteroid() };
		// Fire, bomb and boss asteroids, each initialised, are saved along with the units.
		AsteroidManager.setupAsteroidFire(asteroids[0], 2);
		AsteroidManager.setupAsteroidBomb(asteroids[1], 2);
		AsteroidManager.setupAsteroidBoss(asteroids[2], 2, 1000);
		for (Asteroid a : asteroids) a.init();
		GameSettings.saveGame();
		String before = game();
		// Stopping the mode and starting it with true loads the save; the text must match at once,
		// before any frame runs.
		GameMode.stop();
		GameMode.start(GameLogic.gameScreen, true);
		assertEquals(before, game());
		idle(300);
		// After frames run, no restored unit is orphaned, so the links came back too.
		for (int i = 0; i < GameLogic.units.size; i++) assertFalse(GameLogic.units.items[i].orfan);
	}

	@Test
	public void loadRankingFallsBackToTheCachedRanking() {
		start(300, 200);
		assertTrue(waitFor(() -> GameSettings.playerScores.equals(Arrays.asList(300, 200))));
		SharedPreferences prefs = activity.getSharedPreferences("asteroid.settings", 0);
		// The ranking is also cached in the settings preferences as a JSON array.
		assertEquals("[300,200]", prefs.getString("ranking", null));
		GameEventHandler handler = AsteroidGame.gameEventHandler;
		try {
			// the leaderboard can't be reached
			AsteroidGame.gameEventHandler = (GameEventHandler) Proxy.newProxyInstance(getClass().getClassLoader(),
					new Class<?>[] { GameEventHandler.class }, (p, m, args) -> m.getName().equals("getPlayerScores") ? null : m.invoke(handler, args));
			// The proxy returns null for getPlayerScores and passes every other call to the real
			// handler, so loadRanking falls back to the cache and gives [300,200] again after the
			// list is cleared.
			GameSettings.playerScores = new ArrayList<Integer>();
			GameSettings.loadRanking();
			assertTrue(waitFor(() -> GameSettings.playerScores.equals(Arrays.asList(300, 200))));
			// A cache with a non-number entry yields only the numbers before it: [5,"x",7] gives
			// [5].
			prefs.edit().putString("ranking", "[5,\"x\",7]").commit();
			GameSettings.loadRanking();
			assertTrue(waitFor(() -> GameSettings.playerScores.equals(Arrays.asList(5))));
		} finally {
			AsteroidGame.gameEventHandler = handler;
		}
	}

	private static ArrayList<Integer> scores(int... scores) {
		ArrayList<Integer> list = new ArrayList<Integer>();
		for (int s : scores) list.add(s);
		return list;
	}

	@Test
	public void ranksAroundTheScore() {
		start();
		play();
		// fifty holds 50 scores of 1000 followed by 1; its last 50 entries are 49 scores of 1000
		// and the 1.
		ArrayList<Integer> fifty = scores(new int[50]);
		Collections.fill(fifty, 1000);
		fifty.add(1);
		// Each row gives the other scores, the player's score and the rank shown. Against 49
		// scores of 1000 and a 1, a score of 5 is 50th; against 50 scores of 1000 it would be
		// 51st, so it shows as > 50th.
		Object[][] gameOver = { { scores(), 10, "> 50th" }, { scores(100, 50), 200, "1st" }, { scores(100, 50), 60, "2nd" },
				{ scores(100, 50, 20), 30, "3rd" }, { scores(100, 90, 80, 70), 75, "4th" }, { scores(100, 50, 20), 20, "> 50th" },
				{ new ArrayList<Integer>(fifty.subList(1, 51)), 5, "50th" }, { fifty, 5, "> 50th" } };
		for (Object[] c : gameOver) {
			GameSettings.playerScores = (ArrayList<Integer>) c[0];
			GameStats.score.value = (Integer) c[1];
			// dispose, create and draw rebuild the labels for each case.
			GameOver.dispose();
			GameOver.create();
			GameOver.draw(0);
			assertEquals("YOUR RANK: " + c[2], gameOver("rankLabel"));
		}
		// The wave-over rows show five ranks around the player: with six scores and 450, the
		// window starts at 2nd, so the player's 6th is the last row.
		Object[][] waveOver = { { scores(100, 80, 60), 90, "1st. 100|You > 2nd. 90|3rd. 80|4th. 60|" },
				{ scores(50, 40, 30, 20, 10), 60, "You > 1st. 60|2nd. 50|3rd. 40|4th. 30|5th. 20" },
				{ scores(900, 800, 700, 600, 500, 400), 450, "2nd. 800|3rd. 700|4th. 600|5th. 500|You > 6th. 450" },
				{ scores(), 0, "You >  0||||" } };
		for (Object[] c : waveOver) {
			GameSettings.playerScores = (ArrayList<Integer>) c[0];
			GameStats.score.value = (Integer) c[1];
			WaveOver.dispose();
			WaveOver.create();
			// Deleting the save first lets hasSavedGame signal that this draw's save thread is
			// done before the next case starts.
			GameSettings.deleteGame();
			WaveOver.draw(0);
			assertEquals(c[2], rows());
			assertTrue(waitFor(() -> GameSettings.hasSavedGame)); // its save thread is done
		}
	}
}
