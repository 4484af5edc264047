// Stand-in for the libGDX engine (0.9.2-era API).
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.GdxRuntimeException;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

/** An image file's size; nothing is uploaded or drawn. */
public class Texture {
	public enum TextureFilter {
		Nearest, Linear
	}

	public enum TextureWrap {
		Repeat
	}

	static {
		System.setProperty("java.awt.headless", "true");
	}

	private final int width, height;

	public Texture(String internalPath) {
		this(Gdx.files.internal(internalPath));
	}

	public Texture(FileHandle file) {
		try {
			InputStream in = file.read();
			BufferedImage image = ImageIO.read(in);
			in.close();
			width = image.getWidth();
			height = image.getHeight();
		} catch (IOException e) {
			throw new GdxRuntimeException("Couldn't load file: " + file, e);
		}
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	/**
	 * Ignored in this stub, unlike libGDX, which binds the texture and sets its GL filtering.
	 */
	public void setFilter(TextureFilter minFilter, TextureFilter magFilter) {
	}

	public void setWrap(TextureWrap u, TextureWrap v) {
	}

	/**
	 * Frees nothing here; libGDX deletes the GL texture.
	 */
	public void dispose() {
	}
}
