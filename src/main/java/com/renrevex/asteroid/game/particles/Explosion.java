/*
 * Controls explosion particles in two modes: about one in five plays the eight-frame explosion
 * animation, and the rest show one random explosion frame that swells and fades. frameCount tells
 * updateParticle which mode a particle is in.
 */
package com.renrevex.asteroid.game.particles;

import com.badlogic.gdx.math.MathUtils;
import com.renrevex.asteroid.game.GameAssets;

/**
 * Particle que gera uma explosão.
 */
public class Explosion implements ParticleController {

    @Override
    public void initParticle(Particle p) {
        p.time = 1;
        if(MathUtils.random() > .8f) {
            p.animation = GameAssets.particleExplosion;
            p.textureRegion = GameAssets.particleExplosion[0];
            p.frame = 0;
            p.frameCount = 8;
            p.scale.x = 0.5f + p.size + MathUtils.random(p.size * 1.5f);
        }else{
            p.frame = 0;
            p.frameCount = 0;
            p.textureRegion = GameAssets.particleExplosion[MathUtils.random(7)];
            p.scale.x = p.size + MathUtils.random(p.size * 1.5f);
        }
        p.scale.y = p.scale.x;
        p.angle = MathUtils.random() * 360;
    }

    @Override
    public void updateParticle(Particle p, float deltaTime) {
        if(p.frameCount == 0) {
            p.time -= deltaTime * 2f;
            p.alive = p.time > 0;
            p.scale.x += deltaTime * 2f;
            p.scale.y = p.scale.x;
            p.color.a -= deltaTime * 2f;
            if (p.color.a < 0) p.color.a = 0;
        }else{
            // The frame advances 20 per second, so eight frames last 0.4 s; the index is read only
            // while frame is below 8, which keeps it inside the array.
            p.frame += 20f * deltaTime;
            p.color.a -= 0.5f * deltaTime;
            p.alive = p.frame < p.frameCount;
            if(p.alive) {
                p.textureRegion = p.animation[(int) p.frame];
            }
        }
    }
}
