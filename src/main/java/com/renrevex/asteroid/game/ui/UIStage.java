/*
 * Root of a UI tree that turns screen touches into world coordinates through a camera and sends
 * them into its children with processInput. A tap counts only if, on release, processInput leaves
 * an element in focused after touch down did the same; that element's onTouch handler then runs.
 * update only forwards to act.
 */
package com.renrevex.asteroid.game.ui;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.math.Vector3;
import com.renrevex.asteroid.Common;

public class UIStage extends UIGroup {
    /**
     * One static vector is reused by every stage for unprojection.
     */
    private static final Vector3 vec = new Vector3();

    public UIStage() {
        super();
    }

    public UIStage(final float _width, final float _height) {
        width = _width;
        height = _height;
    }

    public void update(final float dt) {
        act(dt);
    }

    public final boolean onTouchDown(final Camera camera, final float x, final float y, final int pointer) {
        vec.x = x;
        vec.y = y;
        camera.unproject(vec);

        // Focus and consumeInput are cleared first, so the return value reflects only this touch.
        focused = null;
        consumeInput = false;
        processInput(vec.x, vec.y);
        return consumeInput;
    }

    public final boolean onTouchDragged(final Camera camera, final float x, final float y, final int pointer) {
        // Drags are not dispatched; they are reported as consumed exactly when the touch down was.
        return consumeInput;
    }

    public final boolean onTouchUp(final Camera camera, final float x, final float y, final int pointer) {
        if (focused != null) {
            vec.x = x;
            vec.y = y;
            camera.unproject(vec);

            // Focus is cleared and hit-tested again at the release point, so the handler fires
            // only if an element is found there.
            focused = null;
            processInput(vec.x, vec.y);
            if (focused != null) {
                if (focused.onTouch != null) {
                    if (focused.clickSound) Common.clickSound();
                    focused.onTouch.onTouch(focused);
                }
                // Focus is dropped after dispatch, and true is returned even when the element has
                // no handler.
                focused = null;
                return true;
            }
        }
        return false;
    }
}
