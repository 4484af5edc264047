/*
 * Bar that shows supply (in) against max as a translucent strip, with usage (out) drawn over it as
 * a colored strip; act eases both widths toward their targets, and draw colors the usage strip by
 * load or by warning.
 */
package com.renrevex.asteroid.game.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class EnergyBar extends UI {
    private final TextureRegion image;
    public float max = 50;
    public float out = 0;
    public float in = 0;
    private float inWidth = 0;
    private float outWidth = 0;
    private final Color outColor = new Color();
    public float warnTime = 0;

    public EnergyBar(TextureRegion image) {
        this.image = image;
    }

    @Override
    protected void act(final float dt) {
        super.act(dt);
        // With no supply, both strips snap to zero, which also keeps out / in from dividing by
        // zero.
        if (in > 0) {
            // Moves inWidth toward width * in / max by the fraction dt each frame: width 200, in
            // 25 and max 50 give a target of 100, and from 0 with dt 0.016 it moves to 1.6.
            inWidth += (width * in / max - inWidth) * dt;
            // Usage is scaled against the smoothed inWidth rather than max, and it is clamped so
            // it never draws past the supply strip.
            outWidth += (inWidth * out / in - outWidth) * dt;
            if (outWidth > inWidth) outWidth = inWidth;
        } else inWidth = outWidth = 0;
    }

    @Override
    protected void draw(final SpriteBatch batch, final int textureLayer) {
        if (textureLayer == 0) {
            if (inWidth > 0) {
                batch.setColor(color.r, color.g, color.b, color.a * 0.75f);
                batch.draw(image, worldX, worldY, inWidth, height);
                if (warnTime > 0) {
                    outColor.r = 0.8f;
                    // While warnTime is positive the strip is red, turning paler as green and blue
                    // follow warnTime.
                    outColor.g = warnTime;
                    outColor.b = warnTime;
                } else {
                    // The load ratio sets the color: half use gives r 0.5 and g 0.5, and full use
                    // turns the strip red.
                    outColor.r = outWidth / inWidth;
                    outColor.g = 1.0f - outColor.r;
                    outColor.b = 0.2f;
                    outColor.a = 1.0f;
                }
                batch.setColor(outColor);
                batch.draw(image, worldX, worldY, outWidth, height);
            }
        }
    }
}
