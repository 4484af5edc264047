// Stand-in for the libGDX engine (0.9.2-era API).
package com.badlogic.gdx;

/** Receives input events; coordinates are screen pixels, y down. */
public interface InputProcessor {
	public boolean keyDown(int keycode);

	public boolean keyUp(int keycode);

	public boolean keyTyped(char character);

	public boolean touchDown(int x, int y, int pointer, int button);

	public boolean touchUp(int x, int y, int pointer, int button);

	public boolean touchDragged(int x, int y, int pointer);
}
