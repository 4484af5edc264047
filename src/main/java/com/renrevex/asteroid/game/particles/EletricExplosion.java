/*
 * Controls a brief electric flash: one fixed sprite that grows slightly while its alpha and
 * rotation are re-rolled on every update, which makes it flicker.
 */
package com.renrevex.asteroid.game.particles;

import com.badlogic.gdx.math.MathUtils;
import com.renrevex.asteroid.game.GameAssets;

/**
 * Particle que gera uma explosão elétrica.
 */
public class EletricExplosion implements ParticleController {

    @Override
    public void initParticle(Particle p) {
        p.time = 0.25f;
        p.textureRegion = GameAssets.eletricAsteroid;
        p.frame = 0;
        p.frameCount = 0;
        p.scale.x = p.size + MathUtils.random(p.size * 1.1f);
        p.scale.y = p.scale.x;
        p.angle = MathUtils.random() * 360;
    }

    @Override
    public void updateParticle(Particle p, float deltaTime) {
        // Time starts at 0.25 and falls 2 per second, so the flash lasts 0.125 s.
        p.time -= deltaTime * 2f;
        p.alive = p.time > 0;
        p.scale.x += deltaTime * 0.5f;
        p.scale.y = p.scale.x;
        p.color.a = MathUtils.random();
        p.angle = MathUtils.random() * 360;
    }
}
