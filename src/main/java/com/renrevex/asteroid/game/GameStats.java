/*
 * Holds the current run's counters in static fields. init() resets them all and starts cash at
 * 500. Each call to update() sets the changed flag of every Stat and of the EnergyStat for that
 * one call if its value moved since the previous call.
 */
package com.renrevex.asteroid.game;

public class GameStats {

	public static Stat cash = new Stat(), score = new Stat(), level = new Stat();
	public static EnergyStat energy = new EnergyStat();

	public static int asteroidsDestroyed, asteroidsMissed, unitsBuilt, unitsDestroyed, cashCollected, cashSpent;
	public static int wave;
	public static float waveFactor;
	
	public static void init() {
		cash = new GameStats.Stat();
		cash.value = 500;
		score = new GameStats.Stat();
		level = new GameStats.Stat();
		energy = new GameStats.EnergyStat();

		asteroidsDestroyed = 0;
		asteroidsMissed = 0;
		unitsBuilt = 0;
		unitsDestroyed = 0;
		cashCollected = 0;
		cashSpent = 0;
		wave = 0;
		waveFactor = 1;
	}
	
	
	public static void update(float elapsed) {
		cash.update();
		score.update();
		level.update();
		energy.update();
	}
	
	public static class Stat {
		public boolean changed;
		public int value;
		/**
		 * Stays null until value first differs from 0, because lastValue also starts at 0.
		 */
		public String text;
		private int lastValue;
		
		/**
		 * changed holds only until the next call, and text is rebuilt only on a change: value 500
		 * going to 450 gives text "450" and changed true, and a second call with 450 gives false.
		 */
		public void update() {
			changed = false;
			if (value != lastValue) {
				lastValue = value;
				text = Integer.toString(value);
				changed = true;
			}
		}
	}
	
	public static class EnergyStat {
		public boolean changed;
		public int in, out;
		private int lastIn, lastOut;
		
		public void update() {
			changed = false;
			if ((in != lastIn) || (out != lastOut)) {
				lastIn = in;
				lastOut = out;
				changed = true;
			}
		}
	}
}
