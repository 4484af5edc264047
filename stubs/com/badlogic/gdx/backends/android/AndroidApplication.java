// Stand-in for the libGDX engine (0.9.2-era API).
package com.badlogic.gdx.backends.android;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.utils.GdxRuntimeException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;

/**
 * Runs an ApplicationListener in a plain View: a frame every 16 ms on the main looper while
 * resumed, the view's touches and the activity's keys handed to the InputProcessor at the next
 * frame. Nothing is drawn. It is also the application's graphics, input, files and audio.
 */
public class AndroidApplication extends Activity implements Application, Graphics, Input, Files, Audio {
	private static final int TOUCH_DOWN = 0, TOUCH_DRAGGED = 1, TOUCH_UP = 2, KEY_DOWN = 3, KEY_UP = 4, KEY_TYPED = 5;

	/** The content view; touches on it reach the InputProcessor. */
	protected View view;
	private ApplicationListener listener;
	private InputProcessor processor;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final ArrayList<int[]> events = new ArrayList<int[]>();
	private final HashSet<Integer> pressedKeys = new HashSet<Integer>();
	private boolean useGL20, catchBack, resumed, firstResume = true;
	private int width, height;
	private long lastFrame;
	private float deltaTime;

	/**
	 * Frames run on the main looper every 16 ms, so rendering, input and the tests share one
	 * thread, unlike libGDX, which renders on a GL thread.
	 */
	private final Runnable frame = new Runnable() {
		public void run() {
			if (!resumed) return;
			long now = SystemClock.uptimeMillis();
			deltaTime = (now - lastFrame) / 1000f;
			lastFrame = now;
			if (view.getWidth() > 0 && view.getHeight() > 0 && (view.getWidth() != width || view.getHeight() != height)) {
				width = view.getWidth();
				height = view.getHeight();
				listener.resize(width, height);
			}
			processEvents();
			listener.render();
			if (resumed) handler.postDelayed(this, 16);
		}
	};

	/**
	 * Every GL call draws nothing, unlike libGDX, which hands out the device's GL.
	 */
	private static final NoGL gl = new NoGL();

	/** GL calls that draw nothing. */
	private static class NoGL implements GL10, GL20 {
		public void glClear(int mask) {
		}
	}

	public void initialize(ApplicationListener listener, boolean useGL20) {
		this.listener = listener;
		this.useGL20 = useGL20;
		view = new View(this);
		view.setFocusable(true);
		view.setFocusableInTouchMode(true);
		view.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent e) {
				int action = e.getActionMasked();
				int type = action == MotionEvent.ACTION_DOWN ? TOUCH_DOWN : action == MotionEvent.ACTION_MOVE ? TOUCH_DRAGGED
						: action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL ? TOUCH_UP : -1;
				// Only the first pointer is queued, always as pointer 0 and button 0, unlike
				// libGDX, which reports each pointer.
				if (type >= 0) events.add(new int[] { type, (int) e.getX(0), (int) e.getY(0) });
				return true;
			}
		});
		setContentView(view);
		view.requestFocus();
		Gdx.app = this;
		Gdx.graphics = this;
		Gdx.input = this;
		Gdx.files = this;
		Gdx.audio = this;
		width = getResources().getDisplayMetrics().widthPixels;
		height = getResources().getDisplayMetrics().heightPixels;
		listener.create();
		listener.resize(width, height);
	}

	private void processEvents() {
		ArrayList<int[]> queued = new ArrayList<int[]>(events);
		events.clear();
		for (int[] e : queued) {
			InputProcessor p = processor;
			if (p == null) continue;
			switch (e[0]) {
			case TOUCH_DOWN:
				p.touchDown(e[1], e[2], 0, 0);
				break;
			case TOUCH_DRAGGED:
				p.touchDragged(e[1], e[2], 0);
				break;
			case TOUCH_UP:
				p.touchUp(e[1], e[2], 0, 0);
				break;
			case KEY_DOWN:
				p.keyDown(e[1]);
				break;
			case KEY_UP:
				p.keyUp(e[1]);
				break;
			default:
				p.keyTyped((char) e[1]);
			}
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		int code = event.getKeyCode();
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			pressedKeys.add(code);
			events.add(new int[] { KEY_DOWN, code });
			int c = code == KeyEvent.KEYCODE_DEL ? 8 : event.getUnicodeChar();
			if (c != 0) events.add(new int[] { KEY_TYPED, c });
		} else if (event.getAction() == KeyEvent.ACTION_UP) {
			pressedKeys.remove(code);
			events.add(new int[] { KEY_UP, code });
		}
		if (code == KeyEvent.KEYCODE_BACK && catchBack) return true;
		return super.dispatchKeyEvent(event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (listener == null) return;
		if (!firstResume) listener.resume();
		firstResume = false;
		resumed = true;
		lastFrame = SystemClock.uptimeMillis();
		handler.postDelayed(frame, 16);
	}

	@Override
	protected void onPause() {
		if (listener != null && resumed) {
			resumed = false;
			handler.removeCallbacks(frame);
			listener.pause();
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		if (listener != null) listener.dispose();
		super.onDestroy();
	}

	// Application

	public void log(String tag, String message) {
		Log.i(tag, message);
	}

	public void log(String tag, String message, Exception exception) {
		Log.i(tag, message, exception);
	}

	public Preferences getPreferences(String name) {
		return new AndroidPreferences(getSharedPreferences(name, Context.MODE_PRIVATE));
	}

	public void exit() {
		finish();
	}

	// Graphics

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public float getDeltaTime() {
		return deltaTime;
	}

	public boolean isGL20Available() {
		return useGL20;
	}

	public GL10 getGL10() {
		return gl;
	}

	public GL20 getGL20() {
		return gl;
	}

	// Input

	public void setInputProcessor(InputProcessor processor) {
		this.processor = processor;
	}

	public void setCatchBackKey(boolean catchBack) {
		this.catchBack = catchBack;
	}

	public boolean isKeyPressed(int key) {
		return pressedKeys.contains(key);
	}

	public void vibrate(int milliseconds) {
		((Vibrator) getSystemService(Context.VIBRATOR_SERVICE)).vibrate(milliseconds);
	}

	// Files

	public FileHandle internal(final String path) {
		return new FileHandle(path) {
			public InputStream read() {
				try {
					return getAssets().open(path);
				} catch (IOException e) {
					throw new GdxRuntimeException("Error reading file: " + path, e);
				}
			}
		};
	}

	// Audio

	public Music newMusic(FileHandle file) {
		return new AndroidMusic(file);
	}

	public Sound newSound(FileHandle file) {
		close(file);
		// The sound is silent and play does nothing, unlike libGDX, whose Android sounds play
		// through a SoundPool.
		return new Sound() {
			public void play() {
			}

			public void play(float volume) {
			}

			public void dispose() {
			}
		};
	}

	/** Opens and closes the file, so that a missing one fails. */
	static void close(FileHandle file) {
		try {
			file.read().close();
		} catch (IOException e) {
			throw new GdxRuntimeException("Error reading file: " + file, e);
		}
	}
}
