/*
 * Base class for the HUD buttons. It plays Common.clickEffect when a touch is released on a
 * pressed button, then hands the release to Button. Its constructors pass straight through to
 * Button.
 */
package com.renrevex.asteroid.game.hud;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.actors.Button;
import com.renrevex.asteroid.Common;

public class FxButton extends Button {

    public FxButton(String name) {
        super(name);
    }

    public FxButton(String name, Texture texture) {
        super(name, texture);
    }

    public FxButton(String name, TextureRegion up, TextureRegion down) {
        super(name, up, down);
    }

    public FxButton(String name, TextureRegion region) {
        super(name, region);
    }

    @Override
    protected boolean touchUp(float x, float y, int pointer) {
        // pressed is read before super.touchUp runs, so the effect reflects the state as the touch
        // ended.
        if (pressed) {
            Common.clickEffect();
        }

        return super.touchUp(x, y, pointer);
    }

}
