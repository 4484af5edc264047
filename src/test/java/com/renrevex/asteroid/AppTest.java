/*
 * Base for tests that run the whole game under Robolectric. start builds the activity; the helpers
 * then turn scene2d, HUD or world coordinates into screen pixels and send them as touch events to
 * the activity's view. Every wait runs the main looper, so game frames advance with it. Fields are
 * read by reflection through get, so tests can see private and static state. Subclasses must call
 * start before any helper that uses activity or the view.
 */
package com.renrevex.asteroid;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.renrevex.asteroid.game.GameSettings;
import com.renrevex.asteroid.game.ui.UI;
import com.renrevex.asteroid.ingame.hud.LabelButton;
import com.renrevex.games.asteroid.AsteroidActivity;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the game from its activity and plays it the way a player does: taps on the screen's
 * pixels and keys on the activity, with frames run on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected ActivityController<AsteroidActivity> controller;
	protected AsteroidActivity activity;

	/**
	 * Takes the activity through its full lifecycle, then runs half a second of frames so the
	 * first screen exists before a test looks at it.
	 */
	protected void start() {
		controller = Robolectric.buildActivity(AsteroidActivity.class).setup();
		activity = controller.get();
		GameSettings.limitFrameRate = false;
		idle(500);
	}

	/** Runs the frames of the given time. */
	protected static void idle(int ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Runs frames until the condition holds, at most the given seconds of game time. */
	protected static boolean idleUntil(float seconds, java.util.function.BooleanSupplier condition) {
		// Checks every 100 ms of looper time, so 5 seconds means at most 50 steps; the condition
		// is checked once more after the loop, so one met on the last step still passes.
		for (int t = 0; t < seconds * 10 && !condition.getAsBoolean(); t++) idle(100);
		return condition.getAsBoolean();
	}

	@SuppressWarnings("unchecked")
	protected static <T> T get(Object o, String name) {
		// A Class argument reads a static field with a null receiver. Otherwise the search starts
		// at the object's class and goes up through each superclass, so inherited private fields
		// are found.
		for (Class<?> c = o instanceof Class ? (Class<?>) o : o.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return (T) f.get(o instanceof Class ? null : o);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
		}
		throw new AssertionError("no field " + name);
	}

	/** The menu that the main screen shows. */
	protected static <T extends Group> T menu() {
		return get(AsteroidGame.instance.getScreen(), "menu");
	}

	/** The text of a label. */
	protected static String text(Actor label) {
		// Casting to Object picks the Object overload of valueOf, so any text type goes through
		// toString and a null text gives "null".
		return String.valueOf((Object) get(label, "text"));
	}

	protected View view() {
		return get(activity, "view");
	}

	/** Touches the screen pixel (down, then up) and runs a few frames. */
	protected void touch(float sx, float sy) {
		View v = view();
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, sx, sy, 0));
		idle(50);
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, sx, sy, 0));
		idle(100);
	}

	/** Taps the middle of a scene2d actor on its stage. */
	protected void tap(Actor a) {
		float x = a.x + a.width / 2, y = a.y + a.height / 2;
		Stage stage = null;
		// Adds each ancestor's offset to turn the actor's local middle into stage coordinates.
		for (Group p = a.parent; p != null; p = p.parent) {
			x += p.x;
			y += p.y;
		}
		for (Actor p = a; p != null && stage == null; p = p.parent) stage = p.getStage();
		tapStage(stage.width(), stage.height(), x, y);
	}

	/** Taps a stage point on a stage of the given size that fills the screen. */
	protected void tapStage(float stageWidth, float stageHeight, float x, float y) {
		View v = view();
		// Scales to the view and flips y, since the stage counts y upward: on a 480x800 stage and
		// a 960x1600 view, the point (240, 200) becomes pixel (480, 1200).
		touch(x * v.getWidth() / stageWidth, (stageHeight - y) * v.getHeight() / stageHeight);
	}

	/** Taps the middle of a HUD widget (the HUD is 480x800). */
	protected void tap(UI ui) {
		tapStage(480, 800, ui.worldX + ui.width / 2, ui.worldY + ui.height / 2);
	}

	/** Taps a world point through the camera. */
	protected void tapWorld(OrthographicCamera camera, float wx, float wy) {
		View v = view();
		float w = v.getWidth(), h = v.getHeight();
		// nx and ny run from -1 at one edge of the zoomed viewport to 1 at the other. For example,
		// a camera at y 0 with viewportHeight 16, zoom 1, an 800-pixel view and wy 4 gives ny 0.5
		// and pixel y 799 - 600 = 199.
		float nx = (wx - camera.position.x) / (camera.viewportWidth * camera.zoom / 2);
		float ny = (wy - camera.position.y) / (camera.viewportHeight * camera.zoom / 2);
		touch((nx + 1) * w / 2, h - 1 - (ny + 1) * h / 2);
	}

	protected void key(int code) {
		// Each key event is followed by 100 ms of frames, so the game handles the down before the
		// up arrives.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		idle(100);
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
		idle(100);
	}

	/** The scene2d actor with this name, or the button with this text, in the group. */
	protected static Actor find(Group g, String nameOrText) {
		// Searches depth first in child order, so the first match wins; a LabelButton matches on
		// its text as well as on its name.
		for (Actor a : g.getActors()) {
			if (nameOrText.equals(a.name) || a instanceof LabelButton && nameOrText.equals(((LabelButton) a).text)) return a;
			if (a instanceof Group) {
				Actor r = find((Group) a, nameOrText);
				if (r != null) return r;
			}
		}
		return null;
	}
}
