// Stand-in for libGDX's Box2D that hands the work to jbox2d.
package com.badlogic.gdx.physics.box2d;

import org.jbox2d.common.Vec2;

import com.badlogic.gdx.math.Vector2;

/** A rigid body; the vectors it returns are reused. */
public class Body {
	final org.jbox2d.dynamics.Body body;
	private final Vector2 position = new Vector2();
	private final Vector2 linearVelocity = new Vector2();
	private final Vector2 localPoint = new Vector2();
	private final Vec2 v1 = new Vec2();
	private final Vec2 v2 = new Vec2();

	Body(org.jbox2d.dynamics.Body body) {
		this.body = body;
	}

	/** The shape is copied into the fixture. */
	public Fixture createFixture(Shape shape, float density) {
		return new Fixture(body.createFixture(shape.shape, density));
	}

	public void destroyFixture(Fixture fixture) {
		body.destroyFixture(fixture.fixture);
	}

	public void setTransform(Vector2 position, float angle) {
		body.setTransform(v1.set(position.x, position.y), angle);
	}

	public Vector2 getPosition() {
		Vec2 p = body.getPosition();
		return position.set(p.x, p.y);
	}

	public float getAngle() {
		return body.getAngle();
	}

	public Vector2 getLocalPoint(Vector2 worldPoint) {
		Vec2 p = body.getLocalPoint(v1.set(worldPoint.x, worldPoint.y));
		return localPoint.set(p.x, p.y);
	}

	public void setLinearVelocity(Vector2 v) {
		setLinearVelocity(v.x, v.y);
	}

	public void setLinearVelocity(float vX, float vY) {
		body.setLinearVelocity(v1.set(vX, vY));
	}

	public Vector2 getLinearVelocity() {
		Vec2 v = body.getLinearVelocity();
		return linearVelocity.set(v.x, v.y);
	}

	public void setAngularVelocity(float omega) {
		body.setAngularVelocity(omega);
	}

	public float getAngularVelocity() {
		return body.getAngularVelocity();
	}

	public void applyForce(float forceX, float forceY, float pointX, float pointY) {
		body.applyForce(v1.set(forceX, forceY), v2.set(pointX, pointY));
	}

	public void applyLinearImpulse(float impulseX, float impulseY, float pointX, float pointY) {
		body.applyLinearImpulse(v1.set(impulseX, impulseY), v2.set(pointX, pointY));
	}

	public void setLinearDamping(float linearDamping) {
		body.setLinearDamping(linearDamping);
	}

	public void setBullet(boolean flag) {
		body.setBullet(flag);
	}

	public void setAwake(boolean flag) {
		body.setAwake(flag);
	}

	public void setActive(boolean flag) {
		body.setActive(flag);
	}
}
