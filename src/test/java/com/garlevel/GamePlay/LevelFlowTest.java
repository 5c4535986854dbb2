/*
 * Plays one run of the game through the story, level one, level two's briefing, a game over and a
 * level cleared, the tests in name order since each begins where the last left off. The end of a
 * level is forced by setting GamePlayScreen's score or its private mana through reflection, while
 * the game's own loop notices it. Progress is checked both in LevelProgress.unlocked and in the
 * saved "unlocked" record.
 */
package com.garlevel.GamePlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import com.garlevel.util.DistanceUtil;

import level.LevelProgress;
import menu.MenuView;
import menu.MotionUtil;
import widgets.ButtonWidget;

/** Story, briefing, level cleared and game over, played in this order in one run of the game. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LevelFlowTest extends GameHarness {
	/**
	 * Values of getSubState() the tests compare against; 0 is play.
	 */
	private static final int DIALOG = 1, OBJECTIVE = 2, TUTORIAL = 7;

	@BeforeClass
	public static void start() throws Exception {
		startGame();
		toMainMenu(true);
	}

	/**
	 * Looked up on GamePlayScreen itself, so setInt also works when world is of a subclass.
	 */
	private static Field field(String name) throws Exception {
		Field f = GamePlayScreen.class.getDeclaredField(name);
		f.setAccessible(true);
		return f;
	}

	/**
	 * Three FIRE presses, each followed by a 150 ms sleep, must take the level from its briefing
	 * to play, or the assertion fails.
	 */
	private static void playThroughBriefing() throws Exception {
		key(FIRE);
		key(FIRE);
		key(FIRE);
		assertEquals(0, canvas.world.getSubState());
	}

	@Test
	public void a_storyPagesLeadToLevelOne() throws Exception {
		key(FIRE); // Story Mode
		waitState(GameCanvas.GAME_RUNNING);
		String[] pages = GameConfig.levels[0].labels;
		assertEquals(0, canvas.level.getLevel());
		assertTrue(GameConfig.storyboardImage1.isLoaded()); // the story's pictures, freed when it ends
		// Every page but the last must be shown in order before FIRE turns it.
		for (int i = 0; i < pages.length - 1; i++) {
			assertEquals(DIALOG, canvas.world.getSubState());
			assertEquals(pages[i], canvas.world.dialog.text);
			key(FIRE);
		}
		tap(120, 160); // the last page
		// Ending the story starts level 1 at its tutorial, frees the story's pictures and unlocks
		// level 2, in memory and as the text of the record.
		assertEquals(1, canvas.level.getLevel());
		assertEquals(TUTORIAL, canvas.world.getSubState());
		assertFalse(GameConfig.storyboardImage1.isLoaded());
		assertEquals(2, LevelProgress.unlocked);
		assertEquals("2", new String(DistanceUtil.readRecord("unlocked")));
	}

	@Test
	public void b_levelOneClearedNextStartsAndUnlocksLevelTwo() throws Exception {
		playThroughBriefing(); // two tutorial pages and the first lesson
		canvas.world.setScore(1); // a fish caught
		// No update is called here: the running game sees the score and clears the level.
		waitState(GameCanvas.LEVEL_CLEARED);
		MenuView win = canvas.getGameWinMenu();
		assertEquals("Level Cleared", text(win, 2));
		assertEquals("Congratulations!!! ", text(win, 3));
		assertEquals("You learned Fishing", text(win, 4));
		key(RIGHT_SOFT); // Next
		// Checked at once: key has slept 150 ms.
		assertEquals(GameCanvas.GAME_RUNNING, canvas.getState());
		assertEquals(2, canvas.level.getLevel());
		// Next also unlocks the level after the one it starts.
		assertEquals(3, LevelProgress.unlocked);
		assertEquals("3", new String(DistanceUtil.readRecord("unlocked")));
	}

	@Test
	public void c_briefingPagesThenObjectiveBeforePlay() throws Exception {
		String[] pages = GameConfig.levels[2].labels;
		// After the last dialog page, FIRE leads to the objective and a further FIRE to play.
		for (int i = 0; i < pages.length; i++) {
			assertEquals(DIALOG, canvas.world.getSubState());
			assertEquals(pages[i], canvas.world.dialog.text);
			key(FIRE);
		}
		assertEquals(OBJECTIVE, canvas.world.getSubState());
		key(FIRE);
		assertEquals(0, canvas.world.getSubState());
	}

	@Test
	public void d_gameOverShowsReasonRetryAndHome() throws Exception {
		field("mana").setInt(canvas.world, 0);
		waitState(GameCanvas.GAME_OVER);
		MenuView over = canvas.getGameOverMenu();
		assertEquals(" You ran out of Mana \n (Each Llink creation Costs Mana)", text(over, 7));
		// Control 3 of the game-over menu must be a StatusPanel showing style 0.
		ButtonWidget picture = (ButtonWidget) MotionUtil.getWidget(over, 3);
		assertTrue(picture instanceof StatusPanel);
		assertEquals(0, picture.getStyle());

		key(RIGHT_SOFT); // Retry: the level from its briefing
		assertEquals(GameCanvas.GAME_RUNNING, canvas.getState());
		assertEquals(2, canvas.level.getLevel());
		assertEquals(DIALOG, canvas.world.getSubState());
		// Mana is back at 160 after being set to 0.
		assertEquals(160, field("mana").getInt(canvas.world));

		// A second game over, this time left by Home.
		playThroughBriefing();
		field("mana").setInt(canvas.world, 0);
		waitState(GameCanvas.GAME_OVER);
		key(LEFT_SOFT); // Home
		waitState(GameCanvas.MAIN_MENU);
	}

	@Test
	public void e_levelClearedShowsScoreAndHomeUnlocksNext() throws Exception {
		// FIRE on the main menu now starts level 2 again, the level Home left.
		key(FIRE); // Continue
		waitState(GameCanvas.GAME_RUNNING);
		assertEquals(2, canvas.level.getLevel());
		playThroughBriefing();
		// totalScore is set before the score reaches 10, level two's target, so the win menu shows
		// 35.
		field("totalScore").setInt(canvas.world, 35);
		canvas.world.setScore(10);
		waitState(GameCanvas.LEVEL_CLEARED);
		MenuView win = canvas.getGameWinMenu();
		assertEquals("Level Cleared", text(win, 2));
		assertEquals("Score", text(win, 3));
		assertEquals("35", text(win, 4));
		key(LEFT_SOFT); // Home
		waitState(GameCanvas.MAIN_MENU);
		// Leaving the cleared level by Home still unlocks the level after it.
		assertEquals(4, LevelProgress.unlocked);
		assertEquals("4", new String(DistanceUtil.readRecord("unlocked")));
	}
}
