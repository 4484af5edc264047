/*
 * Tag-to-text lookup backed by a properties file loaded on the first call. If reading the file
 * fails, that call throws a RuntimeException.
 */
package com.renrevex.translation;

import java.io.InputStream;
import java.util.Properties;

import com.badlogic.gdx.Gdx;

/**
 * Texts by tag, read once from data/strings.properties. An unknown tag is returned as is.
 */
public class Translate {

	private static Properties strings;

	public static String fromTag(String tag) {
		if (strings == null) {
			strings = new Properties();
			try {
				InputStream in = Gdx.files.internal("data/strings.properties").read();
				strings.load(in);
				in.close();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
		return strings.getProperty(tag, tag);
	}

	/** The tag's text as a String.format pattern filled with args. */
	public static String fromFormatTag(String tag, Object... args) {
		// For example, a text "Wave %d" with the argument 3 gives "Wave 3".
		return String.format(fromTag(tag), args);
	}
}
