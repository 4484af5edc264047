/*
 * Tracks the currently selected unit and the up to four temporary EmptyUnit build slots around it.
 * select routes empty slots and placeholders to the building menu and active units to the unit
 * menu. For active units it creates slot markers on free or placeholder neighbours within the grid
 * bounds. clear destroys those markers, except the one just chosen. draw outlines the unit's range
 * and pulses a selection sprite. It also refreshes and draws each slot marker.
 */
package com.renrevex.asteroid.game.unit;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ImmediateModeRenderer;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.renrevex.asteroid.Common;
import com.renrevex.asteroid.game.GameAssets;
import com.renrevex.asteroid.game.GameHud;
import com.renrevex.asteroid.game.GameLogic;

public class SelectedUnit {
    public transient Unit unit;
    public transient boolean selected;

    /**
     * Temporary slot markers owned here; each one is destroyed by clear when selection changes.
     */
    private EmptyUnit north;
    private EmptyUnit south;
    private EmptyUnit east;
    private EmptyUnit west;

    private final Color rangeColor = new Color(0.25f, 0.6f, 0.9f, 1);
    private final Vector2 v = new Vector2();
    private final ImmediateModeRenderer renderer = new ImmediateModeRenderer();

    /**
     * Accumulated draw time that drives the pulsing selection scale.
     */
    float time;

    public void select(Unit unit) {
        // A click sounds only when selection moves to a different unit.
        if (this.unit != unit) Common.clickSound();
        GameLogic.unitToTap = null;
        if (unit instanceof EmptyUnit) {
            // Picking a build slot keeps that marker alive while the others are destroyed.
            clear((EmptyUnit) unit);
            selected = true;
            this.unit = unit;
            GameHud.showBuildingMenu();
        }
        else if (unit.placeholder) {
            selected = true;
            this.unit = unit;
            GameHud.showBuildingMenu();
        }
        else if (!unit.active) {
            GameHud.hide();
            clear(null);
        }
        else {
            GameHud.showUnitMenu(unit);

            clear(null);
            selected = true;
            this.unit = unit;

            // Offsets are grid steps: north (0, 1), south (0, -1), east (1, 0) and west (-1, 0).
            north = getNeighbor(unit, Unit.NORTH, 0, 1);
            south = getNeighbor(unit, Unit.SOUTH, 0, -1);
            east = getNeighbor(unit, Unit.EAST, 1, 0);
            west = getNeighbor(unit, Unit.WEST, -1, 0);
        }
    }

    public EmptyUnit getOneEmptyUnit() {
        // When several markers exist, the priority is north, south, west, then east.
        return north != null ? north
                : south != null ? south
                : west != null ? west
                : east != null ? east
                : null;
    }

    private EmptyUnit getNeighbor(Unit unit, int slot, int x, int y) {
        EmptyUnit result;
        // Slots are offered only for x from -10 to 10 and y of -15 or more; y has no upper bound
        // here.
        if (unit.x + x > 10) {
            result = null;
        } else if (unit.x + x < -10) {
            result = null;
        } else if (unit.y + y < -15) {
            result = null;
        } else {
            Unit neighbor = unit.getNeighbor(slot);
            if (neighbor == null) {
                // A free cell gets a marker offset from the unit. A placeholder neighbour gets a
                // marker on its own cell, and any other neighbour gets none.
                result = new EmptyUnit(unit, x, y);
            } else if (neighbor.placeholder) {
                result = new EmptyUnit(neighbor, 0, 0);
            } else {
                result = null;
            }
        }
        return result;
    }

    public void deselect() {
        selected = false;
        unit = null;
        clear(null);
        GameHud.hide();
    }

    private void clear(EmptyUnit selectedEmptyUnit) {
        // Every marker except selectedEmptyUnit is destroyed and nulled; passing null clears all
        // four.
        if (north != null && north != selectedEmptyUnit) {
            north.destroy();
            north = null;
        }
        if (south != null && south != selectedEmptyUnit) {
            south.destroy();
            south = null;
        }
        if (east != null && east != selectedEmptyUnit) {
            east.destroy();
            east = null;
        }
        if (west != null && west != selectedEmptyUnit) {
            west.destroy();
            west = null;
        }
    }

    public void draw(SpriteBatch batch, float dt) {
        // draw dereferences unit, so it must only be called while something is selected.
        if (unit.range > 0) {
            drawCircle(unit.pos, unit.range, rangeColor);
        }

        time += dt;
        // sin(time·8π) completes four cycles per second, so the scale swings between 0.925 and
        // 1.075.
        float s = 1 + MathUtils.sin(time * MathUtils.PI * 8) * 0.075f;

        batch.draw(
            GameAssets.selection,
            unit.pos.x - unit.halfWidth,
            unit.pos.y - unit.halfHeight,
            unit.halfWidth,
            unit.halfHeight,
            unit.width,
            unit.height,
            s, s,
            unit.angle
        );
        if (north != null) {
            // update(0) recomputes the marker's world position and angle from the command center
            // before it is drawn.
            north.update(0);
            north.renderer.draw(batch, north);
        }
        if (south != null) {
            south.update(0);
            south.renderer.draw(batch, south);
        }
        if (east != null) {
            east.update(0);
            east.renderer.draw(batch, east);
        }
        if (west != null) {
            west.update(0);
            west.renderer.draw(batch, west);
        }
    }

    private void drawCircle(Vector2 center, float radius, Color color) {
        float angle = 0;
        renderer.begin(GL10.GL_LINE_LOOP);
        for (int i = 0; i < 40; i++){
            v.set(
                (float) Math.cos(angle) * radius + center.x,
                (float) Math.sin(angle) * radius + center.y
            );
            renderer.color(color.r, color.g, color.b, color.a);
            renderer.vertex(v.x, v.y, 0);
            // 40 steps of 0.15707964 radians sum to 2π, and the line loop closes the circle.
            angle += 0.15707964f;
        }
        renderer.end();
    }

}
