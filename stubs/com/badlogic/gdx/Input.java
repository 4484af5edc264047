// Stand-in for the libGDX engine (0.9.2-era API).
package com.badlogic.gdx;

public interface Input {
	/** Key codes, Android's values. */
	public static class Keys {
		/**
		 * Only three codes, unlike libGDX's full Keys table.
		 */
		public static final int BACK = 4;
		public static final int MENU = 82;
		public static final int P = 44;
	}

	public void setInputProcessor(InputProcessor processor);

	public void setCatchBackKey(boolean catchBack);

	public boolean isKeyPressed(int key);

	public void vibrate(int milliseconds);
}
