/*
 * Text element that lays its string out once into a BitmapFontCache in setText and redraws that
 * cache on layer 10 in the element's color.
 */
package com.renrevex.asteroid.game.ui;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFontCache;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class UILabel extends UI {
    protected BitmapFontCache cache;
    protected String text;
    private final BitmapFont.TextBounds bounds;

    public UILabel(BitmapFont font) {
        cache = new BitmapFontCache(font);
        bounds = new BitmapFont.TextBounds();
    }

    public UILabel(BitmapFont font, String text) {
        this(font);
        setText(text);
    }

    public void setText(String text) {
        this.text = text;
        // A null text keeps the old layout and size, but draw then skips the label.
        if (text != null) {
            // Lays the text out at x 0, lifted by the cap height unless the font is flipped, then
            // copies the returned bounds into the label's own TextBounds and uses them as the
            // label's size.
            this.bounds.set(cache.setText(text, 0, cache.getFont().isFlipped() ? 0 : cache.getFont().getCapHeight()));
            width = bounds.width;
            height = bounds.height;
        }
    }

    @Override
    protected void draw(final SpriteBatch batch, final int textureLayer) {
        if (textureLayer == 10) {
            if (cache != null && text != null) {
                cache.setColor(color);
                // Centers the text vertically within height; the offset is zero unless height was
                // changed after setText.
                cache.setPosition(worldX, worldY + (height - bounds.height) / 2);
                cache.draw(batch);
            }
        }
    }
}
