// Stand-in for the libGDX engine (0.9.2-era scene2d): the root of a scene, fed by the input.
package com.badlogic.gdx.scenes.scene2d;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * A width x height scene stretched over the screen. A touch goes to the topmost actor hit (or the
 * nearest of its parents that takes it), which then gets the drags and the release.
 */
public class Stage implements InputProcessor {
	private final float width, height;
	private final Group root = new Group();
	private final SpriteBatch batch = new SpriteBatch();
	private float pointX, pointY;
	private Actor touchFocus;
	private int touchPointer;
	private Actor keyboardFocus;

	/**
	 * stretch is ignored, so the scene is always stretched over the screen, unlike libGDX, which
	 * keeps the aspect ratio when stretch is false.
	 */
	public Stage(float width, float height, boolean stretch) {
		this.width = width;
		this.height = height;
		root.stage = this;
	}

	public float width() {
		return width;
	}

	public float height() {
		return height;
	}

	public void addActor(Actor actor) {
		root.addActor(actor);
	}

	public void clear() {
		root.clear();
	}

	public void act(float delta) {
		root.act(delta);
	}

	public void draw() {
		batch.begin();
		root.draw(batch, 1);
		batch.end();
	}

	public void dispose() {
		batch.dispose();
	}

	/** The actor that gets the typed keys. */
	public void setKeyboardFocus(Actor actor) {
		keyboardFocus = actor;
	}

	/** Maps screen pixels (y down) to the coordinates of the actor (y up) in pointX, pointY. */
	private void toLocal(Actor actor, int screenX, int screenY) {
		pointX = screenX * width / Gdx.graphics.getWidth();
		pointY = height - screenY * height / Gdx.graphics.getHeight();
		for (Actor a = actor; a != null; a = a.parent) {
			pointX -= a.x;
			pointY -= a.y;
		}
	}

	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		toLocal(root, x, y);
		for (Actor actor = root.hit(pointX, pointY); actor != null; actor = actor.parent) {
			toLocal(actor, x, y);
			if (actor.touchDown(pointX, pointY, pointer)) {
				// Only one touch is followed at a time here, unlike libGDX's stage, which keeps a
				// focus for each pointer.
				touchFocus = actor;
				touchPointer = pointer;
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean touchDragged(int x, int y, int pointer) {
		if (touchFocus == null || pointer != touchPointer) return false;
		toLocal(touchFocus, x, y);
		touchFocus.touchDragged(pointX, pointY, pointer);
		return true;
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		if (touchFocus == null || pointer != touchPointer) return false;
		Actor actor = touchFocus;
		touchFocus = null;
		toLocal(actor, x, y);
		actor.touchUp(pointX, pointY, pointer);
		return true;
	}

	@Override
	public boolean keyTyped(char character) {
		return keyboardFocus != null && keyboardFocus.keyTyped(character);
	}

	@Override
	public boolean keyDown(int keycode) {
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}
}
