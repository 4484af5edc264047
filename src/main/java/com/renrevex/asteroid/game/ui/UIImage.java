/*
 * Image element drawn at its region's size on a single chosen texture layer, which is layer 0 by
 * default.
 */
package com.renrevex.asteroid.game.ui;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class UIImage extends UI {
    public TextureRegion image;
    public int layer = 0;

    public UIImage(TextureRegion _image) {
        image = _image;
        // A null image throws NullPointerException here; the null check in draw only matters if
        // image is cleared later.
        width = image.getRegionWidth();
        height = image.getRegionHeight();
    }

    public UIImage(TextureRegion _image, int _layer) {
        this(_image);
        this.layer = _layer;
    }

    @Override
    protected void draw(final SpriteBatch batch, final int textureLayer) {
        if (textureLayer == layer && image != null) batch.draw(image, worldX, worldY, width, height);
    }
}
