// Stand-in for libGDX's Box2D that hands the work to jbox2d.
package com.badlogic.gdx.physics.box2d.joints;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

/** Glues two bodies together at their current pose. */
public class WeldJointDef {
	public Body bodyA;
	public Body bodyB;
	public final Vector2 localAnchorA = new Vector2();
	public final Vector2 localAnchorB = new Vector2();
	public float referenceAngle;

	public void initialize(Body bodyA, Body bodyB, Vector2 anchor) {
		this.bodyA = bodyA;
		this.bodyB = bodyB;
		localAnchorA.set(bodyA.getLocalPoint(anchor));
		localAnchorB.set(bodyB.getLocalPoint(anchor));
		referenceAngle = bodyB.getAngle() - bodyA.getAngle();
	}
}
