/*
 * A button that draws a check icon at its left edge and cached text to its right. It is sized from
 * the text bounds when built. The public checked flag picks which icon is drawn, and the text dims
 * while the button is pressed.
 */
package com.renrevex.asteroid.game.hud;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFontCache;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class CheckButton extends FxButton {

    private final Color upColor;
    private final Color downColor;
    private final TextureRegion textureChecked;
    private final TextureRegion textureUnchecked;
    private String label;
    private BitmapFont.TextBounds bounds;

    public BitmapFontCache cache;
    public boolean checked;

    public CheckButton(String name, BitmapFont font, String text, TextureRegion back, TextureRegion checked, TextureRegion unchecked) {
        super(name, back);

        this.textureChecked = checked;
        this.textureUnchecked = unchecked;

        this.cache = new BitmapFontCache(font);
        // setText must run before the size is computed, because it fills in bounds.
        this.setText(text);

        // The extra 60 leaves room for the icon at x+5 and the text starting at x+45.
        this.width = bounds.width + 60;
        this.height = bounds.height * 2f;
        this.originX = width / 2;
        this.originY = height / 2;

        this.upColor = new Color(1,1,1,1);
        this.downColor = new Color(0.6f,0.6f,0.6f,1);
    }

    /**
     * The button is not resized here, so longer text can run past the width set at construction.
     */
    public void setText(String text) {
        this.label = text;
        cache.setText(label,0,0);
        this.bounds = cache.getBounds();
    }

    @Override
    protected void draw(SpriteBatch spriteBatch, float parentAlpha) {
        super.draw(spriteBatch, parentAlpha);

        float x = this.x + 45;
        // Since height is twice the text height, the text is placed 4 + 1.5 × text height above
        // this.y. A text height of 20 gives an offset of 34.
        float y = this.y + 4 + (bounds.height + this.height) * .5f;

        if (this.checked) {
            // The icon is centred vertically assuming it is 32 tall. The unchecked icon is drawn 2
            // units higher.
            spriteBatch.draw(textureChecked, this.x + 5, this.y + (this.height - 32) * 0.5f);
        } else {
            spriteBatch.draw(textureUnchecked, this.x + 5, 2 + this.y + (this.height - 32) * 0.5f);
        }

        if (pressed) {
            cache.setColor(downColor);
        } else {
            cache.setColor(upColor);
        }

        cache.setPosition(x, y);
        cache.draw(spriteBatch, parentAlpha);
    }

}
