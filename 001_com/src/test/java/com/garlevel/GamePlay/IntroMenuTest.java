package com.garlevel.GamePlay;

import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

public class IntroMenuTest extends GameHarness {
	@BeforeClass
	public static void start() throws Exception {
		startGame();
	}

	@Test
	public void skipIntroAndAnswerSoundPrompt() throws Exception {
		toMainMenu(false);
		assertEquals(GameCanvas.MAIN_MENU, canvas.getState());
	}
}
