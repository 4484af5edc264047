/*
 * Pool of Shot objects that builds a fresh Shot whenever none is free.
 */
package com.renrevex.asteroid.game.shot;

import com.badlogic.gdx.utils.Pool;

public class ShotPool extends Pool<Shot> {

    @Override
    protected Shot newObject() {
        return new Shot();
    }

}
