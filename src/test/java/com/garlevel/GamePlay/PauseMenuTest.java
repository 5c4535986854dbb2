/*
 * Drives the pause menu of level 1 through keys and taps and checks the canvas state, the world
 * sub-state and the mute flag after each choice. The tests run in name order on one game started
 * once in start(), so each begins where the last left off: b leaves the sound muted, d leaves
 * level 1 on its tutorial sub-state, which e then plays past, and f ends on the main menu.
 */
package com.garlevel.GamePlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import com.garlevel.util.SoundManager;

/** The pause menu (Resume, Sound, Objective, Restart, Quit) in level 1, reached through the story. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PauseMenuTest extends GameHarness {
	/**
	 * World sub-state values the tests compare with getSubState().
	 */
	private static final int OBJECTIVE = 2, TUTORIAL = 7;

	@BeforeClass
	public static void start() throws Exception {
		startGame();
		toMainMenu(true);
		key(FIRE); // Story Mode
		waitState(GameCanvas.GAME_RUNNING);
		for (int i = 0; i < 7; i++) { // four story pages, two tutorial pages, the first lesson
			key(FIRE);
		}
		assertEquals(1, canvas.level.getLevel());
		assertEquals(0, canvas.world.getSubState());
	}

	/** Pauses with the right soft key and picks the item so many steps below Resume. */
	private static void choose(int steps) throws Exception {
		// Assumes each pause opens with the focus on Resume, so steps 1 to 4 reach Sound,
		// Objective, Restart and Quit in the menu's order.
		key(RIGHT_SOFT);
		assertEquals(GameCanvas.PAUSED, canvas.getState());
		for (int i = 0; i < steps; i++) {
			key(DOWN);
		}
		key(FIRE);
	}

	@Test
	public void a_pauseCornerTappedThenResume() throws Exception {
		// Screen coordinates near the bottom-right corner of a 240 x 320 screen.
		tap(235, 315); // the "pause" label
		assertEquals(GameCanvas.PAUSED, canvas.getState());
		key(FIRE); // Resume
		assertEquals(GameCanvas.GAME_RUNNING, canvas.getState());
		assertEquals(0, canvas.world.getSubState());
	}

	@Test
	public void b_soundTogglesMuteAndItsLabel() throws Exception {
		choose(1);
		assertFalse(SoundManager.getInstance().isMuted());
		Thread.sleep(300); // painted
		assertEquals("Sound On", text(canvas.ingameMenu, 3));
		key(FIRE);
		assertTrue(SoundManager.getInstance().isMuted());
		Thread.sleep(300);
		assertEquals("Sound Off", text(canvas.ingameMenu, 3));
		tap(canvas.ingameMenu, 2); // Resume
		assertEquals(GameCanvas.GAME_RUNNING, canvas.getState());
	}

	@Test
	public void c_objectiveShownUntilFire() throws Exception {
		// The objective is shown as a world sub-state while the canvas stays running, so the FIRE
		// below goes to the world, not to a menu.
		choose(2);
		assertEquals(GameCanvas.GAME_RUNNING, canvas.getState());
		assertEquals(OBJECTIVE, canvas.world.getSubState());
		key(FIRE);
		assertEquals(0, canvas.world.getSubState());
	}

	@Test
	public void d_restartStartsTheLevelAgain() throws Exception {
		choose(3);
		assertEquals(GameCanvas.GAME_RUNNING, canvas.getState());
		assertEquals(1, canvas.level.getLevel());
		assertEquals(TUTORIAL, canvas.world.getSubState());
	}

	@Test
	public void e_hiddenCanvasPausesOnlyDuringPlay() throws Exception {
		canvas.hideNotify(); // during the tutorial page: no pause
		assertEquals(GameCanvas.GAME_RUNNING, canvas.getState());
		// These three presses take the restarted level from its tutorial sub-state back to play,
		// so the second hideNotify pauses.
		key(FIRE);
		key(FIRE);
		key(FIRE);
		canvas.hideNotify();
		assertEquals(GameCanvas.PAUSED, canvas.getState());
		canvas.showNotify();
		key(FIRE); // Resume
		assertEquals(GameCanvas.GAME_RUNNING, canvas.getState());
	}

	@Test
	public void f_quitGoesToTheMainMenu() throws Exception {
		choose(4);
		waitState(GameCanvas.MAIN_MENU);
		assertFalse(GameCanvas.flagActive);
	}
}
