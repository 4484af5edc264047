/*
 * Supplies Particle objects to ParticleManager and creates a new one when none are free.
 */
package com.renrevex.asteroid.game.particles;

import com.badlogic.gdx.utils.Pool;

public class ParticlePool extends Pool<Particle> {
    @Override
    protected Particle newObject() {
        return new Particle();
    }
}
