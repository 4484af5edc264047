// Stand-in for libGDX's Box2D that hands the work to jbox2d.
package com.badlogic.gdx.physics.box2d;

import org.jbox2d.collision.AABB;
import org.jbox2d.common.Vec2;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.joints.WeldJointDef;

/** The physics world; its bodies, fixtures and contacts come back as the same wrappers. */
public class World {
	private final org.jbox2d.dynamics.World world;
	private final Contact contact = new Contact();
	private final Manifold manifold = new Manifold();
	private final ContactImpulse impulse = new ContactImpulse();
	private final AABB aabb = new AABB();

	public World(Vector2 gravity, boolean doSleep) {
		world = new org.jbox2d.dynamics.World(new Vec2(gravity.x, gravity.y));
		world.setAllowSleep(doSleep);
	}

	public void setContactListener(ContactListener listener) {
		world.setContactListener(new org.jbox2d.callbacks.ContactListener() {
			public void beginContact(org.jbox2d.dynamics.contacts.Contact c) {
				contact.contact = c;
				listener.beginContact(contact);
			}

			public void endContact(org.jbox2d.dynamics.contacts.Contact c) {
				contact.contact = c;
				listener.endContact(contact);
			}

			public void preSolve(org.jbox2d.dynamics.contacts.Contact c, org.jbox2d.collision.Manifold m) {
				contact.contact = c;
				// Always passes the one empty Manifold, unlike libGDX, which fills it from the
				// native manifold.
				listener.preSolve(contact, manifold);
			}

			public void postSolve(org.jbox2d.dynamics.contacts.Contact c, org.jbox2d.callbacks.ContactImpulse i) {
				contact.contact = c;
				// Likewise an empty impulse; libGDX copies the solver's normal and tangent
				// impulses into it.
				listener.postSolve(contact, impulse);
			}
		});
	}

	public Body createBody(BodyDef def) {
		org.jbox2d.dynamics.BodyDef d = new org.jbox2d.dynamics.BodyDef();
		d.type = def.type == BodyDef.BodyType.StaticBody ? org.jbox2d.dynamics.BodyType.STATIC
				: org.jbox2d.dynamics.BodyType.DYNAMIC;
		d.position.set(def.position.x, def.position.y);
		d.angle = def.angle;
		d.linearDamping = def.linearDamping;
		d.angularDamping = def.angularDamping;
		d.fixedRotation = def.fixedRotation;
		return new Body(world.createBody(d));
	}

	public void destroyBody(Body body) {
		world.destroyBody(body.body);
	}

	/**
	 * Only weld joints here; libGDX's createJoint takes any JointDef.
	 */
	public Joint createJoint(WeldJointDef def) {
		org.jbox2d.dynamics.joints.WeldJointDef d = new org.jbox2d.dynamics.joints.WeldJointDef();
		d.bodyA = def.bodyA.body;
		d.bodyB = def.bodyB.body;
		d.localAnchorA.set(def.localAnchorA.x, def.localAnchorA.y);
		d.localAnchorB.set(def.localAnchorB.x, def.localAnchorB.y);
		d.referenceAngle = def.referenceAngle;
		return new Joint(world.createJoint(d));
	}

	public void destroyJoint(Joint joint) {
		world.destroyJoint(joint.joint);
	}

	public void step(float timeStep, int velocityIterations, int positionIterations) {
		world.step(timeStep, velocityIterations, positionIterations);
	}

	/** Reports every fixture whose bounding box overlaps the given box, until the callback returns false. */
	public void QueryAABB(final QueryCallback callback, float lowerX, float lowerY, float upperX, float upperY) {
		aabb.lowerBound.set(lowerX, lowerY);
		aabb.upperBound.set(upperX, upperY);
		world.queryAABB(new org.jbox2d.callbacks.QueryCallback() {
			@Override
			public boolean reportFixture(org.jbox2d.dynamics.Fixture f) {
				return callback.reportFixture((Fixture) f.getUserData());
			}
		}, aabb);
	}

	/** Nothing native to free here. */
	public void dispose() {
	}
}
