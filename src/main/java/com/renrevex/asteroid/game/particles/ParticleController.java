package com.renrevex.asteroid.game.particles;

/**
 * initParticle runs after reset and after emit has set the position. It may read pos and size.
 */
public interface ParticleController {
    @SuppressWarnings("WeakerAccess")
    void initParticle(Particle p);

    /** Executar o movimento da particula. E verifica se a particula está viva. **/
    void updateParticle(Particle p, float deltaTime);
}
