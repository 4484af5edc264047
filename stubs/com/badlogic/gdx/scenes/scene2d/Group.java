// Stand-in for the libGDX engine (0.9.2-era scene2d): an actor holding other actors.
package com.badlogic.gdx.scenes.scene2d;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.ArrayList;
import java.util.List;

public class Group extends Actor {
	protected final List<Actor> children = new ArrayList<Actor>();
	/** Set on a stage's root only. */
	Stage stage;

	public void addActor(Actor actor) {
		actor.remove();
		children.add(actor);
		actor.parent = this;
	}

	public void removeActor(Actor actor) {
		children.remove(actor);
		actor.parent = null;
	}

	public List<Actor> getActors() {
		return children;
	}

	public void clear() {
		for (Actor actor : children) actor.parent = null;
		children.clear();
	}

	@Override
	protected void act(float delta) {
		super.act(delta);
		// A copy, as actions and tasks may add or remove children meanwhile.
		for (Actor actor : children.toArray(new Actor[children.size()])) actor.act(delta);
	}

	@Override
	protected void draw(SpriteBatch batch, float parentAlpha) {
		// Children are drawn at their own x, y here, without the group's position, scale or
		// rotation, unlike libGDX's group, which applies its transform to them.
		for (Actor actor : children) {
			if (actor.visible) actor.draw(batch, parentAlpha * color.a);
		}
	}

	/** Hits the children from the topmost down, then the group itself. */
	@Override
	public Actor hit(float x, float y) {
		if (!touchable || !visible) return null;
		for (int i = children.size() - 1; i >= 0; i--) {
			Actor child = children.get(i);
			Actor hit = child.hit(x - child.x, y - child.y);
			if (hit != null) return hit;
		}
		return super.hit(x, y);
	}
}
