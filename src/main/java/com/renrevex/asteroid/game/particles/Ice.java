/*
 * Particle behaviour for frozen asteroids. initParticle picks one of two explosion frames at a
 * random angle, scaled by the particle's size. updateParticle then shrinks, fades and spins the
 * particle until its alpha runs out.
 */
package com.renrevex.asteroid.game.particles;

import com.badlogic.gdx.math.MathUtils;
import com.renrevex.asteroid.game.GameAssets;

/**
 * Icy mist that trails a frozen asteroid and bursts when it breaks. Like Fire, but pale blue.
 */
public class Ice implements ParticleController {

    @Override
    public void initParticle(Particle p) {
        p.textureRegion = GameAssets.particleExplosion[MathUtils.random(1, 2)];
        p.scale.x = p.size;
        p.scale.y = p.scale.x;
        p.angle = MathUtils.random() * 360;
        // Alpha 0.2 falling at 0.1 per second lasts 2 seconds.
        p.color.set(0.6f, 0.85f, 1, 0.2f);
    }

    @Override
    public void updateParticle(Particle p, float deltaTime) {
        p.scale.x -= deltaTime * 0.1f;
        p.scale.y = p.scale.x;
        p.color.a -= deltaTime * 0.1f;
        p.angle += 5f * deltaTime;
        // The particle dies once its alpha is gone; the clamp on the next line keeps alpha from
        // going negative.
        p.alive = p.color.a > 0;
        if(p.color.a < 0) p.color.a = 0;
    }
}
