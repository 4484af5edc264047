/*
 * Draws one frame in up to three SpriteBatch passes. The first uses the HUD camera for the
 * scrolling starfield and the background image. The second uses the game camera for asteroids,
 * selection, units, the tap helper, shots, particles, asteroid health bars and bonuses. The third
 * draws the screen flash and the HUD stage layers. The last two passes run only while
 * GameLogic.state is PLAYING. Each frame the camera takes its position and zoom from
 * GameLogic.cameraPos, and Cull's static fields are set from it before any Cull.visible call.
 */
package com.renrevex.asteroid.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.renrevex.asteroid.game.asteroid.Asteroid;
import com.renrevex.asteroid.game.asteroid.AsteroidManager;
import com.renrevex.asteroid.game.bonus.BonusManager;
import com.renrevex.asteroid.game.particles.ParticleManager;
import com.renrevex.asteroid.game.shot.ShotManager;
import com.renrevex.asteroid.game.unit.Unit;
import com.renrevex.asteroid.main.Starfield;
import com.renrevex.asteroid.utils.Cull;
import com.renrevex.asteroid.utils.Profiler;

public class GameRenderer {
	private float helperTime;	
	/**
	 * A copy, so the scroll offset starts from the shared value without changing it.
	 */
	Vector2 starfieldUV = new Vector2(Starfield.starfieldUV);		
	final SpriteBatch batch = new SpriteBatch();	
	private final boolean gl20Available = Gdx.graphics.isGL20Available();
	private final float aspectRatio;		
	private final float width;
	private final float height;
	final float halfWidth;
	final float halfHeight;
	final OrthographicCamera camera;
	final OrthographicCamera hudCamera;
	private final Array<Unit> laterUnits;
	
	public GameRenderer(float w, float h) {
		// The world view is always 12 units high, and its width follows the aspect ratio. Example:
		// a 480x800 window gives an aspect of 0.6, a 7.2x12 camera, width 288 and halfWidth 144.
		aspectRatio = w / h;
		this.width = aspectRatio * 480;
		this.height = 800;
		halfWidth = this.width * 0.5f;
		halfHeight = this.height * 0.5f;
		
		camera = new OrthographicCamera(aspectRatio * 12, 12);
		// The HUD coordinates run from 0..480 by 0..800, with the origin at the bottom-left.
		hudCamera = new OrthographicCamera(480, 800);
		hudCamera.position.set(240, 400, 0);
		laterUnits = new Array<Unit>();
		// Gives laterUnits a starting capacity of 16.
		laterUnits.items = new Unit[16];
	}
	
	public void render(float dt) {
		if (Profiler.IS_PROFILING) 
			Profiler.RENDER_STATS.start();
				
		camera.position.set(GameLogic.cameraPos);
		// The z of cameraPos is used as the zoom factor, not as depth.
		camera.zoom = GameLogic.cameraPos.z;
				
		Cull.camX = camera.position.x;
		Cull.camY = camera.position.y;
		// Cull distances grow with the square of the zoom. Example: zoom 2 gives 104 across and
		// 200 up.
		Cull.cullDistanceX = 26 * (camera.zoom * camera.zoom);
		Cull.cullDistanceY = 50 * (camera.zoom * camera.zoom);
		camera.update();
		hudCamera.update();
		
		if (gl20Available) {
			GL20 gl = Gdx.graphics.getGL20();
			gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		} else {
			GL10 gl = Gdx.graphics.getGL10();
			gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		}
	
		
		// BACKGROUND
		batch.setColor(1, 1, 1, 1);	
		batch.getProjectionMatrix().set(hudCamera.combined);					
		batch.begin();
		
		if (GameSettings.showBackground) {
			batch.disableBlending();
			
			// Offsets wrap modulo 1. The quad covers one full texture width and height from the
			// current offset.
			starfieldUV.x = (starfieldUV.x + (0.007f * dt)) % 1;
			starfieldUV.y = (starfieldUV.y + (0.0025f * dt)) % 1;			
			batch.draw(GameAssets.starfield, 0, 0, 800, 800, starfieldUV.x, starfieldUV.y, starfieldUV.x + 1, starfieldUV.y - 1);
		}			
		
		batch.enableBlending();
		// The image shifts 8 pixels per world unit of camera x. Vertically it shifts 12 pixels per
		// unit of camera y, plus 100, plus 512 per unit of earthTime. Example: camera y 0 and
		// earthTime 0 give by = -100. by is clamped so the image never rises above 0.
		float bx = -camera.position.x * 8;
		float by = -(camera.position.y * 12) - 100 - (GameLogic.earthTime * 512);		
		float w = 256 * aspectRatio;
		if (by > 0) {
			by = 0;
		}
		
		batch.draw(GameAssets.background, bx - w, by, 1024, 512);
		batch.end();
			
		// During WAVE_OVER render() is still called, but only the background is drawn.
		if (GameLogic.state == State.PLAYING) {		
			// GAME STUFF
			batch.getProjectionMatrix().set(camera.combined);	
			batch.begin();
			batch.enableBlending();
			
			AsteroidManager.draw(batch);
			
			if (GameLogic.state == State.PLAYING) {
				if (GameLogic.selection.selected)
					GameLogic.selection.draw(batch, dt);
			}			
			
			// draw normal units
			laterUnits.clear();
			for (int i = 0; i < GameLogic.units.size; i++) {
				Unit unit = GameLogic.units.items[i];				
				if (Cull.visible(unit.pos, 1)) {
					if (unit.drawLater) {
						laterUnits.add(unit);
					} else {
						unit.renderer.draw(batch, unit);
					}
				}
			}
			
			// draw later units
			for (int i = 0; i < laterUnits.size; i++) {
				Unit unit = laterUnits.items[i];					
				unit.renderer.draw(batch, unit);
			}
			
			// draw tap helper
			batch.setColor(1, 1, 1, 1);
			if (GameLogic.unitToTap != null) {
				Unit unit = GameLogic.unitToTap;
				helperTime += dt;						
				// The scale pulses between 0.925 and 1.075. The sine argument grows by 8π per
				// second, giving four pulses a second.
				float s = 1 + MathUtils.sin(helperTime * MathUtils.PI * 8) * 0.075f;
				batch.draw(GameAssets.helper, unit.pos.x - unit.halfWidth, unit.pos.y - unit.halfHeight, unit.halfWidth, unit.halfHeight, unit.width, unit.height, s, s, unit.angle);
			}
			
			ShotManager.draw(batch);
									
			ParticleManager.updateAndDraw(batch, dt);			
												
			for (int i = 0; i < AsteroidManager.asteroids.size; i++) {
				Asteroid asteroid = AsteroidManager.asteroids.items[i];
				// The maxLife check keeps the division below from using zero. A dark bar 1 unit
				// wide sits at the asteroid's top, and a coloured bar of width life/maxLife goes
				// over it. Example: 25 of 100 life gives width 0.25 and colour (0.75, 0.25, 0.2).
				if (asteroid.hitTime > 0 && asteroid.maxLife > 0) {
					batch.setColor(0.2f, 0f, 0f, 0.50f);						
					batch.draw(GameAssets.smallProgressBar, asteroid.pos.x - 0.50f, asteroid.pos.y + asteroid.size, 1f, 0.11f);
					
					float progress = asteroid.life / asteroid.maxLife;
					batch.setColor(1f - progress, progress, 0.20f, 0.50f);					
					batch.draw(GameAssets.smallProgressBar, asteroid.pos.x - 0.50f, asteroid.pos.y + asteroid.size, progress, 0.11f);
				} 
			}	
			
			BonusManager.draw(batch, dt);
			
			batch.end();
		}
		
		if (Profiler.IS_PROFILING) {
			Profiler.RENDER_STATS.stop();					
			Profiler.HUD_STATS.start();
		}
		
		if (GameLogic.state == State.PLAYING) {
			// HUD STUFF
			batch.getProjectionMatrix().set(hudCamera.combined);
			batch.begin();						
			
			// Flash screen 
			if (GameLogic.flashColor.a > 0) {
				// The flash alpha drops by flashSpeed per second and is clamped at 0. While it is
				// positive, a full-screen 512x800 quad is drawn in that colour.
				GameLogic.flashColor.a -= GameLogic.flashSpeed * dt;
				if (GameLogic.flashColor.a < 0) {
					GameLogic.flashColor.a = 0;
				}
				
				batch.setColor(GameLogic.flashColor);
				batch.draw(GameAssets.smallProgressBar, 0, 0, 512, this.height);
			}
			
			// HUD layers
			GameHud.stage.render(batch, 0);
			GameHud.stage.render(batch, 1);
			GameHud.stage.render(batch, 10);
			batch.end();
		}
		
		if (Profiler.IS_PROFILING) 
			Profiler.HUD_STATS.stop();
	}	
	
	/**
	 * camera is final and set in the constructor, so this returns true. unproject changes v in
	 * place from screen to world coordinates.
	 */
	public boolean screenToWorld(Vector3 v) {
		if (camera != null) {
			camera.unproject(v);
			return true;
		}
		
		return false;
	}	

	
}
