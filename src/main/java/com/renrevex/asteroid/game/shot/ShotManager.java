/*
 * Static owner of all live shots, where create() must run first to build the pool, the list and
 * one renderer per shot type. shot() takes a Shot from the pool, registers it and lets the
 * behaviour launch it. update() recycles dead shots and sets range on the rest before calling
 * their behaviour. draw() renders active, visible shots.
 */
package com.renrevex.asteroid.game.shot;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.renrevex.asteroid.game.GameAssets;
import com.renrevex.asteroid.game.unit.WeaponUnit;
import com.renrevex.asteroid.utils.Cull;

public class ShotManager {

    public static ShotRenderer RENDERER_BLASTER;
    public static ShotRenderer RENDERER_MISSILE;
    public static ShotRenderer RENDERER_FREEZE;
    public static ShotRenderer RENDERER_LASER;

    private static ShotPool pool;
    private static Array<Shot> shots;

    public static void create() {
        pool = new ShotPool();
        shots = new Array<Shot>();
        // This gives the list a real Shot[] backing array so update and draw can index items as
        // Shot; libGDX's untyped Array constructor backs it with Object[].
        shots.items = new Shot[16];
        RENDERER_BLASTER = new ShotRenderer(GameAssets.blasterShots);
        RENDERER_MISSILE = new ShotRenderer(GameAssets.missileShots);
        RENDERER_FREEZE = new ShotRenderer(GameAssets.freezeShots);
        RENDERER_LASER = new ShotRenderer(GameAssets.laserShots);
    }

    public static void dispose() {
        if (pool != null) {
            pool.clear();
            shots.clear();
            pool = null;
            shots = null;
            RENDERER_BLASTER = null;
        }
    }

    public static Shot shot(WeaponUnit weapon, ShotBehaviour behaviour) {
        Shot shot = pool.obtain();
        shots.add(shot);
        shot.behaviour = behaviour;
        shot.weapon = weapon;
        // Range starts at 1 until the first update recomputes it from distance.
        shot.range = 1.0f;
        behaviour.init(weapon, shot);
        return shot;
    }

    public static void update(float delta) {
        for (int i = 0; i < shots.size; i++) {
            Shot shot = shots.items[i];
            // A dead shot goes back to the pool and leaves the list. removeIndex shifts later
            // shots down, so i is stepped back to avoid skipping one.
            if (shot.active && shot.dead) {
                pool.free(shot);
                shot.destroy();
                shots.removeIndex(i);
                i--;
                continue;
            }
            // For example, a shot 3 units from the weapon with range 6 gets 0.5, which the
            // behaviours use for fade and expiry.
            shot.range = shot.pos.dst(shot.weapon.pos) / shot.weapon.range;
            shot.behaviour.update(delta, shot);
        }
    }

    public static void draw(SpriteBatch batch) {
        for (int i = 0; i < shots.size; i++) {
            Shot shot = shots.items[i];
            // Culling uses scale.y as the extent, which covers a stretched laser beam.
            if (shot.active && Cull.visible(shot.pos, shot.scale.y)) {
                shot.renderer.draw(batch, shot);
            }
        }
    }

}
