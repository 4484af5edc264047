/*
 * Drives asteroid debris: each piece gets a random debris sprite, a random spin rate and a slow
 * drift of up to 0.5 per second on each axis, then moves, spins and fades out over about two
 * seconds of update time.
 */
package com.renrevex.asteroid.game.particles;

import com.badlogic.gdx.math.MathUtils;
import com.renrevex.asteroid.game.GameAssets;

public class AsteroidPiece implements ParticleController {

    @Override
    public void initParticle(Particle p) {
        p.textureRegion = GameAssets.particleAsteroid[MathUtils.random(GameAssets.particleAsteroid.length -1)];
        // frameCount holds a random spin rate of 5 to 20, which updateParticle adds to the angle
        // in degrees per second.
        p.frameCount = MathUtils.random(5, 20);
        p.scale.x = p.size;
        p.scale.y = p.scale.x;
        p.angle = MathUtils.random() * 360;

        p.speed.x = MathUtils.random(-0.5f, 0.5f);
        p.speed.y = MathUtils.random(-0.5f, 0.5f);

    }

    @Override
    public void updateParticle(Particle p, float deltaTime) {
        p.pos.x += p.speed.x * deltaTime;
        p.pos.y += p.speed.y * deltaTime;

        p.color.a -= 0.5f * deltaTime;
        p.angle += p.frameCount * deltaTime;

        p.alive = p.color.a > 0;

        if(p.color.a < 0) p.color.a = 0;
    }
}
