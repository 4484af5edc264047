// Stand-in for libGDX's Box2D that hands the work to jbox2d.
package com.badlogic.gdx.physics.box2d;

/** Told of each fixture World.QueryAABB finds; false ends the query. */
public interface QueryCallback {
	boolean reportFixture(Fixture fixture);
}
