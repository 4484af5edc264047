/*
 * Holds the static catalogue of buildable unit types, with price, energy balance, defense
 * percentage, two level thresholds and the Unit subclass to build. Weapon types chain weapon() to
 * add fire rate, shot strength, projectile speed, range and shot behaviour, while REPAIR gets
 * range and strength from a static block.
 */
package com.renrevex.asteroid.game.unit;

import com.renrevex.asteroid.game.shot.BlasterShot;
import com.renrevex.asteroid.game.shot.FreezeShot;
import com.renrevex.asteroid.game.shot.LaserShot;
import com.renrevex.asteroid.game.shot.MissileShot;
import com.renrevex.asteroid.game.shot.ShotBehaviour;

public class UnitDef {
    /**
     * Energy is negative for consumers and positive for producers, which is what Unit uses to
     * decide who goes dark during a power-down.
     */
    public static final UnitDef EMPTY = new UnitDef("Empty", 0, 0, 0, 0, 0, EmptyUnit.class);

    public static final UnitDef SHIELD = new UnitDef("Shield", 100, -1, 60, 7, 4, ShieldUnit.class);
    public static final UnitDef SOLAR_PANELS = new UnitDef("Solar panels", 200, 12, 1, 10, 1, EnergyUnit.class);
    public static final UnitDef REPAIR = new UnitDef("Repair drone", 300, -4, 10, 15, 10, RepairUnit.class);

    static {
        REPAIR.range = 3f;
        REPAIR.strength = 2f;
    }

    public static final UnitDef COMMAND_CENTER = new UnitDef("Command Center", 5000, 1, 60, 30, 30, CommandCenter.class);
    /**
     * Arguments in order: name, price, energy, defense percentage, minUpgradeLevel, minLevel,
     * class.
     */
    public static final UnitDef BLASTER = new UnitDef("Blaster gun", 100, -1, 0, 5, 0, BlasterUnit.class)
            .weapon(0.35f, 5f, 1.4f, 6f, new BlasterShot());
    public static final UnitDef MISSILE = new UnitDef("Rocket launcher", 200, -2, 0, 6, 3, MissileUnit.class)
            .weapon(2.25f, 10f, 0.5f, 10.5f, new MissileShot());
    public static final UnitDef FREEZE = new UnitDef("Freeze cannon", 500, -3, 0, 15, 10, FreezeUnit.class)
            .weapon(1.5f, 0.25f, 3f, 8f, new FreezeShot());
    public static final UnitDef LASER = new UnitDef("Splitter laser", 1000, -4, 0, 20, 15, LaserUnit.class)
            .weapon(2f, 40f, 4.5f, 10f, new LaserShot());

    public Class<? extends Unit> unitClass;
    public String name;
    public float price;
    public float energy;
    public float range;
    public int minUpgradeLevel;
    public int minLevel;
    public float defense;
    /**
     * rate is the number of seconds a WeaponUnit waits between shots.
     */
    public float rate;
    public float strength;
    public float speed;
    public ShotBehaviour shotBehaviour;

    public UnitDef(String name, float price, float energy, float defense, int minUpgradeLevel, int minLevel, Class<? extends Unit> clazz) {
        this.name = name;
        this.price = price;
        this.energy = energy;
        this.defense = defense;
        this.minUpgradeLevel = minUpgradeLevel;
        this.minLevel = minLevel;
        this.unitClass = clazz;
    }

    /**
     * Returns this so that weapon stats can be chained onto a constructor call in a static field
     * initializer.
     */
    public UnitDef weapon(float rate, float strength, float speed, float range, ShotBehaviour shotBehaviour) {
        this.rate = rate;
        this.strength = strength;
        this.speed = speed;
        this.shotBehaviour = shotBehaviour;
        this.range = range;
        return this;
    }
}
