// Stand-in for the libGDX engine (0.9.2-era API).
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.GdxRuntimeException;

import java.awt.Font;
import java.awt.font.FontRenderContext;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A font that measures text with the TrueType font in its font file at 24 pixels, times its scale.
 * Drawing does nothing but returns the bounds.
 */
public class BitmapFont {
	/** Width and height of a text. */
	public static class TextBounds {
		public float width, height;

		public void set(TextBounds bounds) {
			width = bounds.width;
			height = bounds.height;
		}
	}

	static {
		System.setProperty("java.awt.headless", "true");
	}

	private static final FontRenderContext frc = new FontRenderContext(null, true, true);

	private final Font font;
	private final boolean flipped;
	private final float capHeight, lineHeight;
	private final TextBounds bounds = new TextBounds();
	private float scaleX = 1, scaleY = 1;

	public BitmapFont(FileHandle fontFile, TextureRegion region, boolean flip) {
		try {
			InputStream in = fontFile.read();
			// Reads the file as a TrueType font and ignores the region, unlike libGDX, which
			// parses a bitmap font description and takes its glyph images from the region.
			font = Font.createFont(Font.TRUETYPE_FONT, in).deriveFont(24f);
			in.close();
		} catch (Exception e) {
			throw new GdxRuntimeException("Error loading font file: " + fontFile, e);
		}
		flipped = flip;
		capHeight = (float) font.createGlyphVector(frc, "H").getVisualBounds().getHeight();
		lineHeight = font.getLineMetrics("H", frc).getHeight();
	}

	private float width(String line) {
		return (float) font.getStringBounds(line, frc).getWidth() * scaleX;
	}

	/** Widest line, and cap height plus a line height per further line. */
	private TextBounds bounds(List<String> lines) {
		bounds.width = 0;
		for (String line : lines)
			bounds.width = Math.max(bounds.width, width(line));
		bounds.height = getCapHeight() + Math.max(0, lines.size() - 1) * getLineHeight();
		return bounds;
	}

	/** The bounds of one line; the returned object is reused by the next call. */
	public TextBounds getBounds(CharSequence str) {
		return bounds(Arrays.asList(str.toString()));
	}

	public TextBounds getMultiLineBounds(CharSequence str) {
		return bounds(Arrays.asList(str.toString().split("\n")));
	}

	/** Breaks the lines at spaces so that each fits wrapWidth where it can. */
	public TextBounds getWrappedBounds(CharSequence str, float wrapWidth) {
		ArrayList<String> lines = new ArrayList<String>();
		for (String paragraph : str.toString().split("\n")) {
			String line = "";
			for (String word : paragraph.split(" ")) {
				String longer = line.isEmpty() ? word : line + " " + word;
				if (!line.isEmpty() && width(longer) > wrapWidth) {
					lines.add(line);
					line = word;
				} else
					line = longer;
			}
			lines.add(line);
		}
		return bounds(lines);
	}

	public TextBounds draw(SpriteBatch spriteBatch, CharSequence str, float x, float y) {
		return getBounds(str);
	}

	public float getCapHeight() {
		return capHeight * scaleY;
	}

	public float getLineHeight() {
		return lineHeight * scaleY;
	}

	public void setScale(float scale) {
		scaleX = scaleY = scale;
	}

	/**
	 * Ignored in this stub; libGDX tints the glyphs drawn afterwards.
	 */
	public void setColor(Color color) {
	}

	public boolean isFlipped() {
		return flipped;
	}

	public void dispose() {
	}
}
