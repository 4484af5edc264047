// Stand-in for libGDX's Box2D that hands the work to jbox2d.
package com.badlogic.gdx.physics.box2d;

import com.badlogic.gdx.math.Vector2;

/** What World.createBody builds a body from. */
public class BodyDef {
	/**
	 * No KinematicBody in this stub, unlike libGDX.
	 */
	public enum BodyType {
		StaticBody, DynamicBody
	}

	public BodyType type = BodyType.StaticBody;
	public final Vector2 position = new Vector2();
	public float angle;
	public float linearDamping;
	public float angularDamping;
	public boolean fixedRotation;
}
