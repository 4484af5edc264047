/*
 * Adds automatic targeting and firing to a Unit. After the base update, an active and powered
 * weapon accumulates time, at half speed while frozen, and eases its aim toward a target. Once
 * time exceeds rate, it picks a target, either the nearest or a random one in range, and calls
 * fire only when the aim is within 25 degrees. If a target exists but the aim is not yet close
 * enough, time is not reset, so the weapon retries every frame until it can fire.
 */
package com.renrevex.asteroid.game.unit;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.renrevex.asteroid.game.GameLogic;
import com.renrevex.asteroid.game.asteroid.Asteroid;
import com.renrevex.asteroid.game.asteroid.AsteroidManager;
import com.renrevex.asteroid.game.unit.renderer.UnitRenderer;

public abstract class WeaponUnit extends Unit {
    /**
     * Scratch arrays shared by all weapon units; only the first index entries filled by the
     * current search are read.
     */
    private static Asteroid[] targets = new Asteroid[10];
    private static final Vector2 v = new Vector2();

    public transient Asteroid target;
    private float time;
    public transient Vector2 weaponDir = new Vector2();
    public final transient Vector2 displacement = new Vector2();
    private final boolean closestTarget;
    private float newAngle;

    public float rate;
    public float speed;

    /**
     * closestTarget chooses between acquireClosestTarget and acquireRandomTarget for the whole
     * life of the unit.
     */
    public WeaponUnit(UnitRenderer renderer, UnitDef def, boolean closestTarget) {
        super(renderer, def);
        this.closestTarget = closestTarget;
        maxUpgrades = 5;
        strength = def.strength;
        speed = def.speed;
        rate = def.rate;
    }

    @Override
    public void update(float dt) {
        super.update(dt);

        if (!active || powerDown) {
            return;
        }

        if (time > rate) {
            target = closestTarget ? acquireClosestTarget() : acquireRandomTarget();
            updateTargetAngle(dt);
            if (target == null) {
                time = 0;
            }
            else if (target != null && Math.abs(newAngle - targetAngle) < 25) {
                fire();
                time = 0;
            }
        }
        else {
            if (freezeTime > 0) {
                time += 0.5f * dt;
            }
            else {
                time += dt;
            }
            updateTargetAngle(dt);
        }

        // Targets that became inactive are dropped, so the next frame aims from the last angle
        // instead.
        if (target != null && !target.active) {
            target = null;
        }
    }

    private void updateTargetAngle(float dt) {
        // Aim at the target's position extrapolated along its velocity
        if (target != null) {
            // Slow projectiles (MISSILE, speed 0.5) lead by a fixed 2·dt. Faster ones lead in
            // proportion to distance over speed: at distance 2, dt = 1/60 and speed 1.4 that is
            // about 0.24 s, capped at 0.5 s.
            if (speed < 1f) {
                float leadTime = dt * 2;
                if (leadTime > 0.5f) {
                    leadTime = 0.5f;
                }
                v.x = target.pos.x + target.velocity.x * leadTime;
                v.y = target.pos.y + target.velocity.y * leadTime;
            } else {
                v.x = target.pos.x - pos.x;
                v.y = target.pos.y - pos.y;
                float leadTime = v.len() * dt * 10 / speed;
                if (leadTime > 0.5f) {
                    leadTime = 0.5f;
                }
                v.x = target.pos.x + target.velocity.x * leadTime;
                v.y = target.pos.y + target.velocity.y * leadTime;
            }
            weaponDir.x = v.x - pos.x;
            weaponDir.y = v.y - pos.y;
            float len2 = weaponDir.x * weaponDir.x + weaponDir.y * weaponDir.y;
            weaponDir.x /= len2;
            weaponDir.y /= len2;
            // The angle is in degrees; subtracting 90 makes 0 point along +y.
            newAngle = weaponDir.angle() - 90;
        }

        // Under fast-forward the aim snaps to the new angle; otherwise it closes 12·dt of the gap
        // per frame, about 20% at 60 fps. Without a target, newAngle keeps its last value.
        if (GameLogic.timeScale > 1) {
            targetAngle = newAngle;
        }
        else {
            targetAngle += (newAngle - targetAngle) * 12 * dt;
        }
    }

    protected Asteroid acquireClosestTarget() {
        float r2 = range * range;
        Asteroid target = null;
        for (int i = 0, len = AsteroidManager.asteroids.size; i < len; i++) {
            Asteroid asteroid = AsteroidManager.asteroids.items[i];
            if (!asteroid.dead && asteroid.active && acceptTarget(asteroid)) {
                float dst2 = asteroid.pos.dst2(pos);
                // The reach is padded by twice the squared asteroid radius: with range 6 and
                // radius2 1 the squared reach is 38, about 6.16 units. The strict comparison keeps
                // the earlier asteroid on ties.
                if (dst2 < asteroid.radius2 * 2 + r2 && (target == null || dst2 < target.pos.dst2(pos))) {
                    target = asteroid;
                }
            }
        }
        return target;
    }

    protected Asteroid acquireRandomTarget() {
        float r2 = range * range;
        int index = 0;
        for (int i = 0, len = AsteroidManager.asteroids.size; i < len; i++) {
            Asteroid asteroid = AsteroidManager.asteroids.items[i];
            if (!asteroid.dead && asteroid.active) {
                float dst2 = asteroid.pos.dst2(pos);
                // At most targets.length candidates are collected, in list order.
                if (dst2 < asteroid.radius2 * 2 + r2 && index < targets.length) {
                    targets[index++] = asteroid;
                }
            }
        }
        // MathUtils.random(int) is inclusive, so random(index-1) picks from all collected entries.
        return index > 0 ? targets[MathUtils.random(index-1)] : null;
    }

    /**
     * A hook for subclasses to filter targets; it is consulted only by acquireClosestTarget.
     */
    protected boolean acceptTarget(Asteroid asteroid) {
        return true;
    }

    public abstract void fire();

    @Override
    public void upgrade() {
        super.upgrade();
        // Each level adds fixed fractions of the base stats and takes one off the wait between
        // shots (rate), e.g. a blaster gains 3 strength and 0.12 range per level.
        strength += 0.6f * definition.strength;
        speed += definition.speed * 0.1f;
        // A blaster's wait between shots drops by 0.35 × 0.075 ≈ 0.026 s per level.
        rate -= definition.rate * 0.075f;
        range += definition.range * 0.02f;
    }
}
