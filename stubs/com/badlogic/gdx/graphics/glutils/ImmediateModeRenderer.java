// Stand-in for the libGDX engine (0.9.2-era API).
package com.badlogic.gdx.graphics.glutils;

/** Immediate mode drawing of primitives; draws nothing. */
public class ImmediateModeRenderer {
	public void begin(int primitiveType) {
	}

	public void color(float r, float g, float b, float a) {
	}

	public void vertex(float x, float y, float z) {
	}

	public void end() {
	}
}
