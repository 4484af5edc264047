// Stand-in for the libGDX engine (0.9.2-era scene2d): moves an actor to a point.
package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.scenes.scene2d.Action;

/** Moves from where the actor is at the first act to x, y over duration seconds. */
public class MoveTo extends Action {
	private float x, y, duration, startX, startY, taken;

	public static MoveTo $(float x, float y, float duration) {
		MoveTo action = new MoveTo();
		action.x = x;
		action.y = y;
		action.duration = duration;
		return action;
	}

	@Override
	public void act(float delta) {
		if (taken == 0) {
			startX = target.x;
			startY = target.y;
		}
		taken += delta;
		float alpha = taken >= duration ? 1 : taken / duration;
		target.x = startX + (x - startX) * alpha;
		target.y = startY + (y - startY) * alpha;
	}

	@Override
	public boolean isDone() {
		return taken >= duration;
	}
}
