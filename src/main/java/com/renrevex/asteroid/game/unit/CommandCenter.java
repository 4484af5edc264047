/*
 * Gives a grid-based cluster of units a physical presence. A dynamic Box2D body is welded to the
 * station body, and a box fixture is added to it for the center and for each unit reached through
 * neighbour links. Those units then share the body's motion. Each frame, update caches the body's
 * angle as cos/sin and its position. transform uses those cached values to map grid coordinates to
 * world positions. relinkUnits re-attaches active orphaned units after the cluster changes.
 */
package com.renrevex.asteroid.game.unit;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.joints.WeldJointDef;
import com.renrevex.asteroid.game.GameLogic;
import com.renrevex.asteroid.game.unit.renderer.UnitRenderers;

public class CommandCenter extends Unit {
    /**
     * Shared static scratch vector used only inside attachUnit, so attachUnit is not reentrant
     * across threads.
     */
    private static final Vector2 v = new Vector2();

    public transient Body body;
    /**
     * Cached in update from the body angle; transform reads them, so transform is only current
     * after update has run this frame.
     */
    protected float cos, sin;

    private Joint stationJoint;

    public CommandCenter() {
        super(UnitRenderers.COMMAND_CENTER, UnitDef.COMMAND_CENTER);
        // The center owns itself, so a flood fill that reaches back to the center stops at it
        // instead of adding a second fixture.
        commandCenter = this;
    }

    public void init(int x, int y) {
        setPosition(x, y);

        // Calling init again first tears down the previous joint and body, so the old fixtures go
        // with them.
        if (body != null) {
            GameLogic.world.destroyJoint(stationJoint);
            GameLogic.world.destroyBody(body);
        }

        // station
        BodyDef stationBodyDef = new BodyDef();
        stationBodyDef.fixedRotation = false;
        stationBodyDef.type = BodyDef.BodyType.DynamicBody;
        stationBodyDef.angularDamping = 0.25f;
        stationBodyDef.linearDamping = 0.1f;
        // The grid offset is added to the station position without rotation, then the body takes
        // the station's angle.
        stationBodyDef.position.set(x, y).add(GameLogic.stationBody.getPosition());
        stationBodyDef.angle = GameLogic.stationBody.getAngle();
        body = GameLogic.world.createBody(stationBodyDef);

        WeldJointDef stationJointDef = new WeldJointDef();
        // The weld anchor sits at the station's position and fixes this body rigidly to the
        // station while keeping its momentum shared.
        stationJointDef.initialize(GameLogic.stationBody, body, GameLogic.stationBody.getPosition());
        stationJoint = GameLogic.world.createJoint(stationJointDef);

        // The center's own fixture is 90% of its half size, while attached units get full-size
        // boxes.
        GameLogic.unitShape.setAsBox(halfWidth * 0.9f, halfHeight * 0.9f);
        fixture = body.createFixture(GameLogic.unitShape, 1.0f);
        fixture.setUserData(this);

        // Flood-fills outward through the four neighbours and claims every reachable unit that has
        // no owner yet.
        visit(getNeighbor(NORTH));
        visit(getNeighbor(SOUTH));
        visit(getNeighbor(EAST));
        visit(getNeighbor(WEST));
    }

    @Override
    public void destroy() {
        if (body != null) {
            GameLogic.world.destroyJoint(stationJoint);
            GameLogic.world.destroyBody(body);
            body = null;
            stationJoint = null;
        }
    }

    private void visit(Unit unit) {
        // Stopping at units that already have a center makes each unit attach once and ends
        // recursion around grid cycles.
        if (unit == null || unit.commandCenter != null) return;
        attachUnit(unit);

        visit(unit.getNeighbor(NORTH));
        visit(unit.getNeighbor(SOUTH));
        visit(unit.getNeighbor(EAST));
        visit(unit.getNeighbor(WEST));
    }

    public void transform(Vector2 v, float x, float y) {
        // Rotates the grid offset from the center by the body angle, then adds the body position;
        // at 90 degrees (cos 0, sin 1) a unit at x+1 maps to pos plus (0, 1).
        v.x = (x - this.x) * cos - (y - this.y) * sin + pos.x;
        v.y = (x - this.x) * sin + (y - this.y) * cos + pos.y;
    }

    @Override
    public void update(float dt) {
        // radians to degrees
        angle = body.getAngle() * MathUtils.radiansToDegrees;
        cos = MathUtils.cosDeg(angle);
        sin = MathUtils.sinDeg(angle);

        super.update(dt);

        // The position is copied after super.update, so the cached values belong to the body's
        // current step.
        pos.set(body.getPosition());
    }

    public void attachUnit(Unit unit) {
        unit.commandCenter = this;
        v.x = unit.x - x;
        v.y = unit.y - y;
        // The box is offset in body-local grid coordinates but sized from this center's half
        // extents, not the unit's.
        GameLogic.unitShape.setAsBox(halfWidth, halfHeight, v, 0);
        unit.fixture = body.createFixture(GameLogic.unitShape, 1.0f);
        unit.fixture.setUserData(unit);
    }

    public void detachUnit(Unit unit) {
        // With no body there are no fixtures to remove.
        if (body == null) return;
        if (unit.fixture != null) {
            body.destroyFixture(unit.fixture);
            unit.fixture = null;
        }
    }

    public void relinkUnits() {
        orfan = false;
        relinkUnit(getNeighbor(NORTH));
        relinkUnit(getNeighbor(SOUTH));
        relinkUnit(getNeighbor(EAST));
        relinkUnit(getNeighbor(WEST));
    }

    private void relinkUnit(Unit unit) {
        if (unit == null) return;
        // The orphan flag is cleared before recursing, so each active orphan is handled once and
        // inactive or already-linked units halt the walk.
        if (unit.orfan && unit.active) {
            unit.orfan = false;
        } else {
            return;
        }
        // A fixture is added only when the unit has no owner or its owner is inactive.
        if (unit.commandCenter == null || !unit.commandCenter.active) attachUnit(unit);
        relinkUnit(unit.getNeighbor(NORTH));
        relinkUnit(unit.getNeighbor(SOUTH));
        relinkUnit(unit.getNeighbor(EAST));
        relinkUnit(unit.getNeighbor(WEST));
    }
}
