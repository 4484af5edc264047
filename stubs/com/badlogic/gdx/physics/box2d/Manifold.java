// Stand-in for libGDX's Box2D that hands the work to jbox2d.
package com.badlogic.gdx.physics.box2d;

/** The contact points before solving; no caller reads them, so it carries none. */
public class Manifold {
}
