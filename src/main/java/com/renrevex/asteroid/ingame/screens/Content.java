/*
 * Abstract page for in-game screens. Subclasses build their children once in create(stage) and
 * refresh them in show().
 */
package com.renrevex.asteroid.ingame.screens;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.renrevex.asteroid.ingame.assets.FontAssets;

/**
 * A page of an in-game screen: built once by create(), refreshed by show().
 */
public abstract class Content extends Group {

	protected boolean allowBackButton;

	protected abstract void create(Stage stage);

	protected void show() {
	}

	/** Adds the title at the top. */
	protected void header(String text) {
		Label label = new Label(text, FontAssets.fontLargeStyle);
		label.x = (width - label.width) / 2;
		// Placed 20 pixels below the top. width and height must be set before this call, or the
		// title is placed against a zero size.
		label.y = height - label.height - 20;
		addActor(label);
	}
}
