/*
 * Builds random strings of ASCII letters and digits, drawing from one SecureRandom shared by all
 * calls.
 */
package com.sellevik.android.helper;

import java.security.SecureRandom;

public class StringUtils {
	private static final String CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
	private static final SecureRandom RANDOM = new SecureRandom();

	/** A random string of letters and digits. */
	public static String randomString(int length) {
		StringBuilder sb = new StringBuilder(length);
		for (int i = 0; i < length; i++) {
			// nextInt(62) picks each of the 62 characters equally often; a length of 0 gives an
			// empty string.
			sb.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
		}
		return sb.toString();
	}
}
