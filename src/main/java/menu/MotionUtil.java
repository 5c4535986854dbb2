package menu;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import movement.Behavior;
import widgets.SpawnPoint;

import com.garlevel.util.SerializedReader;

/**
 * Loads menu files (see MenuReader for their layout) and the helpers the
 * controls and their animations share.
 */
public final class MotionUtil {

	/**
	 * Reads a menu laid out on a designWidth x designHeight screen and places
	 * its controls on a screenWidth x screenHeight one. With touch, no control
	 * has the focus until a key is pressed.
	 */
	public static MenuView loadMenu(byte[] data, int designWidth, int designHeight, int screenWidth, int screenHeight, boolean touch) throws IOException {
		// Set before reading, so getScreenWidth and getScreenHeight already return the target size
		// during loading.
		ScreenBounds.width = screenWidth;
		ScreenBounds.height = screenHeight;
		ByteArrayInputStream in = new ByteArrayInputStream(data);
		MenuReader reader = new MenuReader(in);
		SerializedReader.readValue(in, reader);
		MenuView view = reader.view;
		view.touch = touch;
		for (int i = 0; i < view.controls.size(); i++) {
			SpawnPoint control = (SpawnPoint) view.controls.elementAt(i);
			// Scales from design to screen with truncating division: x 120 on a 240-wide design
			// becomes 180 on a 360-wide screen.
			control.setX(control.getX() * screenWidth / designWidth);
			control.setY(control.getY() * screenHeight / designHeight);
			control.setSize(control.getWidth() * screenWidth / designWidth, control.getHeight() * screenHeight / designHeight);
			// Animations are told only after their control has been rescaled.
			if (view.entries.elementAt(i) != null) {
				((Behavior) view.entries.elementAt(i)).onScreenResize();
			}
			if (view.exits.elementAt(i) != null) {
				((Behavior) view.exits.elementAt(i)).onScreenResize();
			}
		}
		view.show();
		return view;
	}

	// the control with this id, or null
	public static SpawnPoint getWidget(MenuView view, int id) {
		for (int i = 0; i < view.controls.size(); i++) {
			if (((SpawnPoint) view.controls.elementAt(i)).getId() == id) {
				return (SpawnPoint) view.controls.elementAt(i);
			}
		}
		return null;
	}

	public static void showMenu(MenuView view) {
		view.show();
	}

	public static int applyPercent(int value, int percent) {
		if (percent < 0) {
			// A negative percent shrinks by its magnitude: applyPercent(200, -25) is 150, and
			// applyPercent(200, 25) is 250.
			return value - Math.abs(value) * Math.abs(percent) / 100;
		}
		return value + value * percent / 100;
	}

	// value per cent of size
	public static int scale(int value, int size) {
		// scale(50, 240) is 120. Division truncates toward zero.
		return value * size / 100;
	}

	public static int getScreenWidth() {
		return ScreenBounds.width;
	}

	public static int getScreenHeight() {
		return ScreenBounds.height;
	}

	public static int getScreenX(SpawnPoint control) {
		return getOffsetX(control) + control.getX();
	}

	public static int getScreenY(SpawnPoint control) {
		return getOffsetY(control) + control.getY();
	}

	// where the control's parent is on the screen
	public static int getOffsetX(SpawnPoint control) {
		// Recurses up the parent chain, so offsets add up across nesting levels.
		return control.getParent() == null ? 0 : getScreenX(control.getParent());
	}

	public static int getOffsetY(SpawnPoint control) {
		return control.getParent() == null ? 0 : getScreenY(control.getParent());
	}

	// big-endian
	public static int readUnsignedInt(ByteArrayInputStream in, int bytes) {
		int value = 0;
		for (int i = 0; i < bytes; i++) {
			// At end of stream read() returns -1, which sets every bit of value.
			value = value << 8 | in.read();
		}
		return value;
	}

	public static int readInt(ByteArrayInputStream in, int bytes) {
		int value = readUnsignedInt(in, bytes);
		int shift = 32 - 8 * bytes;
		// Sign-extends from the top bit of the bytes read: 0xFF 0xFE with 2 bytes gives -2. Valid
		// for 1 to 4 bytes.
		return value << shift >> shift;
	}

	public static boolean readBoolean(ByteArrayInputStream in) {
		return in.read() != 0;
	}
}
