/*
 * Culling around a camera position held in statics; callers set the camera and the squared
 * half-extents before testing.
 */
package com.renrevex.asteroid.utils;

import com.badlogic.gdx.math.Vector2;

/**
 * Skips drawing what lies outside the camera's view. The distances are squared, as GameRenderer
 * sets them.
 */
public class Cull {
	public static float camX, camY;
	public static float cullDistanceX, cullDistanceY;

	/**
	 * radius is a squared margin added to the squared distances, as the callers pass it.
	 */
	public static boolean visible(Vector2 pos, float radius) {
		float dx = pos.x - camX;
		float dy = pos.y - camY;
		// Compares each axis separately, so the kept area is a rectangle. With cullDistanceX 100
		// and radius 0, dx = 9.9 passes and dx = 10 fails.
		return dx * dx < cullDistanceX + radius && dy * dy < cullDistanceY + radius;
	}
}
