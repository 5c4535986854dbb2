/*
 * Plays the game's opening by taps, in one run started once for the class, with the tests taken in
 * name order because each starts in the state the one before left: the sound prompt answered, then
 * Exit on the main menu, then the like page.
 */
package com.garlevel.GamePlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import com.garlevel.util.DistanceUtil;
import com.garlevel.util.SoundManager;

import widgets.CheckBoxWidget;

/** Played by taps: the intro, the sound prompt, Exit with no likes yet, the like page's like. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class IntroMenuTest extends GameHarness {
	@BeforeClass
	public static void start() throws Exception {
		startGame();
	}

	@Test
	public void a_tapsSkipIntroAndAnswerNoToSound() throws Exception {
		tap(120, 160);
		waitState(GameCanvas.STATE_SOUND_PROMPT);
		tap(5, 315); // bottom-left corner: "N0"
		waitState(GameCanvas.MAIN_MENU);
		// Answering no mutes the sound and leaves control 6 of the main menu checked.
		assertTrue(SoundManager.getInstance().isMuted());
		assertTrue(((CheckBoxWidget) menu.MotionUtil.getWidget(canvasMenu("mainMenu"), 6)).isChecked());
	}

	@Test
	public void b_exitBelowThreeLikesOpensLikePage() throws Exception {
		tap(canvasMenu("mainMenu"), 11);
		waitState(GameCanvas.STATE_FACEBOOK);
	}

	@Test
	public void c_likeSavesLikesAndEndsGame() throws Exception {
		tap(canvasMenu("facebookMenu"), 2);
		// Checked with no further wait: tap has already slept 300 ms after the press.
		assertTrue(ended(GameplayMidlet.instance));
		assertEquals("1", new String(DistanceUtil.readRecord("liked")));
	}
}
