// Stand-in for the libGDX engine (0.9.2-era API).
package com.badlogic.gdx;

import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.GL20;

public interface Graphics {
	public int getWidth();

	public int getHeight();

	/** Seconds between the last two frames. */
	public float getDeltaTime();

	public boolean isGL20Available();

	public GL10 getGL10();

	public GL20 getGL20();
}
