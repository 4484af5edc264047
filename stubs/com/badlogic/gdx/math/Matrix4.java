// Stand-in for the libGDX engine (0.9.2-era API).
package com.badlogic.gdx.math;

/** A 4x4 matrix, column major. */
public class Matrix4 {
	public static final int M00 = 0, M01 = 4, M02 = 8, M03 = 12, M10 = 1, M11 = 5, M12 = 9, M13 = 13, M20 = 2, M21 = 6,
			M22 = 10, M23 = 14;

	/**
	 * Starts all zero here; libGDX's constructor makes identity.
	 */
	public final float[] val = new float[16];

	public Matrix4 set(Matrix4 matrix) {
		System.arraycopy(matrix.val, 0, val, 0, 16);
		return this;
	}
}
