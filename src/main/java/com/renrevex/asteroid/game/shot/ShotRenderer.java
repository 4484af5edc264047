/*
 * Draws a shot's sprite from one texture region per frame index, tinted by its alpha and rotated
 * about the centre of a 0.5-unit quad. Double shots are drawn twice, offset to either side along
 * the shot's angle.
 */
package com.renrevex.asteroid.game.shot;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

public class ShotRenderer {

    static final float SIZE = 0.5f;
    static final float HALF_SIZE = 0.25f;

    final TextureRegion[] textureRegions;
    private static final Vector2 offset = new Vector2();

    public ShotRenderer(TextureRegion... frames) {
        this.textureRegions = frames;
    }

    public void draw(SpriteBatch batch, Shot shot) {
        // frame is 0 or 1 as set in init, so a renderer needs two regions whenever the upgrade
        // level can exceed 3.
        TextureRegion region = textureRegions[shot.frame];
        batch.setColor(1, 1, 1, shot.alpha);
        if (shot.doubleShot) {
            // The offset follows the shot's cos and sin. For example, spacing 0.1 at angle 0 gives
            // ±0.1 on x, placing the copies side by side across a shot heading along +y.
            offset.x = shot.spacing * shot.cos;
            offset.y = shot.spacing * shot.sin;
            // Width is halved, so scale.x 1.0 draws 0.25 wide, and the angle is converted back to
            // degrees for SpriteBatch.
            batch.draw(region, shot.pos.x - HALF_SIZE + offset.x, shot.pos.y - HALF_SIZE + offset.y, HALF_SIZE, HALF_SIZE, SIZE, SIZE, shot.scale.x * 0.5f, shot.scale.y, shot.angle * MathUtils.radDeg);
            offset.x = -shot.spacing * shot.cos;
            offset.y = -shot.spacing * shot.sin;
            batch.draw(region, shot.pos.x - HALF_SIZE + offset.x, shot.pos.y - HALF_SIZE + offset.y, HALF_SIZE, HALF_SIZE, SIZE, SIZE, shot.scale.x * 0.5f, shot.scale.y, shot.angle * MathUtils.radDeg);
        } else {
            batch.draw(region, shot.pos.x - HALF_SIZE, shot.pos.y - HALF_SIZE, HALF_SIZE, HALF_SIZE, SIZE, SIZE, shot.scale.x * 0.5f, shot.scale.y, shot.angle * MathUtils.radDeg);
        }
    }

}
