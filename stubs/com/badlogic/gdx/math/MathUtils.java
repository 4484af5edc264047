// Stand-in for the libGDX engine (0.9.2-era API).
package com.badlogic.gdx.math;

import java.util.Random;

/** Trigonometry, angle conversion and random numbers. */
public class MathUtils {
	public static final float PI = 3.1415927f;
	public static final float radiansToDegrees = 180f / PI;
	public static final float radDeg = radiansToDegrees;
	public static final float degRad = PI / 180;

	public static Random random = new Random();

	public static float sin(float radians) {
		// Exact here; libGDX reads an approximate lookup table.
		return (float) Math.sin(radians);
	}

	public static float cos(float radians) {
		return (float) Math.cos(radians);
	}

	public static float sinDeg(float degrees) {
		return sin(degrees * degRad);
	}

	public static float cosDeg(float degrees) {
		return cos(degrees * degRad);
	}

	/** 0 to range, both inclusive. */
	public static int random(int range) {
		return random.nextInt(range + 1);
	}

	/** start to end, both inclusive. */
	public static int random(int start, int end) {
		return start + random.nextInt(end - start + 1);
	}

	public static boolean randomBoolean() {
		return random.nextBoolean();
	}

	/** 0 (inclusive) to 1 (exclusive). */
	public static float random() {
		return random.nextFloat();
	}

	public static float random(float range) {
		return random.nextFloat() * range;
	}

	public static float random(float start, float end) {
		return start + random.nextFloat() * (end - start);
	}
}
