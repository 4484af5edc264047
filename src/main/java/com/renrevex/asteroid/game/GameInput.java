package com.renrevex.asteroid.game;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.QueryCallback;
import com.renrevex.asteroid.game.bonus.Bonus;
import com.renrevex.asteroid.game.tip.TipManager;
import com.renrevex.asteroid.game.unit.EmptyUnit;
import com.renrevex.asteroid.game.unit.Unit;

/**
 * Touches go to the HUD stage first, and only touches it does not consume reach the map. This
 * class is also the Box2D query callback used to hit-test the map.
 */
public class GameInput extends InputAdapter implements QueryCallback {

    private GameRenderer gameRenderer;
    private Unit touchedUnit;
    private Bonus touchedBonus;
    private final Vector3 worldPos = new Vector3();
    private final Vector2 mousePos = new Vector2();

    public void setGameRenderer(GameRenderer gameRenderer) {
        this.gameRenderer = gameRenderer;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        // detecta o clique
        GameLogic.dragging = false;

        if (!GameHud.stage.onTouchDown(gameRenderer.hudCamera, screenX, screenY, pointer)) {
            // se o jogador clicou em um bônus, ativa o bônus; se clicou em alguma unidade no mapa,
            // seleciona a unidade
            // caso o clique seja em algum lugar vazio no mapa, conta o toque e esconde o menu
            // de unidade ou desmarca a unidade selecionada
            if (gameRenderer != null) {
                // A touch that does not map to world coordinates is ignored, and tips are not
                // updated for it.
                if (!gameRenderer.screenToWorld(worldPos.set(screenX, screenY, 0))) {
                    return false;
                }

                mousePos.set(worldPos.x, worldPos.y);

                touchedUnit = null;
                touchedBonus = null;
                // Zero-size box at the touch point. reportFixture fills touchedBonus or
                // touchedUnit, which is why both are cleared just before.
                GameLogic.world.QueryAABB(this, mousePos.x, mousePos.y, mousePos.x, mousePos.y);

                if (touchedBonus != null) {
                    touchedBonus.trigger();
                } else if (touchedUnit == null) {
                    // While a tip points at an empty slot, taps on empty map are ignored and tips
                    // are not updated.
                    if (GameSettings.tipsEnabled && GameLogic.unitToTap instanceof EmptyUnit) {
                        // não reconhece clique enquanto não clicar em algo destacado
                        return false;
                    }

                    GameLogic.touched();

                    if (GameHud.isShowingUnitMenu()) {
                        GameHud.hide();
                    } else {
                        GameLogic.selection.deselect();
                    }
                } else {
                    touchedUnit.selected();
                }
            }
        }

        if (GameSettings.tipsEnabled) {
            TipManager.update();
        }

        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        // marca que está arrastando a tela, usado pelo GameLogic para movimentar o mapa manualmente
        if (!GameHud.stage.onTouchDragged(gameRenderer.hudCamera, screenX, screenY, pointer)) {
            GameLogic.dragging = true;
            if (gameRenderer != null) {
                if (!gameRenderer.screenToWorld(worldPos.set(screenX, screenY, 0))) {
                    return false;
                }

                // dragPos holds only the movement since the previous event. GameLogic.update
                // applies it once and then zeroes it.
                GameLogic.dragPos.x = worldPos.x - mousePos.x;
                GameLogic.dragPos.y = worldPos.y - mousePos.y;
                mousePos.x = worldPos.x;
                mousePos.y = worldPos.y;
            }
            return false;
        } else {
            return true;
        }
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        GameLogic.dragging = false;
        return GameHud.stage.onTouchUp(gameRenderer.hudCamera, screenX, screenY, pointer) || super.touchUp(screenX, screenY, pointer, button);
    }

    @Override
    public boolean keyDown(int keycode) {
        // Back, Menu ou P foi pressionado, pausa o jogo em andamento
        if (keycode == Input.Keys.BACK || keycode == Input.Keys.MENU || keycode == Input.Keys.P) {
            // Pauses only while the game is running (PLAYING). The key is still reported as
            // unhandled.
            if (GameLogic.state == State.PLAYING) {
                GameLogic.gameScreen.pause();
            }
            return false;
        }

        return super.keyDown(keycode);
    }

    @Override
    public boolean reportFixture(Fixture fixture) {
        // The AABB query reports fixtures whose bounding boxes contain the point, so the exact
        // shape is tested here.
        if (fixture.testPoint(mousePos)) {
            Object data = fixture.getUserData();
            if (data instanceof Bonus) {
                touchedBonus = (Bonus) data;
                // Returning false ends the query, and a bonus is handled before any unit under the
                // same point.
                return false;
            } else if (data instanceof Unit) {
                Unit unit = (Unit) data;
                if (unit.active || unit.placeholder) {
                    touchedUnit = unit;
                    // The query goes on, so a later matching unit replaces this one.
                    return true;
                }
            }
        }
        return true;
    }
}
