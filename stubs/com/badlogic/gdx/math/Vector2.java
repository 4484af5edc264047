// Stand-in for the libGDX engine (0.9.2-era API).
package com.badlogic.gdx.math;

/** A 2D vector. */
public class Vector2 {
	public float x, y;

	public Vector2() {
	}

	public Vector2(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public Vector2(Vector2 v) {
		set(v);
	}

	public Vector2 set(float x, float y) {
		this.x = x;
		this.y = y;
		return this;
	}

	public Vector2 set(Vector2 v) {
		return set(v.x, v.y);
	}

	public Vector2 add(Vector2 v) {
		return set(x + v.x, y + v.y);
	}

	public float len() {
		return (float) Math.sqrt(x * x + y * y);
	}

	public float len2() {
		return x * x + y * y;
	}

	public Vector2 nor() {
		float len = len();
		if (len != 0) set(x / len, y / len);
		return this;
	}

	public float dst(Vector2 v) {
		return (float) Math.sqrt(dst2(v));
	}

	public float dst2(Vector2 v) {
		float dx = v.x - x, dy = v.y - y;
		return dx * dx + dy * dy;
	}

	/** Degrees from the x axis, 0 to 360. */
	public float angle() {
		float angle = (float) Math.atan2(y, x) * MathUtils.radiansToDegrees;
		return angle < 0 ? angle + 360 : angle;
	}
}
