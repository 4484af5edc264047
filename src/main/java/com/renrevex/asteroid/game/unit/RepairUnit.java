/*
 * Repair station that flies a drone to damaged units in range and heals them. Once a second while
 * idle, it scans all units within range and picks either the lowest-life one or the highest-priced
 * one, chosen at random. The drone accelerates toward the target and heals by strength every half
 * second while close. It then returns home and parks on the unit's position.
 */
package com.renrevex.asteroid.game.unit;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.renrevex.asteroid.game.GameHud;
import com.renrevex.asteroid.game.GameLogic;
import com.renrevex.asteroid.game.particles.ParticleManager;
import com.renrevex.asteroid.game.unit.renderer.UnitRenderers;

public class RepairUnit extends Unit {

    /**
     * Acceleration factor applied along the normalized direction each frame.
     */
    private final float speed = 0.6f;
    private static Vector2 v = new Vector2();

    public transient Vector2 dronePos = new Vector2();
    public transient float droneAngle;
    public transient Vector2 droneVel = new Vector2();
    public transient Unit repairingUnit;
    /**
     * Countdown shared by the idle scan interval (1 s) and the heal interval (0.5 s).
     */
    private transient float time = 1f;
    /**
     * While parked, the drone is pinned to the unit's position instead of integrating velocity.
     */
    private boolean parked = true;

    public RepairUnit() {
        super(UnitRenderers.REPAIR, UnitDef.REPAIR);
        drawLater = true;
        maxUpgrades = 1;
    }

    @Override
    public void update(float dt) {
        super.update(dt);

        // When powered down, the drone is left exactly where it is, with no movement or repair.
        if (powerDown) return;

        float dist;

        if (repairingUnit != null) {
            parked = false;
            v.x = repairingUnit.x - dronePos.x;
            v.y = repairingUnit.y - dronePos.y;
            // dist is the squared distance, so the thresholds below compare against squared
            // values.
            dist = v.len2();
            if (repairingUnit.life < 100.0f && repairingUnit.active) {
                if (dist < 1) {
                    if (time < 0) {
                        time = 0.5f;
                        // Heals are clamped at 100; for example, life 95 with strength 10 becomes
                        // 105, then 100.
                        repairingUnit.life += strength;

                        if (repairingUnit.life > 100.0f) {
                            repairingUnit.life = 100.0f;
                        }

                        // The HUD is refreshed only when the repaired unit is the one currently
                        // shown in the unit menu.
                        if (GameHud.isShowingUnitMenu()) {
                            if (GameLogic.selection.unit == repairingUnit) GameHud.updateUnit(repairingUnit);
                        }

                        ParticleManager.emit(
                                repairingUnit.pos.x + MathUtils.random(-0.2f, 0.2f),
                                repairingUnit.pos.y + MathUtils.random(-0.2f, 0.2f),
                                MathUtils.random(0.4f, 0.7f),
                                ParticleManager.SPARKLE
                        );
                    }
                    else {
                        time -= dt;
                    }
                }
            }
            else {
                // The target is released once it is fully healed or inactive; dist = 1 keeps the
                // drone from parking this frame.
                repairingUnit = null;
                dist = 1;
            }
        }
        else {
            v.x = pos.x - dronePos.x;
            v.y = pos.y - dronePos.y;
            dist = v.len2();
            boolean byDamage;
            time -= dt;

            // Squared radius of 0.9 range², a radius of about 0.95 range; range 3 gives 8.1, about
            // 2.85 units.
            float range2 = range * range * 0.9f;

            if (time < 0) {
                time = 1;
                // Each scan randomly chooses whether the lowest life or the highest price wins
                // among damaged units in range.
                byDamage = MathUtils.randomBoolean();
                for (int i = 0; i < GameLogic.units.size; i++) {
                    Unit unit = GameLogic.units.items[i];
                    if (unit.life < 100.0f && unit.pos.dst2(pos) < range2) {
                        if (parked) {
                            // Leaving the parked state gives the drone a random initial velocity
                            // of up to 0.5 per axis.
                            droneVel.x = MathUtils.random(-0.5f, 0.5f);
                            droneVel.y = MathUtils.random(-0.5f, 0.5f);
                        }
                        parked = false;
                        if (byDamage) {
                            if (repairingUnit == null || unit.life < repairingUnit.life) {
                                repairingUnit = unit;
                            }
                        } else {
                            if (repairingUnit == null || unit.price > repairingUnit.price) {
                                repairingUnit = unit;
                            }
                        }
                    }
                }
            }
        }

        // v becomes a unit direction while dist keeps the squared length measured earlier.
        v.nor();

        if (repairingUnit != null) {
            // Toward a target, acceleration stops inside squared distance 0.15, about 0.39 units.
            // Heading home, the drone parks inside 0.0075, about 0.087 units.
            if (dist > 0.15f) {
                // Velocity gains speed times the direction and loses 30% of itself per second as
                // damping.
                droneVel.x += (v.x * speed * dt - droneVel.x * 0.3 * dt);
                droneVel.y += (v.y * speed * dt - droneVel.y * 0.3 * dt);
            }
        }
        else if (dist > 0.0075f) {
            droneVel.x += (v.x * speed * dt - droneVel.x * 0.3 * dt);
            droneVel.y += (v.y * speed * dt - droneVel.y * 0.3 * dt);
        } else {
            parked = true;
        }

        if (!parked) {
            dronePos.x += droneVel.x * dt;
            dronePos.y += droneVel.y * dt;

            // The heading eases toward the travel direction minus 90 degrees at a rate of 5 per
            // second.
            droneAngle += (v.angle() - 90 - droneAngle) * dt * 5.0f;
        }
        else {
            dronePos.x = pos.x;
            dronePos.y = pos.y;
        }
    }

    @Override
    public void upgrade() {
        super.upgrade();
        // Each upgrade widens the search radius by one unit on top of the base upgrade.
        range += 1.0f;
    }

}
