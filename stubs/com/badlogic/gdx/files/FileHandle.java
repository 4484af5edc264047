// Stand-in for the libGDX engine (0.9.2-era API).
package com.badlogic.gdx.files;

import java.io.InputStream;

/** A file by its path; the backend says where it is read from. */
public abstract class FileHandle {
	protected final String path;

	protected FileHandle(String path) {
		this.path = path;
	}

	/** Opens the file; a missing file throws GdxRuntimeException. */
	public abstract InputStream read();

	@Override
	public String toString() {
		return path;
	}
}
