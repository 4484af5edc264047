// Stand-in for the libGDX engine (0.9.2-era scene2d): a change of an actor over time.
package com.badlogic.gdx.scenes.scene2d;

public abstract class Action {
	protected Actor target;

	public void setTarget(Actor actor) {
		target = actor;
	}

	/** Advances the action by delta seconds. */
	public abstract void act(float delta);

	public abstract boolean isDone();
}
