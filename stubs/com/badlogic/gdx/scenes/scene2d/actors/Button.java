// Stand-in for the libGDX engine (0.9.2-era scene2d): a button that reports its clicks.
package com.badlogic.gdx.scenes.scene2d.actors;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

/** Pressed by a touch; a release inside calls clickListener. Sized by its up region. */
public class Button extends Actor {

	public interface ClickListener {
		void clicked(Button button);
	}

	public TextureRegion unpressedRegion;
	public TextureRegion pressedRegion;
	public boolean pressed;
	public ClickListener clickListener;

	public Button(String name) {
		super(name);
	}

	public Button(String name, Texture texture) {
		this(name, new TextureRegion(texture));
	}

	public Button(String name, TextureRegion region) {
		this(name, region, region);
	}

	public Button(String name, TextureRegion unpressedRegion, TextureRegion pressedRegion) {
		super(name);
		this.unpressedRegion = unpressedRegion;
		this.pressedRegion = pressedRegion;
		width = unpressedRegion.getRegionWidth();
		height = unpressedRegion.getRegionHeight();
	}

	@Override
	protected void draw(SpriteBatch batch, float parentAlpha) {
		TextureRegion region = pressed ? pressedRegion : unpressedRegion;
		if (region != null) {
			batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
			batch.draw(region, x, y, width, height);
		}
	}

	@Override
	protected boolean touchDown(float x, float y, int pointer) {
		pressed = true;
		return true;
	}

	@Override
	protected boolean touchUp(float x, float y, int pointer) {
		boolean click = pressed && hit(x, y) != null && clickListener != null;
		pressed = false;
		if (click) clickListener.clicked(this);
		return click;
	}
}
