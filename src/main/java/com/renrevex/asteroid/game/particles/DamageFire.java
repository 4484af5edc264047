/*
 * Controls dark smoke that starts transparent, rises slowly while growing and turning, and lives
 * until its time of 2 runs out.
 */
package com.renrevex.asteroid.game.particles;

import com.badlogic.gdx.math.MathUtils;
import com.renrevex.asteroid.game.GameAssets;

/**
 * Particle que gera uma fumaça de combustão.
 */
public class DamageFire implements ParticleController {

    @Override
    public void initParticle(Particle p) {
        p.textureRegion = GameAssets.particleExplosion[MathUtils.random(1, 4)];
        p.scale.x = p.size;
        p.scale.y = p.scale.x;
        p.angle = MathUtils.random() * 360;
        p.color.set(.25f,.15f, .15f, 0);
        p.speed.x = MathUtils.random(-0.05f, 0.05f);
        p.speed.y = MathUtils.random(0.25f, 0.27f);
        p.time = 2f;
    }

    @Override
    public void updateParticle(Particle p, float deltaTime) {

        p.pos.x += p.speed.x * deltaTime;
        p.pos.y += p.speed.y * deltaTime;

        p.scale.x += 0.1f * deltaTime;
        p.scale.y = p.scale.x;

        p.time -= 0.8f * deltaTime;

        p.alive = p.time > 0;

        // Time falls 0.8 per second from 2, and sin(time·π) is negative while time is between 2
        // and 1, so alpha clamps to 0 for the first 1.25 s; it then peaks at 0.5 when time reaches
        // 0.5.
        p.color.a = MathUtils.sin(p.time * (float)Math.PI) * 0.5f;

        p.angle += 5f * deltaTime;

        if(p.color.a < 0) p.color.a = 0;
    }

}
