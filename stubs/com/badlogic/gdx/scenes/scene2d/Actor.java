// Stand-in for the libGDX engine (0.9.2-era scene2d): an element of a Stage.
package com.badlogic.gdx.scenes.scene2d;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.ArrayList;
import java.util.List;

public class Actor {
	public Group parent;
	public String name;
	public boolean touchable = true;
	public boolean visible = true;
	public float x, y, width, height, originX, originY, scaleX = 1, scaleY = 1, rotation;
	public final Color color = new Color(1, 1, 1, 1);
	private final List<Action> actions = new ArrayList<Action>();

	public Actor() {
	}

	public Actor(String name) {
		this.name = name;
	}

	/** Runs the actions, dropping those that are done. */
	protected void act(float delta) {
		for (int i = 0; i < actions.size(); i++) {
			Action action = actions.get(i);
			action.act(delta);
			if (action.isDone() && actions.remove(action)) i--;
		}
	}

	protected void draw(SpriteBatch batch, float parentAlpha) {
	}

	/** Returns this actor when it takes touches and the local point is inside it. */
	public Actor hit(float x, float y) {
		return touchable && visible && x >= 0 && y >= 0 && x < width && y < height ? this : null;
	}

	protected boolean touchDown(float x, float y, int pointer) {
		return false;
	}

	protected boolean touchUp(float x, float y, int pointer) {
		return false;
	}

	protected void touchDragged(float x, float y, int pointer) {
	}

	protected boolean keyTyped(char character) {
		return false;
	}

	public void action(Action action) {
		action.setTarget(this);
		actions.add(action);
	}

	public void clearActions() {
		actions.clear();
	}

	public void remove() {
		if (parent != null) parent.removeActor(this);
	}

	/** The stage of the root group above this actor, or null. */
	public Stage getStage() {
		Actor root = this;
		while (root.parent != null) root = root.parent;
		return root instanceof Group ? ((Group) root).stage : null;
	}
}
