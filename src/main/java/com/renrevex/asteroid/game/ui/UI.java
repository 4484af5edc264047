/*
 * Small retained widget tree built on Actor. act walks from parents to children, computing world
 * positions and pressed state. render draws one texture layer at a time across the whole tree.
 * processInput hit-tests the deepest, topmost widget first. Two statics, focused and consumeInput,
 * are shared by every widget and read by UIStage.
 */
package com.renrevex.asteroid.game.ui;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;

/**
 * Base of the HUD widgets. Positions are relative to the parent; act works out the world
 * position, runs the actions and passes on to the children. Widgets are drawn by layer, and a
 * touch focuses the topmost touchable, enabled widget under it.
 */
public class UI extends Actor {
    /** The widget the current touch is on; UIStage fires its onTouch on release. */
    static UI focused;
    /** Set when a touch hits any widget, so it does not reach the map below. */
    static boolean consumeInput;

    /** The group this widget is in, set as the group acts, or by an owner that draws it. */
    public UI parent;
    /**
     * Children draw in order, so later ones appear on top; input walks them backwards to match.
     */
    protected final Array<UI> children = new Array<UI>();
    /**
     * Absolute position; it is valid only after this frame's act, because it is built from the
     * parent's world position.
     */
    public float worldX, worldY;
    public boolean pressed;
    public boolean enabled = true;
    public boolean clickSound = true;
    public TouchListener onTouch;

    public interface TouchListener {
        void onTouch(UI ui);
    }

    public UI() {
        // Typed storage, because callers read children.items as UI[].
        children.items = new UI[4];
        // Not touchable by default: a touch on the widget is still consumed, but the widget never
        // takes focus.
        touchable = false;
    }

    public void setBounds(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    @Override
    protected void act(float dt) {
        super.act(dt);
        // For example, a parent at world (100, 50) and a child at x = 10 give the child worldX
        // 110. A widget without a parent uses its own x.
        worldX = parent != null ? parent.worldX + x : x;
        worldY = parent != null ? parent.worldY + y : y;
        // Only the focused widget reports pressed.
        pressed = focused == this;
        // Backwards, so a child that removes itself does not skip another.
        for (int i = children.size - 1; i >= 0; i--) {
            UI ui = children.items[i];
            ui.parent = this;
            ui.act(dt);
        }
    }

    /** Draws this widget's part of the given layer, then its children's. */
    public void render(SpriteBatch batch, int textureLayer) {
        if (!visible) return;
        batch.setColor(color);
        draw(batch, textureLayer);
        // Children draw after their parent in every layer, so within one layer they cover it.
        for (int i = 0; i < children.size; i++) children.items[i].render(batch, textureLayer);
    }

    protected void draw(SpriteBatch batch, int textureLayer) {
    }

    /** Hit-tests the children, topmost first; a hit consumes the touch. */
    protected void processInput(float x, float y) {
        for (int i = children.size - 1; i >= 0; i--) {
            UI ui = children.items[i];
            if (!ui.visible) continue;
            // Recursing first lets a deeper widget claim focus before its container is checked.
            ui.processInput(x, y);
            if (x >= ui.worldX && x < ui.worldX + ui.width && y >= ui.worldY && y < ui.worldY + ui.height) {
                consumeInput = true;
                // The first match keeps focus. Disabled or untouchable widgets still swallow the
                // touch without taking focus.
                if (focused == null && ui.touchable && ui.enabled) focused = ui;
            }
        }
    }

    @Override
    public void remove() {
        // A widget whose parent field is still null stays where it is.
        if (parent != null) parent.children.removeValue(this, true);
    }
}
