// Stand-in for the libGDX engine (0.9.2-era API).
package com.badlogic.gdx.utils;

/**
 * A growing array with public items and size. Growing keeps the runtime type of items, so callers
 * that set a typed items array may read it as such.
 */
@SuppressWarnings("unchecked")
public class Array<T> {
	public T[] items = (T[]) new Object[16];
	public int size;

	public void add(T value) {
		if (size == items.length) {
			T[] newItems = (T[]) java.lang.reflect.Array.newInstance(items.getClass().getComponentType(), Math.max(8, size * 2));
			System.arraycopy(items, 0, newItems, 0, size);
			items = newItems;
		}
		items[size++] = value;
	}

	public T get(int index) {
		return items[index];
	}

	/** Removes the item at index; the later items move down. */
	public T removeIndex(int index) {
		T value = items[index];
		size--;
		System.arraycopy(items, index + 1, items, index, size - index);
		items[size] = null;
		return value;
	}

	/** Removes the first item equal to value (or the same object, if identity). */
	public boolean removeValue(T value, boolean identity) {
		for (int i = 0; i < size; i++) {
			// A null value with identity false matches nothing in this stub, unlike libGDX, which
			// then removes the first null item.
			if (identity ? items[i] == value : value != null && value.equals(items[i])) {
				removeIndex(i);
				return true;
			}
		}
		return false;
	}

	public void clear() {
		java.util.Arrays.fill(items, 0, size, null);
		size = 0;
	}
}
