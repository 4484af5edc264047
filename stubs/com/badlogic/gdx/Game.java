// Stand-in for the libGDX engine (0.9.2-era API).
package com.badlogic.gdx;

/** An ApplicationListener that hands its work to the current Screen. */
public abstract class Game implements ApplicationListener {
	private Screen screen;

	@Override
	public void dispose() {
		if (screen != null) screen.hide();
	}

	@Override
	public void pause() {
		if (screen != null) screen.pause();
	}

	@Override
	public void resume() {
		if (screen != null) screen.resume();
	}

	@Override
	public void render() {
		if (screen != null) screen.render(Gdx.graphics.getDeltaTime());
	}

	@Override
	public void resize(int width, int height) {
		if (screen != null) screen.resize(width, height);
	}

	/** Hides the old screen, then shows and sizes the new one. */
	public void setScreen(Screen screen) {
		if (this.screen != null) this.screen.hide();
		this.screen = screen;
		if (screen != null) {
			screen.show();
			screen.resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		}
	}

	public Screen getScreen() {
		return screen;
	}
}
