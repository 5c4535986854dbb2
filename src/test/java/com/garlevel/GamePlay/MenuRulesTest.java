package com.garlevel.GamePlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

import events.ActionEvent;
import events.ActionListener;
import menu.MenuView;
import menu.MotionUtil;
import sprite.SpriteSet;
import widgets.CheckBoxWidget;
import widgets.SpawnPoint;

/**
 * The menu framework on a copy of the shipped main menu (items 8-11 slide in and
 * out, 6 is the sound check box, 1 the background), its events written "type:id".
 */
public class MenuRulesTest extends GameHarness {
	/**
	 * Shared by all tests; load and shown clear it.
	 */
	static final Vector events = new Vector();
	static Graphics g;

	@BeforeClass
	public static void start() throws Exception {
		startGame();
		toMainMenu(false); // the main menu's font and images are in the ImageStore
		// An off-screen 240 x 320 target, the screen size given to loadMenu.
		g = Image.createImage(240, 320).getGraphics();
	}

	static MenuView load(boolean touch) throws Exception {
		events.removeAllElements();
		// Laid out at 360 x 640, the size MenuWriter used for this menu, and scaled to a 240 x 320
		// screen.
		MenuView view = MotionUtil.loadMenu(SpriteSet.open("/mainmenue.menuex"), 360, 640, 240, 320, touch);
		view.setListener(new ActionListener() {
			public void onEvent(ActionEvent e) {
				events.addElement(e.getType() + ":" + e.getSource().getId());
			}
		});
		return view;
	}

	/**
	 * Painting is what moves the animations on: each call is one frame.
	 */
	static void frames(MenuView view, int n) {
		for (int i = 0; i < n; i++) {
			view.paint(g);
		}
	}

	/** Loads the menu and plays its entry animations out. */
	static MenuView shown(boolean touch) throws Exception {
		MenuView view = load(touch);
		frames(view, 30);
		events.removeAllElements();
		return view;
	}

	/** Presses a key, then FIRE; the events the FIRE sent, once any exit animation is over. */
	static String fireAfter(MenuView view, int gameAction) {
		view.keyPressed(0, gameAction);
		// Cleared after the move, so only the events FIRE sent are returned.
		events.removeAllElements();
		view.keyPressed(0, Canvas.FIRE);
		// Ten frames outlast the 3-frame exit animations of the main menu items.
		frames(view, 10);
		return events.toString();
	}

	static int[] middle(MenuView view, int id) {
		SpawnPoint w = MotionUtil.getWidget(view, id);
		return new int[] { MotionUtil.getScreenX(w) + w.getWidth() / 2, MotionUtil.getScreenY(w) + w.getHeight() / 2 };
	}

	@Test
	public void eventTypes() throws Exception {
		MenuView view = load(false);
		frames(view, 30);
		assertEquals("[5:8, 5:9, 5:10, 5:11, 5:6]", events.toString()); // entry animations over, in the order they end
		events.removeAllElements();
		view.keyPressed(0, Canvas.FIRE);
		assertEquals("[4:8]", events.toString()); // fire pressed; the click waits for the exit animation
		frames(view, 10);
		// Ten frames later the exit animation has ended (6) and the click (0) follows.
		assertEquals("[4:8, 6:8, 0:8]", events.toString());
		assertEquals("[2:6]", fireAfter(view, Canvas.UP)); // the check box: state changed, only
		// The box was written unchecked, so one FIRE checks it.
		assertTrue(((CheckBoxWidget) MotionUtil.getWidget(view, 6)).isChecked());
	}

	@Test
	public void focusMovesOverFocusableControlsGoingRound() throws Exception {
		MenuView view = shown(true);
		assertEquals("[]", fireAfter(view, Canvas.FIRE)); // touch menu: no focus before a key
		assertEquals("[4:8, 6:8, 0:8]", fireAfter(view, Canvas.DOWN)); // the background is skipped
		assertEquals("[2:6]", fireAfter(view, Canvas.UP)); // round to the last
		assertEquals("[4:8, 6:8, 0:8]", fireAfter(view, Canvas.DOWN)); // round to the first
		assertEquals("[4:9, 6:9, 0:9]", fireAfter(view, Canvas.RIGHT));
		assertEquals("[4:8, 6:8, 0:8]", fireAfter(view, Canvas.LEFT));
	}

	@Test
	public void tapFiresOnReleaseOverThePressedControlOnly() throws Exception {
		MenuView view = shown(true);
		int[] story = middle(view, 8), levels = middle(view, 9);
		// Three gestures that must not fire: a release over another control, a press on the
		// background, and a drag onto another control.
		view.onPointerPressed(story[0], story[1]);
		view.onPointerReleased(levels[0], levels[1]);
		view.onPointerPressed(2, 2); // the background
		view.onPointerReleased(story[0], story[1]);
		view.onPointerPressed(story[0], story[1]);
		view.onPointerDragged(levels[0], levels[1]);
		view.onPointerReleased(levels[0], levels[1]);
		frames(view, 10);
		assertEquals("[]", events.toString());
		view.onPointerPressed(levels[0], levels[1]);
		view.onPointerReleased(levels[0], levels[1]);
		frames(view, 10);
		assertEquals("[4:9, 6:9, 0:9]", events.toString());
	}
}
