/*
 * Static owner of the live bonuses. create must run before bonus or draw, since it builds the
 * pool, the list and the shared CircleShape that Bonus.init uses. bonus spawns a pooled Bonus at a
 * random x from -4 to 4 and y 13. bonusRandom chooses the type, with a no-repeat rule and a
 * once-per-wave limit on repair and bomb; WavesInfinite.setup clears those limits. draw both
 * renders and recycles: it syncs positions from the bodies, advances fades, and returns inactive
 * bonuses to the pool.
 */
package com.renrevex.asteroid.game.bonus;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.utils.Array;
import com.renrevex.asteroid.game.GameAssets;
import com.renrevex.asteroid.game.GameSettings;
import com.renrevex.asteroid.game.tip.TipManager;
import com.renrevex.asteroid.utils.Cull;

public class BonusManager {

    private static BonusPool pool;
    public static Array<Bonus> bonuses;
    static CircleShape shape;

    public static boolean repairBonusDropped = false;
    public static boolean bombBonusDropped = false;
    private static int lastRandomBonus = 0;

    static float time;

    public static void create() {
        pool = new BonusPool();
        bonuses = new Array<Bonus>();
        // The backing array starts with 16 slots.
        bonuses.items = new Bonus[16];
        shape = new CircleShape();
    }

    public static void dispose() {
        // A second call, or a call before create, finds pool null and does nothing.
        if (pool != null) {
            pool.clear();
            bonuses.clear();
            pool = null;
            bonuses = null;
            shape.dispose();
        }
    }

    public static Bonus bonus(int bonusType) {
        if (GameSettings.tipsEnabled) {
            TipManager.show(TipManager.BONUS);
        }

        // reset runs before pos and type are set, and init runs after them, because init moves the
        // body to pos.
        Bonus bonus = pool.obtain();
        bonuses.add(bonus);
        bonus.reset();
        bonus.pos.x = MathUtils.random(-4, 4);
        bonus.pos.y = 13f;
        bonus.type = bonusType;
        bonus.init();

        return bonus;
    }

    public static Bonus bonusRandom(int maxBonusType) {
        // MathUtils.random(int) is inclusive, so bonusRandom(3) can return 0, 1, 2 or 3.
        int r = MathUtils.random(maxBonusType);

        // last random bonus does not repeat
        if (lastRandomBonus != Bonus.TYPE_POINTS && lastRandomBonus == r) {
            r = Bonus.TYPE_POINTS;
        }

        // repair can appear once per wave
        if (r == Bonus.TYPE_REPAIR) {
            if (repairBonusDropped) {
                r = Bonus.TYPE_POINTS;
            } else {
                repairBonusDropped = true;
            }
        }

        // bomb can appear once per wave
        if (r == Bonus.TYPE_BOMB) {
            if (bombBonusDropped) {
                r = Bonus.TYPE_POINTS;
            } else {
                bombBonusDropped = true;
            }
        }

        // This stores the type after all substitutions, so the next call compares against what
        // actually dropped.
        lastRandomBonus = r;

        return bonus(r);
    }

    public static void draw(SpriteBatch spriteBatch, float deltaTime) {
        time += deltaTime;
        // sin(time·4π) has a 0.5 s period, so the selection ring scales between 0.925 and 1.075.
        float pulse = 1 + MathUtils.sin(time * MathUtils.PI * 4) * 0.075f;

        for (int i = 0; i < bonuses.size; i++) {
            Bonus bonus = bonuses.get(i);

            if (bonus.active) {
                // Position is read from the physics body every frame before anything is drawn.
                bonus.pos.set(bonus.body.getPosition());

                if (bonus.fading) {
                    bonus.fadeTime -= deltaTime;
                    if (bonus.fadeTime < 0) {
                        bonus.active = false;
                    } else {
                        spriteBatch.setColor(1,1,1, bonus.fadeTime);
                        // While fading, alpha equals fadeTime and the icon scale grows from 1 to 2
                        // as fadeTime falls from 1 to 0.
                        spriteBatch.draw(GameAssets.bonusIcons[bonus.type], bonus.pos.x - .5f, bonus.pos.y - .5f, .5f, .5f, 1, 1, 1 + (1 - bonus.fadeTime), 1 + (1 - bonus.fadeTime), 0);
                    }
                } else if (Cull.visible(bonus.pos, bonus.radius2)) {
                    spriteBatch.setColor(1,1,1,1);
                    spriteBatch.draw(GameAssets.selection, bonus.pos.x - .5f, bonus.pos.y - .5f, .5f, .5f, 1, 1, pulse, pulse, 0);
                    spriteBatch.draw(GameAssets.bonus[bonus.type], bonus.pos.x - .5f, bonus.pos.y - .5f, .5f, .5f, 1, 1, 1, 1, 0);
                }
            } else {
                // destroy also turns off the body. The i-- keeps the element that shifts down into
                // slot i from being skipped.
                pool.free(bonus);
                bonus.destroy();
                bonuses.removeIndex(i);
                i--;
            }
        }
    }

}
