// Stand-in for the libGDX engine (0.9.2-era scene2d): fades an actor in.
package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.scenes.scene2d.Action;

/** Raises the actor's alpha from its value at the first act to 1 over duration seconds. */
public class FadeIn extends Action {
	private float duration, start, taken;

	public static FadeIn $(float duration) {
		FadeIn action = new FadeIn();
		action.duration = duration;
		return action;
	}

	@Override
	public void act(float delta) {
		if (taken == 0) start = target.color.a;
		taken += delta;
		target.color.a = taken >= duration ? 1 : start + (1 - start) * taken / duration;
	}

	@Override
	public boolean isDone() {
		return taken >= duration;
	}
}
