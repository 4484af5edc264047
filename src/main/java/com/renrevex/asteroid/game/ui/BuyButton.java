/*
 * Shop button for buying a unit: it shows a price tag, an optional caption, a column of energy
 * icons and a blinking highlight. Each frame act rechecks the price against GameStats.cash and
 * picks a tint, and draw uses that tint on three layers: 0 for the background and energy icons, 1
 * for the unit image, and 10 for both labels. update sets the price and enabled state and lays out
 * the labels. updateUnitDef sets the enabled state and a level caption from unitDef and the
 * current level. Because update and setText each position the caption, whichever runs last decides
 * where it sits.
 */
package com.renrevex.asteroid.game.ui;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.renrevex.asteroid.game.GameAssets;
import com.renrevex.asteroid.game.GameLogic;
import com.renrevex.asteroid.game.GameStats;
import com.renrevex.asteroid.game.unit.EnergyUnit;
import com.renrevex.asteroid.game.unit.UnitDef;
import com.renrevex.asteroid.utils.StringUtils;

public class BuyButton extends UIButton {
    public String name;
    public boolean checked;
    public int energy;
    public float padding = 26;
    public float yOffset = 14;
    public boolean highlight;
    public UnitDef unitDef;
    public boolean affordable = true;
    public boolean alwaysAffordable = false;
    private float price;
    private float highlightTime;
    private boolean highlightFrame;
    private final UILabel label;
    private final UILabel textLabel;
    private String text;

    public BuyButton(String name, float price, TextureRegion image) {
        super(GameAssets.hudButtonUnpressed, GameAssets.hudButtonPressed, image);
        this.name = name;
        label = new UILabel(GameAssets.font);
        label.parent = this;
        textLabel = new UILabel(GameAssets.font);
        textLabel.parent = this;
        textLabel.color.set(0.9f, 0.9f, 1.0f, 1.0f);
        width = 120f;
        height = 128f;
        clickSound = false;
        update(price, true);
    }

    public String getName() {
        return name;
    }

    public void setText(String text) {
        this.text = text;
        if (text != null) {
            textLabel.setText(text);
            // Right-aligns the caption with an 8 px margin on the low line, the same spot the
            // price uses; a later update call moves it up and centers it when the button is
            // enabled.
            textLabel.x = width - textLabel.width - 8f;
            textLabel.y = 10f;
        }
    }

    @Override
    protected void act(final float dt) {
        super.act(dt);
        label.act(dt);
        if (text != null) textLabel.act(dt);
        // Affordability is recomputed every frame, so it follows cash changes without a call to
        // update; with price 150 and cash 100 it is false and the button turns red.
        affordable = alwaysAffordable ? true : price <= GameStats.cash.value;
        if (enabled) {
            if (affordable) {
                color.set(1, 1, 1, 1);
                if (highlight) {
                    // highlightTime grows by 4 per second, so the parity of its whole part changes
                    // every 0.25 s: at 1.3 the frame is off and at 2.1 it is on, which gives one
                    // blink per half second.
                    highlightTime += dt * 4;
                    highlightFrame = (int) highlightTime % 2 == 0;
                } else highlightFrame = false;
            } else color.set(1, 0.3f, 0.25f, 0.9f);
        } else color.set(0.5f, 0.5f, 0.5f, 0.4f);
        // The price label copies the button's tint, so it greys out or reddens along with it.
        label.color.set(color);
    }

    public void update(float price, boolean enabled) {
        this.enabled = enabled;
        this.price = price;
        StringBuilder sb = new StringBuilder();
        sb.append("$ ");
        // The price is truncated for display, so 99.9 shows as 99, while act still compares the
        // unrounded price.
        StringUtils.append(sb, (int) price);
        label.setText(sb.toString());
        // Right edge minus 8 px: with width 120 and a label 40 wide, x is 72.
        label.x = width - label.width - 8f;
        label.y = 10f;
        if (enabled && text != null) {
            textLabel.y = 35f;
            // Centered with a 2 px shift above the price: a caption 60 wide gets x = 2 + 30 = 32
            // at y 35.
            textLabel.x = 2f + (width - textLabel.width) / 2f;
        } else textLabel.y = 10f;
    }

    @Override
    protected void draw(final SpriteBatch batch, final int textureLayer) {
        if (textureLayer == 0) {
            TextureRegion region = !pressed && !checked ? regionUp : regionDown;
            if (enabled) {
                // An unaffordable or disabled button always shows the raised background; a
                // highlighted, unchecked one alternates between raised and pressed as
                // highlightFrame flips.
                if (!affordable) region = regionUp;
                else if (highlight && !checked) {
                    if (highlightFrame) region = regionUp;
                    else region = regionDown;
                }
            } else region = regionUp;
            batch.setColor(color);
            batch.draw(region, worldX, worldY, width, height);
            if (enabled && affordable) {
                // Draws one 20 px icon per unit of energy, stacked upward 20 px apart from 26 + 14
                // * 0.4 = 31.6 px above the bottom; the icons are hidden when the button is
                // disabled or unaffordable.
                for (int i = 0; i < energy; i++) {
                    batch.draw(GameAssets.hudIconEnergy, worldX + 8, worldY + i * 20 + padding + yOffset * 0.4f, 20, 20);
                }
            }
        } else if (textureLayer == 1) {
            // Sets alpha to 0.5 in place for the blink; the next act resets color, because every
            // branch there calls color.set.
            if (highlightFrame) color.a = 0.5f;
            batch.setColor(color);
            // The unit image is a square of side width - 2 * padding, 68 px by default, inset by
            // padding and raised by yOffset.
            batch.draw(icon, worldX + padding, worldY + padding + yOffset, width - padding * 2, width - padding * 2);
        } else if (textureLayer == 10) {
            if (enabled) label.draw(batch, textureLayer);
            if (text != null) textLabel.draw(batch, textureLayer);
        }
    }

    public void updateUnitDef() {
        if (unitDef != null) {
            setText(null);
            // While powered down below level 5, only defs whose unitClass is EnergyUnit stay
            // enabled, and no level caption is shown.
            if (GameLogic.powerDown && GameStats.level.value < 5) enabled = unitDef.unitClass == EnergyUnit.class;
            else {
                enabled = GameStats.level.value >= unitDef.minLevel;
                // When the button is locked by level, the caption names the level needed, for
                // example Level 3.
                if (!enabled && GameStats.level.value < unitDef.minLevel)
                    setText("Level " + unitDef.minLevel);
            }
        }
    }
}
