/*
 * Game-loop text helper that appends an int to a reusable StringBuilder.
 */
package com.renrevex.asteroid.utils;

/**
 * Text helpers for the game loop.
 */
public class StringUtils {
	/**
	 * Appends the number's digits; StringBuilder writes them in place, so no String is made.
	 */
	public static void append(StringBuilder sb, int value) {
		sb.append(value);
	}
}
