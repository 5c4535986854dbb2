package com.garlevel.GamePlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.BeforeClass;
import org.junit.Test;

/** Plays the story into the tutorial level, closes a net round a fish and goes on, as a player does. */
public class PlayTest extends GameHarness {
	@BeforeClass
	public static void start() throws Exception {
		startGame();
	}

	/** A value the program keeps in a private field. */
	static int field(Object o, String name) throws Exception {
		// getDeclaredField sees only fields declared in the object's own class, not inherited
		// ones.
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.getInt(o);
	}

	/** Waits until the boy's aim arrow points at the angle, casts a link with FIRE and waits until he is on its end. */
	static void castAt(final int angle) throws Exception {
		final ShotAimer boy = canvas.world.cursor;
		waitFor(new Condition() {
			public boolean holds() {
				try {
					return boy.getState() != 1 && field(boy, "angle") == angle;
				} catch (Exception e) {
					// holds() declares no checked exception, so reflection errors are rethrown
					// unchecked.
					throw new RuntimeException(e);
				}
			}
		}, "the arrow at " + angle);
		// Press and release both, as a key stroke.
		canvas.keyPressed(FIRE);
		canvas.keyReleased(FIRE);
		waitFor(new Condition() {
			public boolean holds() {
				return boy.getState() == 2;
			}
		}, "the link landed");
	}

	@Test
	public void playTheTutorialLevel() throws Exception {
		toMainMenu(true);
		key(FIRE); // Story Mode
		waitState(GameCanvas.GAME_RUNNING);
		for (int i = 0; i < 4 + 3; i++) {
			key(FIRE); // the four story pages, then the two tutorial pages and the first hint
		}
		GamePlayScreen world = canvas.world;
		// Kept from level 1; the last check expects level 2 to move this same object.
		ShotAimer boy = world.cursor;
		assertEquals(1, canvas.level.getLevel());
		assertEquals(0, world.getSubState());
		tap(20, 20); // a link, then the hints about mana and links dissolving
		for (int i = 0; i < 3; i++) {
			waitFor(new Condition() {
				public boolean holds() {
					return canvas.world.getSubState() == 1;
				}
			}, "a hint");
			key(FIRE);
		}
		tap(boy.posX, boy.posY); // take the boy and drag him
		canvas.pointerPressed(boy.posX, boy.posY);
		canvas.pointerDragged(60, 100);
		canvas.pointerReleased(60, 100);
		assertEquals(60, boy.posX);
		assertEquals(100, boy.posY);
		castAt(0); // three links whose last crosses the first: a net
		castAt(144);
		castAt(288);
		assertTrue(ShotAimer.reflecting);
		GamePlayScreen.objects.removeAllElements(); // a fish that stays where the net is
		GamePlayScreen.objects.addElement(new Shooter(112, 119, 112, 119, 112, 119, 112, 119, 0));
		key(FIRE);
		waitFor(new Condition() {
			public boolean holds() {
				return canvas.world.getSubState() == 1;
			}
		}, "the hint about the catch");
		key(FIRE);
		waitState(GameCanvas.LEVEL_CLEARED);
		assertEquals(1, world.getScore());
		// From 160: four links at 5 each (the tap's and the three casts), plus 10 for the fish,
		// gives 150.
		assertEquals(160 - 4 * 5 + 10, field(world, "mana")); // four links cast, a fish caught

		key(RIGHT_SOFT); // Next
		waitState(GameCanvas.GAME_RUNNING);
		assertEquals(2, canvas.level.getLevel());
		for (int i = 0; i < 3; i++) {
			key(FIRE); // two story pages and the objective
		}
		int x = boy.posX;
		key(RIGHT);
		assertEquals(x + 15, boy.posX);
	}
}
