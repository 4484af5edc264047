/*
 * Holds the mutable state of one pooled particle, which ParticleManager draws and its
 * ParticleController changes on each update.
 */
package com.renrevex.asteroid.game.particles;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;

public class Particle {

    @SuppressWarnings("WeakerAccess")
    public Vector2 pos = new Vector2(), speed = new Vector2();


    public float frame, size, angle, time, height, width;
    public int frameCount;
    public boolean alive;
    public TextureRegion textureRegion;
    public TextureRegion[] animation;
    public Color color = new Color(1, 1, 1, 1);
    public Vector2 scale = new Vector2();

    public ParticleController controller;

    /** Define o controlador e restaura os valores iniciais da particula. **/
    public void reset(ParticleController controller) {
        // reset leaves textureRegion, animation and frameCount as they were from the particle's
        // previous use, so each initParticle must set the ones its update reads.
        this.controller = controller;
        pos.x = 0;
        pos.y = 0;
        speed.x = 0;
        speed.y = 0;
        frame = 0;
        size = 1;
        alive = true;
        // With a 1×1 base quad, the drawn size in world units equals scale.
        width = 1;
        height = 1;
        scale.x = 1;
        scale.y = 1;
        color.set(1, 1, 1, 1);
        angle = 0;
        time = 1;
    }

}
