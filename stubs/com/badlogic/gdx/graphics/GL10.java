// Stand-in for the libGDX engine (0.9.2-era API).
package com.badlogic.gdx.graphics;

public interface GL10 {
	public static final int GL_COLOR_BUFFER_BIT = 0x4000;
	public static final int GL_LINE_LOOP = 0x0002;

	public void glClear(int mask);
}
