/*
 * Controls spark flashes that use one of ten spark sprites, start at 7.5% of size and grow quickly
 * while fading.
 */
package com.renrevex.asteroid.game.particles;

import com.badlogic.gdx.math.MathUtils;
import com.renrevex.asteroid.game.GameAssets;

public class Sparkle implements ParticleController {

    @Override
    public void initParticle(Particle p) {
        p.time = 1;
        p.textureRegion = GameAssets.particleSparks[MathUtils.random(9)];
        p.scale.x = p.size * 0.075f;
        p.scale.y = p.size * 0.075f;
        p.angle = MathUtils.random() * 360;
    }

    @Override
    public void updateParticle(Particle p, float deltaTime) {
        float speed = 10f;
        p.time -= deltaTime * speed;
        p.alive = p.time > 0;
        p.scale.x += deltaTime * speed;
        p.scale.y = p.scale.x;
        // Alpha falls on each update by 5% of the current scale, regardless of deltaTime; time
        // drops 10 per second, so a spark lives 0.1 s.
        p.color.a -= p.scale.x * 0.05f;
        if(p.color.a < 0) p.color.a = 0;
    }
}
