/*
 * Controls a brownish dust puff that grows by one scale unit per second and fades out over two
 * seconds.
 */
package com.renrevex.asteroid.game.particles;

import com.badlogic.gdx.math.MathUtils;
import com.renrevex.asteroid.game.GameAssets;

public class DustExplosion implements ParticleController {

    @Override
    public void initParticle(Particle p) {
        p.time = 1;
        // Picks sprite 5, 6 or 7, and the scale starts between size and 2.5 times size.
        p.textureRegion = GameAssets.particleExplosion[MathUtils.random(2) + 5];
        p.color.set(.5f, .3f, 0, 1);
        p.scale.x = p.size + MathUtils.random(p.size * 1.5f);
        p.scale.y = p.scale.x;
        p.angle = MathUtils.random() * 360;
    }

    @Override
    public void updateParticle(Particle p, float deltaTime) {
        p.time -= deltaTime * 0.5f;
        p.alive = p.time > 0;
        p.scale.x += deltaTime;
        p.scale.y = p.scale.x;
        // Alpha and time both run out after 2 s.
        p.color.a -= 0.5f * deltaTime;
        if(p.color.a < 0) p.color.a = 0;
    }
}
