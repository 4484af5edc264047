/*
 * Strategy contract for shot types: init sets up and launches a shot, update runs each frame, and
 * hit handles an asteroid contact.
 */
package com.renrevex.asteroid.game.shot;

import com.renrevex.asteroid.game.asteroid.Asteroid;
import com.renrevex.asteroid.game.unit.WeaponUnit;

public interface ShotBehaviour {
    void init(WeaponUnit weapon, Shot shot);
    void update(float delta, Shot shot);
    void hit(Shot s, Asteroid asteroid);
}
