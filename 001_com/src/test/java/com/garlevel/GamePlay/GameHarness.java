package com.garlevel.GamePlay;

import javax.microedition.midlet.MIDlet;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts a MIDlet in MicroEmulator headless inside the test JVM (a 240x320
 * screen, the MIDlet run by the system class loader) and gives the player's
 * keys and taps to GameCanvas' own input methods. Each test class runs in a
 * JVM of its own (see pom.xml), so each starts its MIDlet once.
 */
public abstract class GameHarness {
	public static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7;

	protected static GameCanvas canvas;

	/** Starts a MIDlet and waits until it is the current one. */
	protected static MIDlet startMidlet(final String midletClass) throws Exception {
		Thread host = new Thread(new Runnable() {
			public void run() {
				Headless.main(new String[] { "--usesystemclassloader", "--resizableDevice", "240", "320", midletClass });
			}
		});
		host.setDaemon(true);
		host.start();
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end) {
			MIDlet m = MIDletBridge.getCurrentMIDlet();
			if (m != null && m.getClass().getName().equals(midletClass)) {
				return m;
			}
			Thread.sleep(50);
		}
		throw new AssertionError(midletClass + " did not start");
	}

	/** Starts the game and waits for its intro screen. */
	protected static void startGame() throws Exception {
		startMidlet(GameplayMidlet.class.getName());
		canvas = GameCanvas.getInstance();
		waitState(GameCanvas.INTRO_SCREEN);
	}

	/** Skips the intro, answers the sound prompt (muted when asked) and waits for the main menu. */
	protected static void toMainMenu(boolean mute) throws Exception {
		key(FIRE);
		waitState(GameCanvas.STATE_LICENSE);
		key(mute ? LEFT_SOFT : RIGHT_SOFT);
		waitState(GameCanvas.MAIN_MENU);
	}

	protected static void key(int keyCode) throws Exception {
		canvas.keyPressed(keyCode);
		canvas.keyReleased(keyCode);
		Thread.sleep(150);
	}

	protected static void tap(int x, int y) throws Exception {
		canvas.pointerPressed(x, y);
		Thread.sleep(150);
		canvas.pointerReleased(x, y);
		Thread.sleep(150);
	}

	/** Waits (painting goes on at 8 frames a second) until the game is in the given state. */
	protected static void waitState(int state) throws Exception {
		waitFor(new Condition() {
			public boolean holds() {
				return canvas.getState() == state;
			}
		}, "state " + state);
	}

	protected interface Condition {
		boolean holds();
	}

	protected static void waitFor(Condition c, String what) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (!c.holds()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for " + what + " (state " + canvas.getState() + ")");
			}
			Thread.sleep(40);
		}
	}

	/** True once the MIDlet has ended (MicroEmulator has gone back to its launcher). */
	protected static boolean ended(MIDlet midlet) {
		return MIDletBridge.getCurrentMIDlet() != midlet;
	}
}
