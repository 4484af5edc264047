/*
 * Launches the game through the shared start and lets the main menu settle. It then prints the
 * screen and the direct buttons or named actors of its menu. Finally it checks that four buttons
 * can be found anywhere in the menu and that the activity stays open.
 */
package com.renrevex.asteroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.renrevex.asteroid.ingame.hud.LabelButton;
import com.renrevex.asteroid.main.MainMenu;
import com.renrevex.asteroid.main.MainScreen;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: the activity launches the game, and the main menu shows. Run alone, it prints the
 * screen that shows and what the game logged (the README's start command).
 */
public class StartTest extends AppTest {

	@Test
	public void startShowsTheMainMenu() {
		// Sends Robolectric's log output to standard out, so the game's log lines print along with
		// the test.
		ShadowLog.stream = System.out;
		start();
		idle(3000);
		MainScreen screen = (MainScreen) AsteroidGame.instance.getScreen();
		Group menu = get(screen, "menu");
		assertTrue(menu instanceof MainMenu);
		StringBuilder shown = new StringBuilder("Screen: " + screen.getClass().getSimpleName() + ", menu: "
				+ menu.getClass().getSimpleName() + "\nButtons:");
		for (Actor a : menu.getActors()) {
			if (a instanceof LabelButton) shown.append(" [").append(((LabelButton) a).text).append("]");
			else if (a.name != null) shown.append(" [").append(a.name).append("]");
		}
		System.out.println(shown);
		// find searches nested groups, so these checks pass even for buttons that the printout
		// leaves out, since it lists only direct children.
		for (String text : new String[] { "Play Story", "Play Survival", "Help", "More games" }) {
			assertNotNull(text, find(menu, text));
		}
		assertEquals(Boolean.TRUE, Boolean.valueOf(!activity.isFinishing()));
	}
}
