/*
 * Base button that draws its up or down background on layer 0 according to the pressed state, and
 * its icon stretched to the same size on layer 1. Each constructor passes through the three-region
 * one, which makes the button touchable and sizes it from regionUp, otherwise from the icon; the
 * size-only constructor then overrides that size.
 */
package com.renrevex.asteroid.game.ui;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class UIButton extends UI {
    public TextureRegion regionUp, regionDown;
    public TextureRegion icon;

    public UIButton(TextureRegion _regionUp, TextureRegion _regionDown, TextureRegion _icon) {
        regionUp = _regionUp;
        regionDown = _regionDown;
        icon = _icon;
        touchable = true;
        // Size comes from the background when there is one; with neither a region nor an icon the
        // size is left unchanged here.
        if (_regionUp != null) {
            width = _regionUp.getRegionWidth();
            height = _regionUp.getRegionHeight();
        } else if (_icon != null) {
            width = _icon.getRegionWidth();
            height = _icon.getRegionHeight();
        }
    }

    public UIButton(TextureRegion _icon) {
        this(null, null, _icon);
    }

    public UIButton(float _width, float _height) {
        this(null, null, null);
        width = _width;
        height = _height;
    }

    public UIButton(TextureRegion _regionUp, TextureRegion _regionDown) {
        this(_regionUp, _regionDown, null);
    }

    @Override
    protected void draw(final SpriteBatch batch, final int textureLayer) {
        if (textureLayer == 0) {
            TextureRegion region = pressed ? regionDown : regionUp;
            // Null regions are skipped, so an icon-only button draws nothing on layer 0.
            if (region != null) batch.draw(region, worldX, worldY, width, height);
        } else if (textureLayer == 1) {
            if (icon != null) batch.draw(icon, worldX, worldY, width, height);
        }
    }
}
