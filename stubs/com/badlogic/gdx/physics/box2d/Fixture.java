// Stand-in for libGDX's Box2D that hands the work to jbox2d.
package com.badlogic.gdx.physics.box2d;

import org.jbox2d.common.Vec2;

import com.badlogic.gdx.math.Vector2;

/** A shape on a body; one wrapper per fixture, kept as the jbox2d fixture's user data. */
public class Fixture {
	final org.jbox2d.dynamics.Fixture fixture;
	private Object userData;

	Fixture(org.jbox2d.dynamics.Fixture fixture) {
		this.fixture = fixture;
		fixture.setUserData(this);
	}

	public void setSensor(boolean sensor) {
		fixture.setSensor(sensor);
	}

	public boolean isSensor() {
		return fixture.isSensor();
	}

	public boolean testPoint(Vector2 p) {
		return fixture.testPoint(new Vec2(p.x, p.y));
	}

	public void setUserData(Object userData) {
		this.userData = userData;
	}

	public Object getUserData() {
		return userData;
	}
}
