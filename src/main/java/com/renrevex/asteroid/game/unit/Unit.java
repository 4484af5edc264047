/*
 * Models one grid-placed building of a base: it copies its stats from a UnitDef, occupies a cell
 * of the shared GameLogic.grid, and keeps per-frame visual and damage state. While attached,
 * update places the unit by rotating its grid offset around its CommandCenter. Once it is flagged
 * orfan, it clears its cell, drifts on a random impulse and burns down until it explodes. Damage
 * comes in through hit or damage and is scaled by defense and by freezing. setPosition must run
 * before any grid access, because the array indices are derived there.
 */
package com.renrevex.asteroid.game.unit;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.renrevex.asteroid.game.GameHud;
import com.renrevex.asteroid.game.GameLogic;
import com.renrevex.asteroid.game.GameSettings;
import com.renrevex.asteroid.game.GameStats;
import com.renrevex.asteroid.game.asteroid.Asteroid;
import com.renrevex.asteroid.game.particles.ParticleManager;
import com.renrevex.asteroid.game.sound.Sounds;
import com.renrevex.asteroid.game.unit.renderer.UnitRenderer;

public abstract class Unit {
    /**
     * Direction codes for getNeighbor: NORTH looks one cell up in y and EAST one cell up in x.
     */
    public static final int NORTH = 0;
    public static final int SOUTH = 1;
    public static final int EAST = 2;
    public static final int WEST = 3;

    public transient UnitDef definition;

    public boolean placeholder;
    public boolean orfan;
    public boolean eletric;
    public boolean active;

    public int x;
    public int y;
    public int arrayX;
    public int arrayY;

    public transient float angle;
    public float targetAngle;
    public transient float freezeAlpha;
    protected transient float freezeTime;
    /**
     * The full freeze duration is kept so that update can turn the remaining freezeTime into a
     * 0..1 fraction.
     */
    private float freezeTimeTotal;
    public Vector2 pos = new Vector2();
    public transient Fixture fixture;
    public transient UnitRenderer renderer;
    public transient CommandCenter commandCenter;
    /**
     * Set to 0.2 by damage; while it is positive, update keeps the light flickering low.
     */
    private float damageTime;
    private float fireTime;
    private float shutdownTime;
    protected transient boolean powerDown;
    protected transient Unit parent;

    public float price;
    public float energy;
    public float range;
    public float defense;
    public float strength;
    /**
     * Life runs on a 0..100 scale: prices scale with it, at 50 or less the unit emits fire, and at
     * 0 or less it explodes.
     */
    public float life = 100;
    public int upgradeLevel = 0;

    public boolean sellable = true;
    public boolean drawLater;

    public float light = 1;

    public transient int maxUpgrades = 0;
    public transient float width = 1;
    public transient float height = 1;
    public transient float halfWidth = 0.5f;
    public transient float halfHeight = 0.5f;

    /**
     * The unit starts almost invisible and update grows the scale to 1.
     */
    public transient float scale = 0.01f;

    /**
     * The x and y parts are the drift velocity of an orphaned unit, and z is the spin added to
     * angle each second.
     */
    private final Vector3 impulse = new Vector3();

    public Unit(UnitRenderer renderer, UnitDef definition) {
        this.definition = definition;

        this.renderer = renderer;

        price = definition.price;
        energy = definition.energy;

        range = definition.range;
        // Definitions give defense as a percentage, so SHIELD's 60 becomes 0.6 and damage then
        // keeps only 40% of each hit.
        defense = definition.defense / 100;
        strength = definition.strength;
        active = true;
    }

    public void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
        // The offset keeps negative grid coordinates inside the array: x = -HALF_GRID_SIZE maps to
        // index 0.
        arrayX = x + GameLogic.HALF_GRID_SIZE;
        arrayY = y + GameLogic.HALF_GRID_SIZE;
    }

    public int getNeighborCount() {
        int count = 0;
        if (getNeighbor(NORTH) != null) count += 1;
        if (getNeighbor(SOUTH) != null) count += 1;
        if (getNeighbor(EAST) != null) count += 1;
        if (getNeighbor(WEST) != null) count += 1;
        return count;
    }

    /**
     * An unknown dir returns null; a unit on the array border would index outside the array.
     */
    public Unit getNeighbor(int dir) {
        Unit n = null;
        switch (dir) {
            case NORTH:
                n = GameLogic.grid[arrayX][arrayY+1];
                break;
            case SOUTH:
                n = GameLogic.grid[arrayX][arrayY-1];
                break;
            case EAST:
                n = GameLogic.grid[arrayX+1][arrayY];
                break;
            case WEST:
                n = GameLogic.grid[arrayX-1][arrayY];
                break;
        }
        return n;
    }

    public void destroy() {
        if (commandCenter != null) {
            commandCenter.detachUnit(this);
        }
    }

    public void update(float dt) {
        if (orfan) {
            // The active check makes deactivation and the random impulse happen only on the first
            // orphaned frame.
            if (active) {
                deactivate();
                impulse();
            }
            // Losing 10 life per second, a unit at full life explodes after about 10 seconds of
            // drifting.
            life -= 10 * dt;
            pos.x += impulse.x * dt;
            pos.y += impulse.y * dt;
            angle += impulse.z * dt;
        }
        else {
            // This branch needs commandCenter to be set. The offset is rotated by the center's
            // angle: dx=1, dy=0 with cos=0, sin=1 puts the unit one unit above the center.
            int dx = x - commandCenter.x;
            int dy = y - commandCenter.y;

            pos.x = dx * commandCenter.cos - dy * commandCenter.sin + commandCenter.pos.x;
            pos.y = dx * commandCenter.sin + dy * commandCenter.cos + commandCenter.pos.y;
            angle = commandCenter.angle;
        }

        if (scale < 1) {
            // Growing 2 per second, the scale goes from 0.01 to 1 in about half a second.
            scale += 2 * dt;
            if (scale > 1) {
                scale = 1;
            }
        }

        // A global power-down only affects consumers, meaning units with negative energy.
        powerDown = GameLogic.powerDown && energy < 0;

        if (shutdownTime > 0) {
            shutdownTime -= dt;
            eletric = true;
            // A shutdown forces powerDown for its whole duration, regardless of the energy
            // balance.
            powerDown = true;
        }
        else {
            eletric = false;
        }

        if (freezeTime > 0) {
            freezeTime -= dt;
            // Example: freeze(4) with 1 second elapsed gives freezeAlpha 0.75.
            freezeAlpha = freezeTime / freezeTimeTotal;
            if (freezeAlpha < 0) {
                freezeAlpha = 0;
            }
        }
        else {
            freezeAlpha = 0;
        }

        // Roughly 1% of frames flicker while powered down.
        if (powerDown && MathUtils.random() > 0.99f) {
            light = MathUtils.random(0.25f, 0.5f);
        }

        if (damageTime > 0) {
            light = MathUtils.random(0.1f, 0.3f);
            damageTime -= dt;
        }

        // This runs after the flicker and damage steps, so a lowered light eases back in the same
        // frame: up to 1 at 1 per second when working, otherwise down to 0.5.
        if (active && !powerDown) {
            if (light < 1) {
                light += dt;
                if (light >= 1) {
                    light = 1;
                }
            }
        }
        else {
            if (light > 0.5f) {
                light -= 0.5f * dt;
                if (light <= 0.5f) {
                    light = 0.5f;
                }
            }
        }

        if (life <= 0) {
            deactivate();
            explode();
        }
        else if (life <= 50) {
            if (active) {
                // fireTime starts at 0, so the first burning frame only counts down, and the frame
                // after it emits smoke; after that smoke comes every 0.25 s.
                if (fireTime < 0) {
                    fireTime = 0.25f;
                    ParticleManager.emit(pos.x, pos.y - 0.5f, 0.3f, ParticleManager.DAMAGE_FIRE);
                }
                else {
                    fireTime -= dt;
                }
            }
        }
    }

    public void impulse() {
        impulse.x = MathUtils.random(-0.5f, 0.5f);
        impulse.y = MathUtils.random(-0.5f, 0.5f);
        impulse.z = MathUtils.random(-10f, 10f);
    }

    public void deactivate() {
        if (fixture != null) {
            fixture.setSensor(true);
        }
        // Clearing the cell removes this unit from its neighbours' getNeighbor results.
        GameLogic.grid[arrayX][arrayY] = null;
        active = false;
    }

    public void explode() {
        GameStats.unitsDestroyed++;
        Sounds.play(Sounds.EXPLODE_UNIT);
        if (GameSettings.vibrateEnabled) Gdx.input.vibrate(100);
        ParticleManager.emit(pos.x, pos.y, 1.5f, ParticleManager.EXPLOSION);
        // Detaching is queued rather than done here, so the unit stays attached until the run
        // queue executes.
        GameLogic.runQueue.add(new Runnable() {
            public void run() { GameLogic.detach(Unit.this); }
        });
        // A unit with at most one neighbour cannot link other units together, so only wider
        // junctions and command centers trigger an orphan check.
        if (getNeighborCount() > 1 || this instanceof CommandCenter) {
            GameLogic.markedForCheckOrphans = true;
        }
    }

    public void selected() {
        GameLogic.selection.select(this);
    }

    public float sellPrice() {
        // Example: price 200 at life 80 sells for 200 × 0.5 × 0.8 = 80.
        return price * 0.5f * life / 100f;
    }

    public float repairPrice() {
        // Example: price 200 at life 80 costs 200 × 20 / 100 = 40 to repair.
        return price * (100 - life) / 100f;
    }

    public float upgradePrice() {
        return price * 0.7f;
    }

    public void placeholder() {
        // Unlike deactivate, this requires a fixture and leaves the grid cell occupied.
        fixture.setSensor(true);
        placeholder = true;
        energy = 0;
        active = false;
    }

    public void upgrade() {
        upgradeLevel++;
        // For a consumer the draw grows: a blaster's energy of -1 becomes -1.75 after one upgrade.
        energy += definition.energy * 0.75f;
    }

    public void damage(float d) {
        damageTime = 0.2f;
        // Example: defense 0.6 and d = 10 give 4 damage, doubled to 8 while frozen.
        float damage = (1 - defense) * d;
        if (freezeTime > 0) {
            life -= damage * 2f;
        }
        else {
            life -= damage;
        }

        if (GameLogic.selection.unit == this) {
            GameHud.updateUnit(this);
        }
    }

    public void hit(Asteroid asteroid) {
        // Sensor fixtures belong to deactivated or placeholder units, and these take no hits.
        if (fixture.isSensor()) {
            return;
        }
        light = MathUtils.random(0.25f, 0.5f);
        // Impact damage is asteroid damage times speed, divided by timeScale so that fast-forward
        // does not inflate it: 2 × 5 / 2 = 5 before defense.
        damage(asteroid.damage * asteroid.body.getLinearVelocity().len() / GameLogic.timeScale);
        Sounds.play(Sounds.HIT_UNIT);
        if (GameSettings.vibrateEnabled) Gdx.input.vibrate(20);
        asteroid.hitUnit();
    }

    public void shutdown(float time) {
        shutdownTime = time;
    }

    public void freeze(float time) {
        freezeTimeTotal = time;
        freezeTime = time;
    }
}
