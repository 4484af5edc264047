/*
 * Pooled state for one projectile and its Box2D sensor body. ShotManager obtains a Shot, and a
 * ShotBehaviour fills its fields and calls shoot() to place and launch the body. The behaviour
 * then updates the shot each frame, and destroy() deactivates the body when the shot is recycled.
 * The body is created once and reused across pool cycles.
 */
package com.renrevex.asteroid.game.shot;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.renrevex.asteroid.game.GameLogic;
import com.renrevex.asteroid.game.asteroid.Asteroid;
import com.renrevex.asteroid.game.unit.WeaponUnit;

public class Shot {

    public boolean active;
    public boolean dead;

    public Vector2 pos = new Vector2();
    public Vector2 scale = new Vector2(1, 1);
    public Vector2 direction = new Vector2();
    public float angle;
    public ShotBehaviour behaviour;
    /**
     * Range is the distance from the weapon divided by the weapon's range, set by ShotManager
     * before each update; 1 means full range.
     */
    public float range;
    public float alpha;
    public float force;
    public int level;
    public float time;
    /**
     * These cache the cos and sin of angle for the renderer's double-shot offset.
     */
    public float cos, sin;
    public Body body;
    public Asteroid target;
    public int frame = 0;
    public boolean doubleShot;
    public float spacing;

    public ShotRenderer renderer;
    public WeaponUnit weapon;
    public float strength;

    public void shoot() {
        // The body is created on the first shoot() only; later reuses keep it and just reset its
        // state below.
        if (body == null) {
            BodyDef def = new BodyDef();
            def.type = BodyDef.BodyType.DynamicBody;
            body = GameLogic.world.createBody(def);
            CircleShape shape = new CircleShape();
            shape.setRadius(0.1f);
            Fixture fixture = body.createFixture(shape, 1.0f);
            // As a sensor, the fixture reports contacts without a collision response, and its user
            // data points back to this Shot.
            fixture.setSensor(true);
            fixture.setUserData(this);
            shape.dispose();
        }
        active = true;
        dead = false;
        alpha = 1;
        body.setActive(true);
        body.setAwake(true);
        // Box2D bullet mode, with continuous collision, is used only when time is sped up.
        body.setBullet(GameLogic.timeScale > 1);
        body.setTransform(pos, angle);
        // Damping, velocity and spin are cleared so a reused body carries nothing from its last
        // flight into the new impulse.
        body.setLinearDamping(0);
        body.setLinearVelocity(0, 0);
        body.setAngularVelocity(0);
        body.applyLinearImpulse(direction.x * force, direction.y * force, pos.x, pos.y);
    }

    public void destroy() {
        active = false;
        if (body != null) {
            body.setActive(false);
        }
    }

    public void hit(Asteroid asteroid) {
        behaviour.hit(this, asteroid);
    }

}
