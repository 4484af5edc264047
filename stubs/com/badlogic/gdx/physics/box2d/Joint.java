// Stand-in for libGDX's Box2D that hands the work to jbox2d.
package com.badlogic.gdx.physics.box2d;

/** A joint between two bodies. */
public class Joint {
	final org.jbox2d.dynamics.joints.Joint joint;

	Joint(org.jbox2d.dynamics.joints.Joint joint) {
		this.joint = joint;
	}
}
