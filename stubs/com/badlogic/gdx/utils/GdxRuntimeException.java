// Stand-in for the libGDX engine (0.9.2-era API).
package com.badlogic.gdx.utils;

public class GdxRuntimeException extends RuntimeException {
	/**
	 * Only this constructor exists here, unlike libGDX, which also takes a message or a cause
	 * alone.
	 */
	public GdxRuntimeException(String message, Throwable cause) {
		super(message, cause);
	}
}
