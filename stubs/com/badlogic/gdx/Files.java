// Stand-in for the libGDX engine (0.9.2-era API).
package com.badlogic.gdx;

import com.badlogic.gdx.files.FileHandle;

public interface Files {
	/** A file among the application's assets. */
	public FileHandle internal(String path);
}
