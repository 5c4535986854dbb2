package com.garlevel.GamePlay;

import static org.junit.Assert.assertEquals;

import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.app.ui.Message;
import org.microemu.app.ui.MessageListener;

import com.garlevel.util.DistanceUtil;

import level.LevelProgress;

/** Likes and progress saved in record stores and read when the game starts again (same emulator). */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ProgressTest extends GameHarness {
	static final Vector messages = new Vector(); // what the emulator was asked to show (the opened page)

	@BeforeClass
	public static void start() throws Exception {
		// Added before startGame so nothing the game shows is missed.
		Message.addListener(new MessageListener() {
			public void showMessage(int level, String title, String text, Throwable t) {
				messages.addElement(text);
			}
		});
		startGame();
		toMainMenu(false);
		LevelProgress.unlockLevel(1); // as clearing level 0 does
	}

	/** Starts the game again with the statics a fresh VM would have. */
	static void restart() throws Exception {
		// Set back to their starting values, so the test sees what startGame reads from the record
		// stores.
		LevelProgress.unlocked = 1;
		GameCanvas.likeCount = 0;
		startGame();
	}

	static void exit() throws Exception {
		key(UP);
		key(UP); // round past the sound box to Exit
		key(FIRE);
	}

	@Test
	public void a_likeAndOpenPageSavesLikeOpensPageAndEndsGame() throws Exception {
		exit();
		waitState(GameCanvas.STATE_FACEBOOK);
		key(FIRE); // the first button: like + open page
		waitFor(new Condition() {
			public boolean holds() {
				return ended(GameplayMidlet.instance) && messages.toString().indexOf("http://m.social.example/gamestudio") >= 0;
			}
		}, "the page opened and the game ended");
		// The like count is kept as decimal text.
		assertEquals("1", new String(DistanceUtil.readRecord("liked")));
	}

	@Test
	public void b_startUpReadsUnlockedAndLiked() throws Exception {
		restart();
		// 2 comes from unlockLevel(1) in start(), and 1 from the like in a_; the tests run in name
		// order.
		assertEquals(2, LevelProgress.unlocked);
		assertEquals(1, GameCanvas.likeCount);
	}

	@Test
	public void c_exitWithThreeLikesEndsGame() throws Exception {
		// Written before restart so start-up reads three likes.
		DistanceUtil.saveRecord("liked", "3".getBytes());
		restart();
		toMainMenu(false);
		exit();
		waitFor(new Condition() {
			public boolean holds() {
				return ended(GameplayMidlet.instance);
			}
		}, "the game ended"); // with no like page (below 3 likes it stays on it)
	}
}
