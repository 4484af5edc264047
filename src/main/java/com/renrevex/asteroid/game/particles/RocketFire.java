/*
 * Controls short rocket exhaust puffs that use one of sprites 0 to 5 at 0.45 alpha, shrink
 * slightly and fade fast.
 */
package com.renrevex.asteroid.game.particles;

import com.badlogic.gdx.math.MathUtils;
import com.renrevex.asteroid.game.GameAssets;

/**
 * Particle de fogo de foguete.
 */
public class RocketFire implements ParticleController {

    @Override
    public void initParticle(Particle p) {
        p.textureRegion = GameAssets.particleExplosion[MathUtils.random(0, 5)];
        p.frameCount = 0;
        p.scale.x = p.size;
        p.scale.y = p.scale.x;
        p.angle = MathUtils.random() * 360;
        p.color.a = 0.45f;
    }

    @Override
    public void updateParticle(Particle p, float deltaTime) {
        p.alive = p.time > 0;

        p.scale.x -= deltaTime * 0.05f;
        p.scale.y = p.scale.x;
        p.color.a -= deltaTime * 2f;
        // Alpha falls 2 per second from 0.45, so a puff dies after about 0.225 s; a negative scale
        // also ends it.
        if(p.color.a < 0 || p.scale.x < 0) {
            p.color.a = 0;
            p.alive = false;
        }
    }
}
