// Stand-in for the libGDX engine (0.9.2-era API).
package com.badlogic.gdx.math;

/** A 3D vector. */
public class Vector3 {
	public float x, y, z;

	public Vector3 set(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
		return this;
	}

	public Vector3 set(Vector3 v) {
		return set(v.x, v.y, v.z);
	}

	/** Multiplies this vector by the matrix, w taken as 1. */
	public Vector3 mul(Matrix4 matrix) {
		float[] m = matrix.val;
		return set(x * m[Matrix4.M00] + y * m[Matrix4.M01] + z * m[Matrix4.M02] + m[Matrix4.M03],
				x * m[Matrix4.M10] + y * m[Matrix4.M11] + z * m[Matrix4.M12] + m[Matrix4.M13],
				x * m[Matrix4.M20] + y * m[Matrix4.M21] + z * m[Matrix4.M22] + m[Matrix4.M23]);
	}
}
