/*
 * Per-frame timing. Each Stats brackets one stage with start() and stop(). update() logs and
 * resets all three averages once more than a second has passed.
 */
package com.renrevex.asteroid.utils;

import com.badlogic.gdx.Gdx;

/**
 * Times the logic, world and HUD of each frame and logs the averages once a second while
 * IS_PROFILING is on.
 */
public class Profiler {
	/**
	 * A compile-time false turns off update's logging; start and stop still run when they are
	 * called.
	 */
	public static final boolean IS_PROFILING = false;
	public static final Stats LOGIC_STATS = new Stats("logic");
	public static final Stats RENDER_STATS = new Stats("render");
	public static final Stats HUD_STATS = new Stats("hud");
	private static long lastLog;

	public static void update() {
		if (IS_PROFILING && System.nanoTime() - lastLog > 1000000000L) {
			lastLog = System.nanoTime();
			Gdx.app.log("Profiler", LOGIC_STATS.take() + RENDER_STATS.take() + HUD_STATS.take());
		}
	}

	public static class Stats {
		private final String name;
		private long start, total;
		private int count;

		Stats(String name) {
			this.name = name;
		}

		public void start() {
			start = System.nanoTime();
		}

		public void stop() {
			total += System.nanoTime() - start;
			count++;
		}

		/** The average in milliseconds since the last call, then starts over. */
		String take() {
			// total / count is in nanoseconds and converted to ms; for example, 3 frames totalling
			// 6,000,000 ns print 2.0. With no frames it prints 0.
			String s = name + " " + (count > 0 ? total / count / 1000000f : 0) + " ms ";
			total = 0;
			count = 0;
			return s;
		}
	}
}
