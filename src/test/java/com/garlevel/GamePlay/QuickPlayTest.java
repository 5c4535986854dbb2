/*
 * Checks that Quick Play starts the game with no active level and shows the campaign notice
 * sub-state until FIRE.
 */
package com.garlevel.GamePlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.BeforeClass;
import org.junit.Test;

public class QuickPlayTest extends GameHarness {
	@BeforeClass
	public static void start() throws Exception {
		startGame();
		toMainMenu(false);
	}

	@Test
	public void quickPlayStartsFreePlayAfterTheCampaignNotice() throws Exception {
		// From the initially focused Story Mode, two DOWN presses pass Level Select and reach
		// Quick Play.
		key(DOWN);
		key(DOWN); // Quick Play
		key(FIRE);
		waitState(GameCanvas.GAME_RUNNING);
		assertFalse(GameCanvas.flagActive); // no level: free play
		assertEquals(6, canvas.world.getSubState()); // "Play Campaign to unlock ..." notice
		key(FIRE);
		assertEquals(0, canvas.world.getSubState());
	}
}
