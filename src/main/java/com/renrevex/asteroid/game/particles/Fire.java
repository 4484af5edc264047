/*
 * Controls faint fire puffs that start at 0.2 alpha, shrink slowly and spin at 5 degrees per
 * second.
 */
package com.renrevex.asteroid.game.particles;

import com.badlogic.gdx.math.MathUtils;
import com.renrevex.asteroid.game.GameAssets;

public class Fire implements ParticleController {

    @Override
    public void initParticle(Particle p) {
        p.textureRegion = GameAssets.particleExplosion[MathUtils.random(1, 2)];
        p.frameCount = 0;
        p.scale.x = p.size;
        p.scale.y = p.scale.x;
        p.angle = MathUtils.random() * 360;
        p.color.a = 0.2f;
    }

    @Override
    public void updateParticle(Particle p, float deltaTime) {
        p.alive = p.time > 0;

        p.scale.x -= deltaTime * 0.1f;
        p.scale.y = p.scale.x;
        p.color.a -= deltaTime * 0.1f;
        p.angle += 5f * deltaTime;
        // This ends the particle's life: alpha falls 0.1 per second from 0.2, so the puff dies
        // after about 2 s.
        if(p.color.a < 0) {
            p.color.a = 0;
            p.alive = false;
        }
    }
}
