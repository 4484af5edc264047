/*
 * Container that keeps child UI elements in the inherited children array and draws an optional
 * background image on layer 0.
 */
package com.renrevex.asteroid.game.ui;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;

public class UIGroup extends UI {
    public TextureRegion image;

    public UIGroup() {
    }

    public UIGroup(TextureRegion _image) {
        image = _image;
        // This constructor needs a non-null image and sizes the group to match it.
        width = image.getRegionWidth();
        height = image.getRegionHeight();
    }

    public UI add(UI ui) {
        // Appends without a duplicate check, so adding the same element twice lists it twice; the
        // argument is returned.
        children.add(ui);
        return ui;
    }

    public UI add(UI ui, float x, float y) {
        children.add(ui);
        ui.x = x;
        ui.y = y;
        return ui;
    }

    @Override
    protected void draw(final SpriteBatch batch, final int textureLayer) {
        if (textureLayer == 0 && image != null) batch.draw(image, worldX, worldY, width, height);
    }

    public void clear() {
        children.clear();
    }

    public Array<UI> getChildren() {
        // Returns the live array, so changes made through it affect the group.
        return children;
    }
}
