// Stand-in for the libGDX engine (0.9.2-era scene2d): runs actions one after another.
package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;

/** The next action starts at the act after the one before is done. */
public class Sequence extends Action {
	private Action[] actions;
	private int index;

	public static Sequence $(Action... actions) {
		Sequence sequence = new Sequence();
		sequence.actions = actions;
		return sequence;
	}

	@Override
	public void setTarget(Actor actor) {
		super.setTarget(actor);
		for (Action action : actions) action.setTarget(actor);
	}

	@Override
	public void act(float delta) {
		actions[index].act(delta);
		if (actions[index].isDone()) index++;
	}

	@Override
	public boolean isDone() {
		return index >= actions.length;
	}
}
