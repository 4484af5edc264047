/*
 * Horizontal bar filled in proportion to position over max on layer 0, with a text caption
 * centered over it on layer 10.
 */
package com.renrevex.asteroid.game.ui;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFontCache;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class ProgressBar extends UI {
    public float position = 0;
    public float max = 100;
    private final TextureRegion image;
    private BitmapFont.TextBounds bounds;
    public BitmapFontCache cache;

    public ProgressBar(BitmapFont font, String text, TextureRegion image) {
        this.image = image;
        cache = new BitmapFontCache(font);
        setText(text);
        width = 86;
        height = 28;
    }

    public void setText(String text) {
        // Lays the text out at y 0 for flipped fonts and lifts it by the cap height otherwise,
        // then keeps the bounds so draw can center the text.
        cache.setText(text, 0, cache.getFont().isFlipped() ? 0 : cache.getFont().getCapHeight());
        bounds = cache.getBounds();
    }

    @Override
    protected void draw(final SpriteBatch batch, final int textureLayer) {
        if (textureLayer == 0) {
            batch.setColor(color.r, color.g, color.b, color.a);
            // Fill width scales with progress: position 25, max 100 and width 86 give 21.5 px.
            batch.draw(image, worldX, worldY, (position / max) * width, height);
        } else if (textureLayer == 10) {
            cache.setColor(color.r, color.g, color.b, color.a);
            // Centers the text horizontally using the cached bounds and raises it by half its
            // height above the bar's bottom.
            cache.setPosition(worldX + (width - bounds.width) * .5f, worldY + bounds.height * .5f);
            cache.draw(batch);
        }
    }
}
