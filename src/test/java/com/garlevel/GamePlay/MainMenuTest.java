package com.garlevel.GamePlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import com.garlevel.util.SoundManager;

import widgets.CheckBoxWidget;

/** Played by keys: "Yes" to sound, the sound check box, Story Mode. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MainMenuTest extends GameHarness {
	@BeforeClass
	public static void start() throws Exception {
		startGame();
		toMainMenu(false);
	}

	@Test
	public void a_soundCheckBoxTogglesMute() throws Exception {
		// Control 6 of the main menu is the sound check box.
		CheckBoxWidget box = (CheckBoxWidget) menu.MotionUtil.getWidget(canvasMenu("mainMenu"), 6);
		assertFalse(SoundManager.getInstance().isMuted()); // "Yes" kept the sound on
		tap(canvasMenu("mainMenu"), 6);
		assertTrue(SoundManager.getInstance().isMuted());
		// One tap both mutes and checks the box; the FIRE below undoes both.
		assertTrue(box.isChecked());
		key(FIRE); // the tapped box keeps the focus
		assertFalse(SoundManager.getInstance().isMuted());
		assertFalse(box.isChecked());
	}

	/**
	 * Runs after a_ by name order, so the focus starts on the check box and the sound is on again.
	 */
	@Test
	public void b_storyModeStartsLevelZero() throws Exception {
		assertEquals("Story Mode", text(canvasMenu("mainMenu"), 8));
		key(DOWN); // from the box round to the first item
		key(FIRE);
		waitState(GameCanvas.GAME_RUNNING);
		assertEquals(0, canvas.level.getLevel());
		assertTrue(GameCanvas.flagActive);
	}
}
