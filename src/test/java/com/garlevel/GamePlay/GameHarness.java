package com.garlevel.GamePlay;

import javax.microedition.midlet.MIDlet;

import java.util.ArrayList;
import java.util.Arrays;

import com.garlevel.util.MidletContext;

import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;
import org.microemu.device.j2se.J2SEDevice;

/**
 * Starts a MIDlet in MicroEmulator headless inside the test JVM (a 240x320
 * screen, the MIDlet run by the system class loader) and gives the player's
 * keys and taps to GameCanvas' own input methods. Each test class runs in a
 * JVM of its own (see pom.xml), so each starts its MIDlet once.
 */
public abstract class GameHarness {
	public static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7;

	protected static GameCanvas canvas;

	/**
	 * Starts a MIDlet and waits until it is the current one. Once an emulator
	 * runs, a MIDlet is started in it, as a phone runs the MIDlets of one suite
	 * (the same record stores): another one, or the game again.
	 */
	protected static MIDlet startMidlet(final String midletClass) throws Exception {
		// The system class loader makes the MIDlet's classes the ones the tests see. Otherwise
		// static fields such as MidletContext.canvas would be separate copies.
		final String[] args = { "--usesystemclassloader", "--resizableDevice", "240", "320", midletClass };
		// Kept so that a MIDlet already current, perhaps the same class started earlier, is not
		// taken for the new one.
		final MIDlet before = MIDletBridge.getCurrentMIDlet();
		Thread host = new Thread(new Runnable() {
			public void run() {
				Common running = (Common) MIDletBridge.getMicroEmulator();
				// The first call starts the emulator. Later calls reuse the running one, so
				// MIDlets share its record stores.
				if (running == null) {
					Headless.main(args);
				} else {
					running.initParams(new ArrayList(Arrays.asList(args)), null, J2SEDevice.class);
					running.initMIDlet(true);
				}
			}
		});
		// A daemon thread, so the host never keeps the test JVM alive.
		host.setDaemon(true);
		host.start();
		// Polls every 50 ms for up to 20 seconds.
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end) {
			MIDlet m = MIDletBridge.getCurrentMIDlet();
			if (m != null && m != before && m.getClass().getName().equals(midletClass)) {
				return m;
			}
			Thread.sleep(50);
		}
		throw new AssertionError(midletClass + " did not start");
	}

	/** Starts the game and waits for its intro screen. */
	protected static void startGame() throws Exception {
		final MIDlet m = startMidlet(GameplayMidlet.class.getName());
		// the canvas startApp made current and bound last (calling getInstance() or Display.getDisplay()
		// here could race startApp: a second canvas, or a display the canvas never shows on)
		waitFor(new Condition() {
			public boolean holds() {
				return MidletContext.midlet == m;
			}
		}, "the game canvas");
		canvas = (GameCanvas) MidletContext.canvas;
		waitState(GameCanvas.INTRO_SCREEN);
	}

	/** Skips the intro, answers the sound prompt (muted when asked) and waits for the main menu. */
	protected static void toMainMenu(boolean mute) throws Exception {
		key(FIRE);
		waitState(GameCanvas.STATE_SOUND_PROMPT);
		key(mute ? LEFT_SOFT : RIGHT_SOFT);
		waitState(GameCanvas.MAIN_MENU);
	}

	/**
	 * Press and release, then 150 ms for the game to react before the next input.
	 */
	protected static void key(int keyCode) throws Exception {
		canvas.keyPressed(keyCode);
		canvas.keyReleased(keyCode);
		Thread.sleep(150);
	}

	/**
	 * The pointer is held 150 ms so the press is seen before the release.
	 */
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
				// state is captured by the anonymous class, so it must stay effectively final.
				return canvas.getState() == state;
			}
		}, "state " + state);
	}

	protected interface Condition {
		boolean holds();
	}

	protected static void waitFor(Condition c, String what) throws Exception {
		// 15 seconds at 40 ms a poll. Before startGame assigns canvas, the message shows "-" for
		// the state.
		long end = System.currentTimeMillis() + 15000;
		while (!c.holds()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for " + what + " (state " + (canvas == null ? "-" : "" + canvas.getState()) + ")");
			}
			Thread.sleep(40);
		}
	}

	/** The text a menu's label or text box shows (kept in the widget's private field). */
	protected static String text(menu.MenuView view, int id) throws Exception {
		Object widget = menu.MotionUtil.getWidget(view, id);
		// getDeclaredField looks only at the widget's own class. A "text" field inherited from a
		// superclass throws NoSuchFieldException.
		java.lang.reflect.Field f = widget.getClass().getDeclaredField("text");
		f.setAccessible(true);
		return (String) f.get(widget);
	}

	/** A menu GameCanvas keeps in a private field ("mainMenu", "facebookMenu"). */
	protected static menu.MenuView canvasMenu(String field) throws Exception {
		java.lang.reflect.Field f = GameCanvas.class.getDeclaredField(field);
		f.setAccessible(true);
		return (menu.MenuView) f.get(canvas);
	}

	/** Taps the middle of a menu's control, once it rests on the screen (entry animations over). */
	protected static void tap(menu.MenuView view, int id) throws Exception {
		final widgets.SpawnPoint w = menu.MotionUtil.getWidget(view, id);
		// The position seen at the last poll, then the count of polls in a row it has not moved.
		final int[] last = { -1, -1, 0 };
		waitFor(new Condition() {
			public boolean holds() {
				int x = menu.MotionUtil.getScreenX(w), y = menu.MotionUtil.getScreenY(w);
				// Counts as still only if unmoved since the last poll and wholly inside the
				// 240x320 screen.
				boolean still = x == last[0] && y == last[1] && x >= 0 && y >= 0 && x + w.getWidth() <= 240 && y + w.getHeight() <= 320;
				last[0] = x;
				last[1] = y;
				// Any movement resets the count. Eight still polls at 40 ms each is about a third
				// of a second at rest.
				return (last[2] = still ? last[2] + 1 : 0) >= 8;
			}
		}, "control " + w.getId() + " at rest");
		// Taps the centre: a control at 20,100 sized 80x30 is tapped at 60,115.
		tap(menu.MotionUtil.getScreenX(w) + w.getWidth() / 2, menu.MotionUtil.getScreenY(w) + w.getHeight() / 2);
	}

	/** True once the MIDlet has ended (MicroEmulator has gone back to its launcher). */
	protected static boolean ended(MIDlet midlet) {
		// True when no MIDlet, or any other MIDlet, is current.
		return MIDletBridge.getCurrentMIDlet() != midlet;
	}
}
