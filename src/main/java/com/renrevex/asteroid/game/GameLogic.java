/*
 * Keeps the whole match as static state shared with the other game classes: the unit list, a 50 by
 * 50 grid of cells, the command centers, the Box2D world, the camera and the timers. create must
 * run before anything else and dispose frees it all, while startNewGame or loadGame fill the
 * board. Each frame, update runs queued tasks, counts down to game over, relinks orphans, steps
 * physics, updates units, totals energy and eases the camera. Input code calls buy, sell, repair
 * and upgrade, which move cash and edit the grid through attach and detach, and the contact
 * listener sends collisions to shots and units.
 */
package com.renrevex.asteroid.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;
import com.renrevex.asteroid.AsteroidGame;
import com.renrevex.asteroid.game.asteroid.Asteroid;
import com.renrevex.asteroid.game.asteroid.AsteroidManager;
import com.renrevex.asteroid.game.asteroid.Wave;
import com.renrevex.asteroid.game.shot.Shot;
import com.renrevex.asteroid.game.sound.Sounds;
import com.renrevex.asteroid.game.tip.TipManager;
import com.renrevex.asteroid.game.unit.BlasterUnit;
import com.renrevex.asteroid.game.unit.CommandCenter;
import com.renrevex.asteroid.game.unit.EnergyUnit;
import com.renrevex.asteroid.game.unit.FreezeUnit;
import com.renrevex.asteroid.game.unit.LaserUnit;
import com.renrevex.asteroid.game.unit.MissileUnit;
import com.renrevex.asteroid.game.unit.RepairUnit;
import com.renrevex.asteroid.game.unit.SelectedUnit;
import com.renrevex.asteroid.game.unit.ShieldUnit;
import com.renrevex.asteroid.game.unit.Unit;
import com.renrevex.asteroid.utils.Serializer;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameLogic {

    static final int GRID_SIZE = 50;
    /**
     * Integer division gives 25.
     */
    public static final int HALF_GRID_SIZE = GRID_SIZE / 2;

    /**
     * Set to 1 when a game starts or loads, then decays exponentially in update: at delta 0.016 it
     * drops from 1 to 0.984, and it is clamped at zero.
     */
    public static float earthTime;

    /**
     * Every attached unit, in the order update visits them; attach and detach keep this list, grid
     * and commandCenters in step.
     */
    public static Array<Unit> units;
    public static ArrayList<CommandCenter> commandCenters;
    public static Unit[][] grid;
    public static SelectedUnit selection;

    public static GameScreen gameScreen;
    public static World world;
    public static Vector3 cameraPos;
    private static Vector3 cameraTarget;
    public static Vector2 dragPos;
    public static Body stationBody;
    // 0 = em andamento, 1 = fim de jogo
    public static int state;
    /**
     * Tasks run once at the start of the next update, after which the list is cleared.
     */
    public static ArrayList<Runnable> runQueue;
    /**
     * Guards dispose so that it only frees resources that create allocated.
     */
    private static boolean initialized;
    public static PolygonShape unitShape;
    /**
     * True while net energy is zero or negative; update flips it only on transitions, so each
     * sound plays once per change.
     */
    public static boolean powerDown;
    public static Unit unitToTap;
    public static float flashSpeed;
    public static Color flashColor;
    /**
     * Consumed and reset by the next update, which then runs checkOrphans before the physics step.
     */
    public static boolean markedForCheckOrphans;
    public static int timeScale = 1;

    /**
     * Zero, so the world has no gravity.
     */
    static final float GRAVITY = 0;

    /**
     * Each tap on empty space adds 0.25 through touched, and update subtracts delta. Two taps 0.1
     * s apart give 0.25, then 0.15, then 0.40, which is above 0.25 and recenters the camera.
     */
    private static float touchCount;
    /**
     * Grace period in seconds between losing the last command center and game over.
     */
    private static float gameOverTime;

    public static boolean dragging;

    /**
     * Allocates all the shared state and must run before any other method. It swaps the unit
     * array's backing store for a 16-slot array while its size stays 0, and it adds one static
     * body at the world origin.
     */
    public static void create(GameScreen gameScreen) {
        GameLogic.gameScreen = gameScreen;

        units = new Array<Unit>();
        units.items = new Unit[16];
        commandCenters = new ArrayList<CommandCenter>();
        grid = new Unit[GRID_SIZE][GRID_SIZE];
        selection = new SelectedUnit();

        world = new World(new Vector2(0, GRAVITY), true);
        world.setContactListener(new GameContactListener());

        unitShape = new PolygonShape();

        runQueue = new ArrayList<Runnable>();
        cameraPos = new Vector3();
        cameraTarget = new Vector3();
        dragPos = new Vector2();
        flashSpeed = 0.75f;

        flashColor = new Color();
        initialized = true;

        markedForCheckOrphans = false;

        BodyDef bodyDef = new BodyDef();
        bodyDef.type = BodyDef.BodyType.StaticBody;
        stationBody = world.createBody(bodyDef);
    }

    /**
     * Does nothing unless create ran. It disposes the native shape and world and nulls the fields,
     * so create is needed again before further use.
     */
    public static void dispose() {
        if (initialized) {
            unitShape.dispose();
            unitShape = null;

            world.dispose();
            world = null;

            initialized = false;

            units.clear();
            units = null;

            commandCenters.clear();
            commandCenters = null;

            grid = null;

            runQueue.clear();
            runQueue = null;

            cameraPos = null;
            cameraTarget = null;
            dragPos = null;

            stationBody = null;

            flashColor = null;
        }
    }

    /**
     * Resets the stats and units, then places one unsellable command center at (0, -5). It writes
     * that unit straight into units, commandCenters and its grid cell instead of going through
     * attach. Waves stay stopped until startWaves.
     */
    public static void startNewGame() {
        state = State.PLAYING;

        // deleta dados antigos
        GameStats.init();
        units.clear();

        // inicializa a primeira command center
        CommandCenter commandCenter = new CommandCenter();
        commandCenter.sellable = false;
        commandCenter.init(0, -5);
        units.add(commandCenter);
        commandCenters.add(commandCenter);
        grid[commandCenter.arrayX][commandCenter.arrayY] = commandCenter;

        // garante que o asteroid manager está parado
        AsteroidManager.stop();

        // Restarts the grace period used once no command center remains.
        gameOverTime = 2;
        earthTime = 1;
        AsteroidGame.gameEventHandler.onStartGame();

        if (GameSettings.tipsEnabled) {
            TipManager.update();
        }
    }

    /**
     * Restores a saved game. The stats are in their own try block, so bad stats are logged and
     * loading goes on. In the second block, the first exception skips everything after it, yet the
     * state is still set to PLAYING and the game starts.
     */
    public static void loadGame(JSONObject data) {
        // deleta dados antigos
        GameStats.init();

        // restaura jogo
        try {
            JSONObject stats = data.getJSONObject("stats");
            GameStats.cash.value = stats.getInt("cash");
            GameStats.score.value = stats.getInt("score");
            GameStats.level.value = stats.getInt("level");
            GameStats.asteroidsDestroyed = stats.getInt("asteroidsDestroyed");
            GameStats.asteroidsMissed = stats.getInt("asteroidsMissed");
            GameStats.cashCollected = stats.getInt("cashCollected");
            GameStats.cashSpent = stats.getInt("cashSpent");
            GameStats.unitsBuilt = stats.getInt("unitsBuilt");
            GameStats.unitsDestroyed = stats.getInt("unitsDestroyed");
            GameStats.wave = stats.getInt("wave");
            GameStats.waveFactor = (float) stats.getDouble("waveFactor");
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Units are attached without links, and checkOrphans then relinks them starting from
            // the command centers loaded first.
            loadUnits(data.getJSONArray("commandCenters"), CommandCenter.class);
            loadUnits(data.getJSONArray("shields"), ShieldUnit.class);
            loadUnits(data.getJSONArray("solarPanels"), EnergyUnit.class);
            loadUnits(data.getJSONArray("repairDrones"), RepairUnit.class);
            loadUnits(data.getJSONArray("blasters"), BlasterUnit.class);
            loadUnits(data.getJSONArray("missiles"), MissileUnit.class);
            loadUnits(data.getJSONArray("freezes"), FreezeUnit.class);
            loadUnits(data.getJSONArray("lasers"), LaserUnit.class);
            checkOrphans();

            JSONObject waveMode = data.getJSONObject("waveMode");
            try {
                JSONArray waves = waveMode.getJSONArray("waves");
                // Resizes to the saved count and then fills the existing Wave objects in place,
                // index by index.
                GameMode.waves.resize(waves.length());
                Array<Wave> array = GameMode.waves.getWaves();
                for (int i = 0; i < waves.length(); i++) {
                    Serializer.toObject(waves.getJSONObject(i), array.items[i]);
                }
            } catch (JSONException e) {
                // When wave data is missing or malformed, waves are rebuilt from the saved level
                // instead.
                GameMode.waves.clear();
                GameMode.waves.start(GameStats.level.value);
                Gdx.app.log("Asteroid", "Unable to load waves: " + e.getMessage());
            }

            JSONArray asteroids = data.getJSONArray("asteroids");
            for (int i = 0; i < asteroids.length(); i++) {
                Asteroid asteroid = AsteroidManager.asteroid();
                // Default setup runs first, and the saved fields then overwrite it before init.
                AsteroidManager.setupAsteroidNormal(asteroid, 1);
                Serializer.toObject(asteroids.getJSONObject(i), asteroid);
                asteroid.init();
            }
        } catch (Exception e) {
            Gdx.app.log("Asteroid", "Unable to load game: " + e.getMessage());
            e.printStackTrace();
        }

        state = State.PLAYING;
        gameOverTime = 2;
        earthTime = 1;
        AsteroidGame.gameEventHandler.onStartGame();

        // A level above 0 means waves were already running, so they resume and tips are cleared.
        if (GameStats.level.value > 0) {
            AsteroidManager.load(GameMode.waves);
            TipManager.clear();
            GameHud.showWave();
        } else {
            AsteroidManager.stop();
            if (GameSettings.tipsEnabled) {
                TipManager.update();
            }
        }
    }

    /**
     * Each class needs a no-argument constructor for newInstance. The deserialized x and y become
     * the attach position, and any exception goes up to loadGame's outer catch.
     */
    private static void loadUnits(JSONArray array, Class<? extends Unit> clazz) throws Exception {
        for (int i = 0; i < array.length(); i++) {
            Unit unit = clazz.newInstance();
            Serializer.toObject(array.getJSONObject(i), unit);
            GameLogic.attach(unit, unit.x, unit.y);
        }
    }

    /**
     * Adds the unit and positions it: command centers through init, others through setPosition.
     * The cell is read only after positioning, so it uses the unit's current arrayX and arrayY. A
     * unit already in that cell is detached and destroyed before the new one takes it.
     */
    public static void attach(Unit unit, int x, int y) {
        units.add(unit);
        if (unit instanceof CommandCenter) {
            ((CommandCenter) unit).init(x, y);
            commandCenters.add((CommandCenter) unit);
        } else {
            unit.setPosition(x, y);
        }
        Unit old = grid[unit.arrayX][unit.arrayY];
        if (old != null) {
            detach(old);
        }
        grid[unit.arrayX][unit.arrayY] = unit;
    }

    /**
     * Removes by identity, clears the unit's cell and destroys it. Links are not recomputed here;
     * sell calls checkOrphans itself for command centers.
     */
    public static void detach(Unit unit) {
        units.removeValue(unit, true);
        grid[unit.arrayX][unit.arrayY] = null;
        if (unit instanceof CommandCenter) {
            commandCenters.remove(unit);
        }
        unit.destroy();
    }

    /**
     * Flags every unit as orphan, then calls relinkUnits on each command center; the count is read
     * once before that loop.
     */
    public static void checkOrphans() {
        // marca todo mundo como orfan
        for (int i = 0; i < units.size; i++) {
            units.get(i).orfan = true;
        }

        // inicia o processo verificando todas as command centers
        int commandCenterCount = commandCenters.size();
        for (int i = 0; i < commandCenterCount; i++) {
            commandCenters.get(i).relinkUnits();
        }
    }

    /**
     * The order matters. Queued tasks run first, so their changes are seen by the rest of the
     * frame. Once no command center is left, the frame counts down gameOverTime and then ends the
     * game, returning before physics and the camera.
     */
    public static void update(float delta) {
        if (earthTime > 0) {
            earthTime -= earthTime * delta;
            if (earthTime < 0) {
                earthTime = 0;
            }
        }

        int qlen = runQueue.size();
        if (qlen > 0) {
            for (int i = 0; i < qlen; i++) {
                runQueue.get(i).run();
            }
            runQueue.clear();
        }

        if (commandCenters.isEmpty()) {
            if (gameOverTime > 0) {
                gameOverTime -= delta;
            } else {
                gameOver();
                return;
            }
        }

        // Runs before the physics step and the unit updates, so they see the new links.
        if (markedForCheckOrphans) {
            markedForCheckOrphans = false;
            checkOrphans();
        }

        // atualiza mundo
        world.step(delta, 3, 2);

        // atualiza unidades
        GameStats.energy.in = 0;
        // Energy totals are rebuilt from zero each frame.
        GameStats.energy.out = 0;
        // Running maximum of |x| and |y|/2 over active units. Units at (3, 0) and (0, -8) give 3,
        // then 4, since -8 < -6 sets it to 4.
        float furthestZoom = 0;
        for (int i = 0; i < units.size; i++) {
            Unit unit = units.items[i];
            unit.update(delta);

            // configura camera para se ajustar ao jogo
            if (unit.active) {
                if (unit.pos.x > furthestZoom) {
                    furthestZoom = unit.pos.x;
                } else if (unit.pos.x < -furthestZoom) {
                    furthestZoom = -unit.pos.x;
                }

                if (unit.pos.y > furthestZoom * 2) {
                    furthestZoom = unit.pos.y * 0.5f;
                } else if (unit.pos.y < -furthestZoom * 2) {
                    furthestZoom = -unit.pos.y * 0.5f;
                }

                // Only non-eletric active units count: positive energy adds to production,
                // negative adds its magnitude to consumption.
                if (!unit.eletric) {
                    // atualiza estatísticas de energia
                    if (unit.energy > 0) {
                        GameStats.energy.in += unit.energy;
                    } else {
                        GameStats.energy.out += -unit.energy;
                    }
                }
            }
        }

        // conta o tempo de toques na tela para decidir se vai centralizar a tela ou não
        if (touchCount > 0) {
            // Clamped at zero so that fresh taps always start from a non-negative count.
            touchCount -= delta;
            if (touchCount < 0) {
                touchCount = 0;
            }
        }

        // configura câmera
        if (selection.selected) {
            // The camera follows a selection only while it is active or a placeholder; otherwise
            // the selection is dropped.
            if (selection.unit.active || selection.unit.placeholder) {
                // centraliza a câmera na unidade selecionada
                cameraTarget.x = selection.unit.pos.x;
                cameraTarget.y = selection.unit.pos.y + 0.5f;
                if (GameSettings.zoomInWhenSelect) {
                    cameraTarget.z = 1.1f;
                } else {
                    // With furthestZoom 4 this gives 0.6 + 0.72 = 1.32.
                    cameraTarget.z = 0.6f + furthestZoom * 0.18f;
                }
            } else {
                selection.deselect();
            }
        } else {
            // Recenters when not dragging and either auto zoom is on or two quick empty taps
            // pushed touchCount past 0.25; the count is then reset.
            if (!dragging && (touchCount > 0.25f || GameSettings.autoZoom)) {
                // jogador tocou várias vezes em área vazia, centraliza o mapa
                cameraTarget.x = 0;
                cameraTarget.y = 0;
                touchCount = 0;
            }
            // With furthestZoom 4 this gives 1.4.
            cameraTarget.z = 0.6f + furthestZoom * 0.2f;
        }
        // dragPos holds the world-space movement since the last drag event, set by the input
        // handler. The target moves by minus twice that, and dragPos is zeroed so the same
        // movement is not applied again next frame.
        if (dragging) {
            // jogador está arrastando a tela
            if (GameSettings.autoZoom) {
                cameraTarget.x -= dragPos.x * 2;
                cameraTarget.y -= dragPos.y * 2;
            } else {
                cameraTarget.x -= dragPos.x * 2;
                cameraTarget.y -= dragPos.y * 2;
            }

            dragPos.x = 0;
            dragPos.y = 0;
        }

        // configura limites do mapa
        if (cameraTarget.x > 8) {
            cameraTarget.x = 8;
        } else if (cameraTarget.x < -8) {
            cameraTarget.x = -8;
        }
        if (cameraTarget.y > 5) {
            cameraTarget.y = 5;
        }
        if (cameraTarget.y < -10) {
            cameraTarget.y = -10;
        }
        // limita o zoom
        if (cameraTarget.z > 1.5f) {
            cameraTarget.z = 1.5f;
        }

        // Each frame covers a delta fraction of the remaining gap, so a gap of 5 at delta 0.016
        // moves 0.08.
        cameraPos.x += (cameraTarget.x - cameraPos.x) * delta;
        cameraPos.y += (cameraTarget.y - cameraPos.y) * delta;
        cameraPos.z += (cameraTarget.z - cameraPos.z) * delta;

        // verifica consumo de energia
        if (GameStats.energy.in - GameStats.energy.out <= 0) {
            if (!powerDown) {
                powerDown();
            }
        } else {
            if (powerDown) {
                powerUp();
            }
        }
    }

    /**
     * Deletes the save so the finished game can't be loaded, then reports the score and level.
     */
    private static void gameOver() {
        state = State.GAME_OVER;

        // apaga o jogo salvo, não é mais possível carregar
        GameSettings.deleteGame();
        AsteroidGame.gameEventHandler.onGameOver(GameStats.score.value, GameStats.level.value);
        AsteroidGame.gameEventHandler.onSubmitScore(GameStats.score.value);

        // exibe anúncio na parte de baixo da tela
        AsteroidGame.gameEventHandler.onShowBottomAds();
    }

    public static void powerDown() {
        powerDown = true;
        Sounds.playAlways(Sounds.POWER_DOWN);
    }

    public static void powerUp() {
        powerDown = false;
        Sounds.playAlways(Sounds.POWER_UP);
    }

    /**
     * The new unit takes the selected cell; attach detaches whatever was there. Cash is subtracted
     * without a balance check. With tips off, the first purchase starts the waves, and with tips
     * on, the tip flow goes on.
     */
    public static void buy(Unit unit) {
        GameStats.cash.value -= unit.price;
        GameStats.cashSpent += unit.price;
        GameStats.unitsBuilt++;
        attach(unit, selection.unit.x, selection.unit.y);
        if (!(unit instanceof CommandCenter)) {
            selection.unit.commandCenter.attachUnit(unit);
        }
        Sounds.playAlways(Sounds.UNIT_BUILD);
        selection.select(unit);

        if (!GameSettings.tipsEnabled) {
            startWaves();
        } else {
            unitToTap = null;
            TipManager.update();
        }
    }

    /**
     * The started flag makes repeated calls harmless.
     */
    public static void startWaves() {
        if (!AsteroidManager.started) {
            AsteroidManager.start(GameMode.waves);
        }
    }

    /**
     * A command center is removed and orphans are rechecked. A unit with more than one neighbor
     * becomes a placeholder and keeps its cell, while one with fewer neighbors is detached.
     */
    public static void sell(Unit unit) {
        // credita o valor de venda da unidade
        GameStats.cash.value += unit.sellPrice();
        selection.deselect();
        if (unit instanceof CommandCenter) {
            detach(unit);
            checkOrphans();
        } else if (unit.getNeighborCount() > 1) {
            unit.placeholder();
        } else {
            detach(unit);
        }
        Sounds.playAlways(Sounds.UNIT_SELL);
    }

    /**
     * Restores life to 100 whatever the current damage.
     */
    public static void repair(Unit unit) {
        float price = unit.repairPrice();
        GameStats.cash.value -= price;
        GameStats.cashSpent += price;
        unit.life = 100;
        selection.select(unit);
        Sounds.playAlways(Sounds.UNIT_REPAIR);
    }

    /**
     * The upgrade cost is added to price, so a unit bought for 100 and upgraded for 50 has a price
     * of 150.
     */
    public static void upgrade(Unit unit) {
        float price = unit.upgradePrice();
        GameStats.cash.value -= price;
        GameStats.cashSpent += price;
        unit.upgrade();
        unit.price += price;
        selection.select(unit);
        Sounds.playAlways(Sounds.UNIT_UPGRADE);
    }

    /**
     * Collected asteroids give full value, points and a destroyed count. Others give 80% of the
     * value as cash only, so a value of 10 yields 8 and no score.
     */
    public static void collect(Asteroid asteroid) {
        if (asteroid.collect) {
            GameStats.cash.value += asteroid.value;
            GameStats.cashCollected += asteroid.value;
            GameStats.score.value += asteroid.points;
            GameStats.asteroidsDestroyed++;
        } else {
            GameStats.cash.value += asteroid.value * 0.8f;
            GameStats.cashCollected += asteroid.value * 0.8f;

        }
    }

    /**
     * Costs twice the points, floored at zero: points 5 against a score of 7 gives -3, which
     * becomes 0.
     */
    public static void miss(Asteroid asteroid) {
        GameStats.score.value -= asteroid.points * 2;
        GameStats.asteroidsMissed++;
        if (GameStats.score.value < 0) {
            GameStats.score.value = 0;
        }
        GameHud.missed();
    }

    public static void touched() {
        touchCount += 0.25f;
    }

    /**
     * Only beginContact acts, during world.step inside update. Each pair is checked in both
     * fixture orders, since either body may be A, and the shot check and unit check run
     * independently.
     */
    static class GameContactListener implements ContactListener {

        @Override
        public void beginContact(Contact contact) {
            Object o1 = contact.getFixtureA().getUserData();
            Object o2 = contact.getFixtureB().getUserData();

            if (o1 instanceof Shot && o2 instanceof Asteroid) {
                ((Shot) o1).hit((Asteroid) o2);
            } else if (o2 instanceof Shot && o1 instanceof Asteroid) {
                ((Shot) o2).hit((Asteroid) o1);
            }

            if (o1 instanceof Unit && o2 instanceof Asteroid) {
                ((Unit) o1).hit((Asteroid) o2);
            } else if (o2 instanceof Unit && o1 instanceof Asteroid) {
                ((Unit) o2).hit((Asteroid) o1);
            }
        }

        @Override
        public void endContact(Contact contact) {

        }

        @Override
        public void preSolve(Contact contact, Manifold oldManifold) {

        }

        @Override
        public void postSolve(Contact contact, ContactImpulse impulse) {

        }
    }
}
