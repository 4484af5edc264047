// Stand-in for libGDX's Box2D that hands the work to jbox2d.
package com.badlogic.gdx.physics.box2d;

import org.jbox2d.common.Vec2;

import com.badlogic.gdx.math.Vector2;

/** A convex polygon; here only boxes. */
public class PolygonShape extends Shape {
	public PolygonShape() {
		super(new org.jbox2d.collision.shapes.PolygonShape());
	}

	public void setAsBox(float hx, float hy) {
		((org.jbox2d.collision.shapes.PolygonShape) shape).setAsBox(hx, hy);
	}

	public void setAsBox(float hx, float hy, Vector2 center, float angle) {
		((org.jbox2d.collision.shapes.PolygonShape) shape).setAsBox(hx, hy, new Vec2(center.x, center.y), angle);
	}
}
