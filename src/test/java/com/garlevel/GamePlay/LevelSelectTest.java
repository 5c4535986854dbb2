package com.garlevel.GamePlay;

import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import level.LevelProgress;

/** The level list with levels 1 and 2 playable: pick, Home, Select; the main menu's Continue. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LevelSelectTest extends GameHarness {
	/**
	 * This value must stay equal to GameCanvas.NEW_GAME.
	 */
	static final int LEVEL_LIST = 10; // GameCanvas.NEW_GAME

	@BeforeClass
	public static void start() throws Exception {
		startGame();
		toMainMenu(false);
		// Makes levels 1 and 2 playable before any test opens the list.
		LevelProgress.unlockLevel(1); // as clearing level 0 does
	}

	static void openLevelList() throws Exception {
		// DOWN moves from the first main menu item to Level Select.
		key(DOWN); // Level Select
		key(FIRE);
		waitState(LEVEL_LIST);
	}

	@Test
	public void a_keysPickOnlyUnlockedLevelsAndHomeReturnsToContinue() throws Exception {
		openLevelList();
		key(RIGHT);
		assertEquals(1, canvas.level.getLevel());
		// The pick stops at the last unlocked level.
		key(RIGHT); // level 3 is locked
		assertEquals(1, canvas.level.getLevel());
		// A tap on a locked level leaves the game in the list.
		tap(147, 40); // on level 3
		assertEquals(LEVEL_LIST, canvas.getState());
		key(LEFT_SOFT); // Home
		waitState(GameCanvas.MAIN_MENU);
		// Control 8 of the main menu reads "Continue" once a level has been picked.
		assertEquals("Continue", text(canvasMenu("mainMenu"), 8));
	}

	@Test
	public void b_selectStartsTheSelectedLevel() throws Exception {
		openLevelList();
		// Level 1 is still selected from the test before, since its state carries over.
		key(RIGHT_SOFT); // Select
		waitState(GameCanvas.GAME_RUNNING);
		assertEquals(1, canvas.level.getLevel());
	}
}
