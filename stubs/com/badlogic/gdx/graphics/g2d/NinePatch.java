// Stand-in for the libGDX engine (0.9.2-era API).
package com.badlogic.gdx.graphics.g2d;

/** A stretchable image; drawing does nothing, so it keeps nothing. */
public class NinePatch {
	public NinePatch(TextureRegion region) {
	}
}
