/*
 * Holds a loaded menu's controls, with their entry and exit animations, in parallel vectors and
 * routes key and pointer input to them. Keys and drags move the focus among focusable controls;
 * fire, or a press released over the same control, activates it. A check box toggles at once.
 * Other controls fire a press event and then a click; if the control has an exit animation, the
 * click waits in paint until that animation finishes, and no other activation can start meanwhile.
 */
package menu;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import movement.Behavior;
import widgets.CheckBoxWidget;
import widgets.SpawnPoint;
import events.ActionEvent;
import events.ActionListener;

/**
 * A loaded menu: its controls in file order (drawn in that order), each
 * with the animation it enters with and the one it leaves with when it is
 * activated (either may be missing).
 */
public final class MenuView {
	/**
	 * The same index in controls, entries and exits is one control; add keeps the three the same
	 * length, with null where an animation is missing.
	 */
	Vector controls = new Vector();
	Vector entries = new Vector();
	Vector exits = new Vector();
	private Vector running = new Vector();
	private ActionListener listener;
	boolean touch;
	/**
	 * Indexes into controls, -1 for none: the focused control, the one a pointer press began on,
	 * and the one whose exit animation is running.
	 */
	private int focus = -1;
	private int pressed = -1;
	private int leaving = -1;

	final void add(SpawnPoint control) {
		controls.addElement(control);
		entries.addElement(null);
		exits.addElement(null);
	}

	/**
	 * Also sets the listener on every control already added, so call it after the menu is loaded.
	 */
	public final void setListener(ActionListener listener) {
		this.listener = listener;
		for (int i = 0; i < controls.size(); i++) {
			((SpawnPoint) controls.elementAt(i)).setListener(listener);
		}
	}

	// puts the controls back where they rest, resets the focus and restarts the entry animations
	final void show() {
		for (int i = 0; i < controls.size(); i++) {
			if (exits.elementAt(i) != null) {
				((Behavior) exits.elementAt(i)).apply();
			}
			if (entries.elementAt(i) != null) {
				((Behavior) entries.elementAt(i)).apply();
			}
		}
		running.removeAllElements();
		leaving = -1;
		pressed = -1;
		// With touch, no control starts focused; otherwise the first focusable one gets the focus,
		// or -1 when none can take it.
		focus = touch ? -1 : next(-1, 1);
		for (int i = 0; i < controls.size(); i++) {
			if (entries.elementAt(i) != null) {
				((Behavior) entries.elementAt(i)).start();
			}
		}
	}

	public final void release() {
		controls.removeAllElements();
		entries.removeAllElements();
		exits.removeAllElements();
		running.removeAllElements();
		listener = null;
		focus = -1;
		pressed = -1;
		leaving = -1;
	}

	public final void paint(Graphics g) {
		for (int i = 0; i < entries.size(); i++) {
			if (entries.elementAt(i) != null) {
				((Behavior) entries.elementAt(i)).tick();
			}
		}
		for (int i = 0; i < running.size(); i++) {
			((Behavior) running.elementAt(i)).tick();
		}
		for (int i = 0; i < controls.size(); i++) {
			SpawnPoint control = (SpawnPoint) controls.elementAt(i);
			int x = MotionUtil.getScreenX(control);
			int y = MotionUtil.getScreenY(control);
			// While the pointer is held, the highlight shows only on the control the press began
			// on.
			control.setFocused(i == focus && (!ScreenBounds.pointerHeld || i == pressed));
			g.translate(x, y);
			control.paint(g);
			g.translate(-x, -y);
		}
		// the click of a control that left with an animation is sent once it is gone
		if (leaving >= 0 && ((Behavior) exits.elementAt(leaving)).isFinished()) {
			SpawnPoint control = (SpawnPoint) controls.elementAt(leaving);
			// Cleared before firing so the next paint does not send the click again.
			leaving = -1;
			fire(0, control);
		}
	}

	public final void keyPressed(int keyCode, int gameAction) {
		if (leaving >= 0) {
			return;
		}
		switch (gameAction) {
		case Canvas.UP:
		case Canvas.LEFT:
			focus = next(focus, -1);
			break;
		case Canvas.DOWN:
		case Canvas.RIGHT:
			focus = next(focus, 1);
			break;
		case Canvas.FIRE:
			if (focus >= 0) {
				activate(focus);
			}
			break;
		}
	}

	public final void onPointerPressed(int x, int y) {
		if (leaving >= 0) {
			return;
		}
		pressed = controlAt(x, y);
		if (pressed >= 0) {
			focus = pressed;
		}
	}

	public final void onPointerDragged(int x, int y) {
		int over = controlAt(x, y);
		// Dragging moves only the focus; pressed stays, so a release over another control
		// activates nothing.
		if (over >= 0 && leaving < 0) {
			focus = over;
		}
	}

	public final void onPointerReleased(int x, int y) {
		int wasPressed = pressed;
		pressed = -1;
		if (wasPressed >= 0 && leaving < 0 && controlAt(x, y) == wasPressed) {
			activate(wasPressed);
		}
	}

	// the next control that can take the focus, going round; -1 when none can
	private int next(int from, int direction) {
		int count = controls.size();
		// With 3 controls, from -1 the first index tried is 0 going forward and 2 going back;
		// adding count keeps the remainder non-negative.
		int i = from >= 0 ? from : direction > 0 ? -1 : count;
		for (int n = 0; n < count; n++) {
			i = (i + direction + count) % count;
			if (((SpawnPoint) controls.elementAt(i)).isFocusable()) {
				return i;
			}
		}
		return -1;
	}

	// the topmost control under a screen point that can take the focus
	private int controlAt(int x, int y) {
		// Searched from the end because later controls are drawn over earlier ones.
		for (int i = controls.size() - 1; i >= 0; i--) {
			SpawnPoint control = (SpawnPoint) controls.elementAt(i);
			int left = MotionUtil.getScreenX(control);
			int top = MotionUtil.getScreenY(control);
			if (control.isFocusable() && x >= left && x < left + control.getWidth() && y >= top && y < top + control.getHeight()) {
				return i;
			}
		}
		return -1;
	}

	private void activate(int index) {
		SpawnPoint control = (SpawnPoint) controls.elementAt(index);
		focus = index;
		if (control instanceof CheckBoxWidget) {
			CheckBoxWidget checkBox = (CheckBoxWidget) control;
			checkBox.setChecked(!checkBox.isChecked());
			fire(2, control);
			return;
		}
		Behavior entry = (Behavior) entries.elementAt(index);
		Behavior exit = (Behavior) exits.elementAt(index);
		fire(4, control);
		if (exit == null) {
			fire(0, control);
			return;
		}
		if (entry != null && !entry.isFinished()) {
			entry.setFinished(true);
		}
		exit.start();
		running.addElement(exit);
		leaving = index;
	}

	private void fire(int type, SpawnPoint source) {
		if (listener != null) {
			// Events carry no data; with no listener they are dropped.
			listener.onEvent(new ActionEvent(type, source, null));
		}
	}
}
