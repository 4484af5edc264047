// Stand-in for the libGDX engine (0.9.2-era API).
package com.badlogic.gdx.utils;

import java.util.ArrayList;

/** Reuses freed objects; makes new ones with newObject(). */
public abstract class Pool<T> {
	private final ArrayList<T> freeObjects = new ArrayList<T>();

	protected abstract T newObject();

	public T obtain() {
		return freeObjects.isEmpty() ? newObject() : freeObjects.remove(freeObjects.size() - 1);
	}

	public void free(T object) {
		freeObjects.add(object);
	}

	public void clear() {
		freeObjects.clear();
	}
}
