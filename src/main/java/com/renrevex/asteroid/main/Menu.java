/*
 * Base page of the main screen, with a title helper and a two-frame deferred loader. load() puts
 * up a Loading label, and act() runs the task on the second act after that, so the label has been
 * drawn once before the work blocks a frame.
 */
package com.renrevex.asteroid.main;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.renrevex.asteroid.ingame.assets.FontAssets;

/**
 * A page of the main screen, as large as the stage.
 */
public class Menu extends Group {

	/** Task run by act() once "Loading..." has been drawn. */
	private Runnable task;
	private int loadFrames;

	/** Adds the title at the top. */
	public void header(String text) {
		Label label = new Label(text, FontAssets.fontLargeStyle);
		label.x = (width - label.width) / 2;
		label.y = height - label.height - 20;
		addActor(label);
	}

	/** Called by MainScreen each time the menu is shown. */
	public void show() {
	}

	/** Shows "Loading..." and runs the task on a later frame. */
	public void load(Runnable task) {
		Label label = new Label("Loading...", FontAssets.fontLargeStyle);
		label.x = (width - label.width) / 2;
		label.y = (height - label.height) / 2;
		addActor(label);
		this.task = task;
		loadFrames = 0;
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		// ++loadFrames reaches 1 on the first act, which is skipped, and 2 on the next, which runs
		// the task.
		if (task != null && ++loadFrames > 1) {
			Runnable t = task;
			// Cleared before running, so a task that calls load() again schedules its new task
			// rather than having it dropped.
			task = null;
			t.run();
		}
	}
}
