/*
 * Clickable menu actor. It draws the shared button image, darkened while pressed, with an optional
 * centred icon, and calls clickListener when a touch is released over it.
 */
package com.renrevex.asteroid.ingame.hud;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.renrevex.asteroid.Common;
import com.renrevex.asteroid.ingame.assets.HudAssets;

/**
 * Menu button: the button image tinted by color, with an optional icon in its middle.
 */
public class HudButton extends Actor {

	/** Called when a touch is released inside the button. */
	public interface ClickListener {
		void click(HudButton b);
	}

	public TextureRegion icon;
	public ClickListener clickListener;
	private boolean pressed;

	public HudButton(String name, float width, float height, TextureRegion icon) {
		super(name);
		this.width = width;
		this.height = height;
		this.icon = icon;
	}

	@Override
	protected void draw(SpriteBatch batch, float parentAlpha) {
		// Pressing darkens the tint to 70%; for example, accept green (0.6, 1, 0.6) becomes (0.42,
		// 0.7, 0.42). Alpha is only scaled by the parent's alpha.
		float shade = pressed ? 0.7f : 1f;
		batch.setColor(color.r * shade, color.g * shade, color.b * shade, color.a * parentAlpha);
		batch.draw(HudAssets.button, x, y, width, height);
		// Resets the colour to white so the icon, and anything drawn after it, is not tinted.
		batch.setColor(1, 1, 1, parentAlpha);
		if (icon != null) {
			// The icon is drawn at its own pixel size and centred. A 64-pixel icon on a 384×64
			// button lands at x + 160, y + 0.
			batch.draw(icon, x + (width - icon.getRegionWidth()) / 2, y + (height - icon.getRegionHeight()) / 2);
		}
	}

	@Override
	protected boolean touchDown(float x, float y, int pointer) {
		pressed = true;
		// Returning true claims the touch, so touchUp also comes to this actor.
		return true;
	}

	@Override
	protected boolean touchUp(float x, float y, int pointer) {
		// hit() tests the release point, so sliding off the button before lifting cancels the
		// click.
		if (hit(x, y) != null && clickListener != null) {
			Common.clickSound();
			clickListener.click(this);
		}
		pressed = false;
		return true;
	}
}
