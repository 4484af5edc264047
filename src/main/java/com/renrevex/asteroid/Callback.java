/*
 * One-method callback that the host calls with the finished result of a request.
 */
package com.renrevex.asteroid;

/**
 * Receives the result of work that the host does in the background.
 */
public interface Callback<T> {
	void complete(T result);
}
