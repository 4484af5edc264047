// Stand-in for the libGDX engine (0.9.2-era API).
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;

/** A camera looking down the negative z axis, y up. */
public abstract class Camera {
	public final Vector3 position = new Vector3();
	/** Projection times view, and its inverse; set by update(). */
	public final Matrix4 combined = new Matrix4();
	public final Matrix4 invProjectionView = new Matrix4();
	public float viewportWidth, viewportHeight;

	public abstract void update();

	/** Screen pixels (y down, z 0 to 1) to world coordinates, in place. */
	public void unproject(Vector3 vec) {
		float w = Gdx.graphics.getWidth(), h = Gdx.graphics.getHeight();
		// Multiplies without a divide by w, unlike libGDX, which uses prj; the two agree for an
		// orthographic camera.
		vec.set(2 * vec.x / w - 1, 2 * (h - vec.y - 1) / h - 1, 2 * vec.z - 1).mul(invProjectionView);
	}
}
