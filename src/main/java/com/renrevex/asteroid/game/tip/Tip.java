/*
 * HUD tutorial hint drawn on the tip background, holding an icon image and a label; rule and
 * viewed carry its display state.
 */
package com.renrevex.asteroid.game.tip;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.renrevex.asteroid.game.GameAssets;
import com.renrevex.asteroid.game.ui.UIGroup;
import com.renrevex.asteroid.game.ui.UIImage;
import com.renrevex.asteroid.game.ui.UILabel;

/**
 * A tutorial hint on the HUD: the tip background with an icon and a line of text. TipManager
 * shows it while its rule allows.
 */
public class Tip extends UIGroup {
	public TipRule rule;
	public boolean viewed;

	public Tip(TextureRegion icon, String text) {
		super(GameAssets.hudTipBack);
		UIImage image = new UIImage(icon);
		image.setBounds(8, 8, 48, 48);
		add(image);
		UILabel label = new UILabel(GameAssets.font, text);
		// The label starts right of the 48-pixel icon (8 + 48 + 8 = 64) and is centred vertically
		// within the background's height.
		add(label, 64, (height - label.height) / 2);
	}
}
