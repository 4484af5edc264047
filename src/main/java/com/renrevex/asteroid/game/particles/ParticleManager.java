/*
 * Keeps a capped list of live particles taken from a pool and runs them each frame, with all state
 * static. create must run first. emit obtains a particle and resets it with a shared controller,
 * which then initialises it. updateAndDraw advances each particle through its controller, draws
 * the living visible ones and returns the rest to the pool.
 */
package com.renrevex.asteroid.game.particles;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.renrevex.asteroid.game.GameSettings;
import com.renrevex.asteroid.utils.Cull;

/**
 * Controlador de particulas.
 */
@SuppressWarnings("WeakerAccess")
public class ParticleManager {
    // limite total
    private static final int PARTICLE_LIMIT = 35;

    public static Array<Particle> particles;

    /**
     * particle() returns this when the list is full; it is never added to particles, so callers
     * can write to it but it is never updated or drawn.
     */
    private static Particle DUMMY_PARTICLE;
    private static ParticlePool particlePool;



    // Efeitos
    public static ParticleController SPARKLE;
    public static Explosion EXPLOSION;
    public static DustExplosion DUST_EXPLOSION;
    public static Fire FIRE;
    public static DamageFire DAMAGE_FIRE;
    public static AsteroidPiece ASTEROID_PIECE;
    public static EletricExplosion ELETRIC_EXPLOSION;
    public static ParticleController ICE;
    public static RocketFire ROCKET_FIRE;

    public static void create() {
        particles = new Array<>();


        // Replaces the backing array with room for 16 particles before any are added.
        particles.items = new Particle[16];

        particlePool = new ParticlePool();

        DUMMY_PARTICLE = new Particle();

        // Carregando
        SPARKLE = new Sparkle();
        EXPLOSION = new Explosion();
        DUST_EXPLOSION = new DustExplosion();
        FIRE = new Fire();
        DAMAGE_FIRE = new DamageFire();
        ASTEROID_PIECE = new AsteroidPiece();
        ELETRIC_EXPLOSION = new EletricExplosion();
        ICE = new Ice();
        ROCKET_FIRE = new RocketFire();
    }


    public static void dispose() {
        if(particles == null) return;
        particles.clear();
        particles = null;
        particlePool.clear();
        particlePool = null;

        SPARKLE = null;
        EXPLOSION = null;
        DUST_EXPLOSION = null;
        DUMMY_PARTICLE = null;
    }

    public static Particle emit(float x, float y, ParticleController pc){
        Particle p = emit(pc);
        p.pos.x = x;
        p.pos.y = y;
        pc.initParticle(p);
        return p;
    }

    public static Particle emit(float x, float y, float size, ParticleController pc){
        // Size is set before initParticle because controllers derive scale from it.
        Particle p = particle(pc);
        p.size = size;
        p.pos.x = x;
        p.pos.y = y;
        pc.initParticle(p);
        return p;
    }

    public static Particle emit(ParticleController pc){
        Particle p = particle(pc);
        pc.initParticle(p);
        return p;
    }

    // solicita uma particula para ser emitida
    private static Particle particle(ParticleController pc){
        // With unlimitParticles off, at most 35 particles are live at once.
        if(GameSettings.unlimitParticles || particles.size < PARTICLE_LIMIT) {
            Particle p = particlePool.obtain();
            p.reset(pc);
            particles.add(p);
            return p;
        }
        return DUMMY_PARTICLE;
    }




    // atualiza e desenha as particulas
    public static void updateAndDraw(SpriteBatch batch, float deltaTime){
        if(!GameSettings.unlimitParticles){
            // In limited mode every effect runs 1.5 times faster, so it ends sooner and frees its
            // slot; a DustExplosion then lasts about 1.33 s instead of 2.
            deltaTime *= 1.5f;
        }
        for(int i = 0; i < particles.size; i++){
            Particle p = particles.items[i];
            p.controller.updateParticle(p, deltaTime);
            if(p.alive && Cull.visible(p.pos, p.scale.x)) {
                float hw = p.width * 0.5f;
                float hh = p.height * 0.5f;
                batch.setColor(p.color);
                batch.draw(p.textureRegion, p.pos.x - hw,  p.pos.y - hh,
                        hw, hh, p.width, p.height, p.scale.x, p.scale.y, p.angle);
            }else{
                // Particles that are dead, or for which Cull.visible is false, go back to the
                // pool. removeIndex shifts later items down, so i is decremented to visit the one
                // that moved into this slot.
                particles.removeIndex(i);
                particlePool.free(p);
                i--;
            }
        }
    }

    public static void clear() {
        particles.clear();
    }
}
