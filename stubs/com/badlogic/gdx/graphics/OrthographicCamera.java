// Stand-in for the libGDX engine (0.9.2-era API).
package com.badlogic.gdx.graphics;

/** A camera with orthographic projection; near 0, far 100. */
public class OrthographicCamera extends Camera {
	public float zoom = 1;

	public OrthographicCamera(float viewportWidth, float viewportHeight) {
		this.viewportWidth = viewportWidth;
		this.viewportHeight = viewportHeight;
		update();
	}

	@Override
	public void update() {
		float w = zoom * viewportWidth / 2, h = zoom * viewportHeight / 2;
		float[] m = combined.val, inv = invProjectionView.val;
		// No view rotation enters here, unlike libGDX, which builds its view from direction and
		// up.
		m[0] = 1 / w;
		m[5] = 1 / h;
		m[10] = -0.02f;
		m[12] = -position.x / w;
		m[13] = -position.y / h;
		m[14] = position.z * 0.02f - 1;
		inv[0] = w;
		inv[5] = h;
		inv[10] = -50;
		inv[12] = position.x;
		inv[13] = position.y;
		inv[14] = position.z - 50;
	}
}
