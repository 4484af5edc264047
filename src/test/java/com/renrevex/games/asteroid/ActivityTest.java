/*
 * Checks the activity around the game: what it records on first start and on upgrade, the intents
 * its buttons send, when the ad banner shows, and what PackageHelper answers. Recording is checked
 * through views and the default shared preferences. views is cleared before each test and inside
 * restart, so a check sees only the views of the latest start. The banner test plays a whole
 * survival game to reach the wave-over and game-over screens.
 */
package com.renrevex.games.asteroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Array;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import com.millennialmedia.android.MMAdView;
import com.renrevex.asteroid.AppTest;
import com.renrevex.asteroid.AsteroidGame;
import com.renrevex.asteroid.game.GameHud;
import com.renrevex.asteroid.game.GameLogic;
import com.renrevex.asteroid.game.GameOver;
import com.renrevex.asteroid.game.GameScreen;
import com.renrevex.asteroid.game.GameStats;
import com.renrevex.asteroid.game.WaveOver;
import com.renrevex.asteroid.game.ui.UI;
import com.renrevex.asteroid.game.ui.UIGroup;
import com.renrevex.asteroid.game.unit.Unit;
import com.renrevex.asteroid.ingame.hud.LabelButton;
import com.renrevex.asteroid.options.OptionsScreen;
import com.sellevik.android.helper.Constants;
import com.sellevik.android.helper.PackageHelper;
import com.sellevik.android.helper.TimeHelper;

import java.util.List;

import org.junit.Before;
import org.junit.Test;

/** The activity's side: install statistics, intents, the banner and PackageHelper. */
public class ActivityTest extends AppTest {
	/**
	 * Holds the list object the tracker's field referred to when the test instance was built;
	 * clearing it empties that same list.
	 */
	private final List<String> views = GoogleAnalyticsTracker.getInstance().pageViews;

	@Before
	public void clearPageViews() {
		views.clear();
	}

	private SharedPreferences prefs() {
		// The default preferences, not the game's "asteroid.settings" file, hold the install
		// statistics checked here.
		return PreferenceManager.getDefaultSharedPreferences(activity);
	}

	private void restart() {
		controller.pause().stop().destroy();
		views.clear();
		start();
	}

	@Test
	public void firstStartAndUpgradesAreRecorded() {
		start();
		String today = TimeHelper.getTodayForAnalytics();
		String uid = prefs().getString("uid", "");
		// A first start writes a 20-character uid, the manifest version and the install time, and
		// sends both a first-time and a dated new-install view.
		assertEquals(20, uid.length());
		assertEquals("1.0", prefs().getString("appVersion", null));
		assertTrue(Math.abs(System.currentTimeMillis() - prefs().getLong("installTime", 0)) < 60000);
		assertTrue(views.contains("/stats/first-time"));
		assertTrue(views.contains("/stats/new-install/" + today));

		restart();
		assertFalse("same version: nothing to record", views.toString().contains("/stats/"));

		// Storing an older version makes the next start send an upgrade view naming both versions,
		// 0.9 to 1.0, and write back the current one, while the uid stays the same.
		prefs().edit().putString("appVersion", "0.9").commit();
		restart();
		assertTrue(views.contains("/stats/upgrade/0.9-1.0"));
		assertFalse(views.contains("/stats/first-time"));
		assertEquals("1.0", prefs().getString("appVersion", null));
		assertEquals(today, prefs().getString("upgradeTime", null));
		assertEquals(uid, prefs().getString("uid", null));

		prefs().edit().putString("appVersion", "0.95").commit();
		restart();
		assertTrue(views.contains("/stats/upgrade/0.95-1.0"));
		// Each upgrade appends its day after a comma, so two upgrades on one day give today,today.
		assertEquals(today + "," + today, prefs().getString("upgradeTime", null));
	}

	@Test
	public void mainMenuButtonsStartTheirIntents() {
		start();
		tap(find(menu(), "Play Story"));
		Intent story = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, story.getAction());
		tap(find(menu(), "More games"));
		Intent more = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, more.getAction());
		assertNotEquals(story.getData(), more.getData());

		tap(find(menu(), "beintooButton"));
		Intent share = chosen();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertFalse(share.getStringExtra(Intent.EXTRA_TEXT).isEmpty());

		tap(find(menu(), "feedbackButton"));
		Intent mail = chosen();
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		// The feedback mail has exactly one recipient and a subject carrying the version, 1.0.
		assertEquals(1, mail.getStringArrayExtra(Intent.EXTRA_EMAIL).length);
		assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).contains("1.0"));

		activity.onBrag("I've reached level 7 with 1234 points");
		assertEquals("I've reached level 7 with 1234 points", chosen().getStringExtra(Intent.EXTRA_TEXT));
	}

	/** The next started activity is a chooser; answers the intent offered in it. */
	private Intent chosen() {
		// Takes the next started activity off the queue, so calls must follow the taps in order,
		// one chooser per tap.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
	}

	@Test
	public void bannerShowsWhereTheGameAsksAndTracksTaps() {
		start();
		MMAdView ad = get(activity, "ad");
		// Hidden on the main menu itself and shown only while the options are open.
		assertEquals(View.GONE, ad.getVisibility());

		key(KeyEvent.KEYCODE_MENU);
		assertEquals(View.VISIBLE, ad.getVisibility());
		tapBanner(ad);
		// A banner tap from the options sends a click view whose path ends in bottom/.
		assertTrue(views.contains("/ad/click/millenial/browser/bottom/"));
		// Without tips the first purchase starts the waves.
		tap(find(options(), "tips"));
		tap(find(options(), "back"));

		tap(find(menu(), "Play Survival"));
		LabelButton play = (LabelButton) find(menu(), "play");
		tap(play);
		assertTrue(idleUntil(3, () -> "Play".equals(play.text)));
		// Seeding MathUtils.random between sign-in and play makes the game's draws from that
		// generator the same on every run.
		MathUtils.random.setSeed(7);
		tap(play);
		assertTrue(idleUntil(5, () -> AsteroidGame.instance.getScreen() instanceof GameScreen));
		idle(500);

		Array<UI> monitor = ((UIGroup) get(GameHud.class, "monitorGroup")).getChildren();
		// The pause button is found by position, second from last among monitorGroup's children.
		tap(monitor.get(monitor.size - 2));
		assertTrue("the pause button", AsteroidGame.instance.getScreen() instanceof OptionsScreen);
		tap(find(options(), "back"));
		assertEquals(View.GONE, ad.getVisibility());
		key(KeyEvent.KEYCODE_MENU);
		assertEquals(View.VISIBLE, ad.getVisibility());
		tap(find(options(), "back"));
		assertEquals(View.GONE, ad.getVisibility());

		buyBlaster();
		tap((UI) get(GameHud.class, "fastButton"));
		assertTrue("wave over", idleUntil(600, () -> GameLogic.state == 2));
		idle(200);
		assertEquals(View.VISIBLE, ad.getVisibility());
		tapBanner(ad);
		// A tap on the wave-over banner names the level, 5, in its path instead of bottom.
		assertTrue(views.contains("/ad/click/millenial/browser/level/5/"));
		tap(find((Group) get(WaveOver.stage, "root"), "resume"));
		assertEquals(View.GONE, ad.getVisibility());

		// Each wave-over screen met on the way is resumed so play goes on until state 1, allowing
		// up to 1800 for the game to end.
		assertTrue("game over", idleUntil(1800, () -> {
			if (GameLogic.state == 2) tap(find((Group) get(WaveOver.stage, "root"), "resume"));
			return GameLogic.state == 1;
		}));
		idle(200);
		assertEquals(View.VISIBLE, ad.getVisibility());
		tap(find((Group) get(GameOver.stage, "root"), "resume"));
		assertEquals(View.GONE, ad.getVisibility());
	}

	private Group options() {
		return get(AsteroidGame.instance.getScreen(), "basicGroup");
	}

	private void tapBanner(View ad) {
		long t = SystemClock.uptimeMillis();
		// Down and up share downTime t and come 50 ms apart at (5, 5), sent straight to the view
		// so the banner's own touch handling sees a click.
		ad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
		ad.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
		idle(100);
	}

	/** Selects the command center, the slot north of it, and taps the blaster twice. */
	private void buyBlaster() {
		// The camera is read from the screen's renderer and handed to tapWorld together with the
		// world positions of the units to tap.
		OrthographicCamera camera = get(get(AsteroidGame.instance.getScreen(), "renderer"), "camera");
		Unit center = GameLogic.commandCenters.get(0);
		tapWorld(camera, center.pos.x, center.pos.y);
		idle(1000);
		Unit slot = get(GameLogic.selection, "north");
		tapWorld(camera, slot.pos.x, slot.pos.y);
		idle(500);
		UI blaster = ((UIGroup) get(GameHud.class, "attackGroup")).getChildren().get(0);
		tap(blaster);
		tap(blaster);
		assertEquals(400, GameStats.cash.value);
	}

	@Test
	public void packageHelperAnswersFromTheManifestAndPreferences() throws Exception {
		start();
		assertEquals("1.0", PackageHelper.getVersion(activity));
		// Its own package counts as installed; an unknown name and a package that exists but is
		// disabled do not.
		assertTrue(PackageHelper.isPackageInstalled(activity, Constants.PACKAGE_NAME));
		assertFalse(PackageHelper.isPackageInstalled(activity, "com.example.absent"));
		PackageInfo off = new PackageInfo();
		off.packageName = "com.example.disabled";
		off.applicationInfo = new ApplicationInfo();
		off.applicationInfo.packageName = off.packageName;
		off.applicationInfo.enabled = false;
		shadowOf(activity.getPackageManager()).installPackage(off);
		// The disabled package is really installed, so the false below comes from the enabled
		// flag, not from a missing package.
		assertNotNull(activity.getPackageManager().getPackageInfo(off.packageName, 0));
		assertFalse(PackageHelper.isPackageInstalled(activity, off.packageName));

		SharedPreferences prefs = activity.getSharedPreferences("helper", 0);
		long before = System.currentTimeMillis();
		// The first call stores the time and returns it; after the sleep and idle the second call
		// must return the same value, so it is written once per preferences file.
		long time = PackageHelper.getInstallTime(prefs);
		assertTrue(time >= before && time <= System.currentTimeMillis());
		Thread.sleep(5);
		idle(1000);
		assertEquals(time, PackageHelper.getInstallTime(prefs));
	}
}
