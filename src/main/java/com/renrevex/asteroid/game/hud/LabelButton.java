/*
 * A button that draws cached text centred horizontally, dimmed while pressed. The plain form is
 * sized to its text. The textured form is a fixed 300 wide and three text-heights tall.
 */
package com.renrevex.asteroid.game.hud;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFontCache;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class LabelButton extends FxButton {

    private String label;
    private BitmapFont.TextBounds bounds;

    public BitmapFontCache cache;

    /**
     * Public so callers can replace the colors; draw applies them on every frame.
     */
    public Color upColor;
    public Color downColor;

    public LabelButton(String name, BitmapFont font, String text) {
        super(name);

        this.cache = new BitmapFontCache(font);
        // setText must run first, because the size below reads bounds.
        this.setText(text);

        this.width = bounds.width;
        this.height = bounds.height * 2f;
        this.originX = width / 2;
        this.originY = height / 2;

        this.upColor = new Color(1,1,1,1);
        this.downColor = new Color(0.7f,0.7f,0.7f,1);
    }

    public LabelButton(String name, BitmapFont font, String text, TextureRegion up, TextureRegion down) {
        super(name, up, down);

        this.cache = new BitmapFontCache(font);
        this.setText(text);

        // Textured buttons have a fixed width, so the text is centred inside 300 units whatever
        // its length.
        this.width = 300;
        this.height = bounds.height * 3f;
        this.originX = width / 2;
        this.originY = height / 2;

        this.upColor = new Color(1,1,1,1);
        this.downColor = new Color(0.7f,0.7f,0.7f,1);
    }

    /**
     * The size is left unchanged here, but draw recentres the text from the new bounds.
     */
    public void setText(String text) {
        this.label = text;
        cache.setText(label,0,0);
        this.bounds = cache.getBounds();
    }

    @Override
    protected void draw(SpriteBatch spriteBatch, float parentAlpha) {
        super.draw(spriteBatch, parentAlpha);

        // Example: width 300 and text 120 wide place the text 90 from the left edge.
        float x = this.x + (width - bounds.width) * 0.5f;
        // For the textured form (height three text-heights), this gives 4 + 2 × text height above
        // this.y.
        float y = this.y + 4 + (bounds.height + this.height) * 0.5f;

        if (pressed) {
            cache.setColor(downColor);
        } else {
            cache.setColor(upColor);
        }

        cache.setPosition(x, y);
        cache.draw(spriteBatch, parentAlpha);
    }

}
