// Stand-in for the libGDX engine (0.9.2-era scene2d): removes an actor from its parent.
package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.scenes.scene2d.Action;

public class Remove extends Action {
	private boolean done;

	public static Remove $() {
		return new Remove();
	}

	@Override
	public void act(float delta) {
		target.remove();
		done = true;
	}

	@Override
	public boolean isDone() {
		return done;
	}
}
