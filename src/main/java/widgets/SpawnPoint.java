package widgets;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import menu.ImageStore;
import menu.MotionUtil;

import com.garlevel.util.ReadableObject;

import events.ActionListener;

/**
 * A control of a menu. Its x/y are relative to its parent (the screen when
 * it has none). A control draws itself at 0,0: the menu translates to it.
 * Its record in a menu file: x, y (2 bytes, signed), width, height (2 bytes),
 * layer (1 byte, signed: -1 = cannot take the focus), fill colour (4 bytes,
 * -1 = none), image shown while focused (2 bytes, 0xFFFF = none), then what
 * the subclass reads.
 */
public abstract class SpawnPoint implements ReadableObject {
	private int id;
	private int x;
	private int y;
	private int width;
	private int height;
	private int value;
	private ActionListener listener;
	protected int layer;
	private boolean focused;
	private int fillColor;
	private Image image;
	private Image focusImage;

	protected SpawnPoint(int id) {
		this.id = id;
	}

	public final int getId() {
		return id;
	}

	public final int getX() {
		return x;
	}

	public final void setX(int x) {
		this.x = x;
	}

	public final int getY() {
		return y;
	}

	public final void setY(int y) {
		this.y = y;
	}

	public final int getWidth() {
		return width;
	}

	public final int getHeight() {
		return height;
	}

	public final void setSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public final int getValue() {
		return value;
	}

	public final void setValue(int value) {
		this.value = value;
	}

	// the controls of a menu all sit at its top level
	public final SpawnPoint getParent() {
		return null;
	}

	public final ActionListener getListener() {
		return listener;
	}

	public final void setListener(ActionListener listener) {
		this.listener = listener;
	}

	public final void setImage(Image image) {
		this.image = image;
	}

	public final boolean isFocusable() {
		// Any negative layer, not only -1, keeps the control out of the focus order.
		return layer >= 0;
	}

	public final void setFocused(boolean focused) {
		this.focused = focused;
	}

	public void paint(Graphics g) {
		// The colour is read as 4 signed bytes, so the record's "none" arrives as -1 and skips the
		// fill.
		if (fillColor != -1) {
			g.setColor(fillColor);
			g.fillRect(0, 0, width, height);
		}
		// The focus image replaces the plain image only while focused. Unfocused, the image set by
		// setImage shows.
		Image shown = focused && focusImage != null ? focusImage : image;
		if (shown != null) {
			g.drawImage(shown, width >> 1, height >> 1, Graphics.HCENTER | Graphics.VCENTER);
		}
		// With no focus image, focus is shown as a frame two pixels thick, drawn inside the
		// bounds.
		if (focused && focusImage == null) {
			g.setColor(0xFADD01);
			// drawRect covers width + 1 pixels, hence width - 1. A 40 wide control gets its outer
			// edge at 0..39 and its inner edge at 1..38.
			g.drawRect(0, 0, width - 1, height - 1);
			g.drawRect(1, 1, width - 3, height - 3);
		}
	}

	/**
	 * Reads must follow the record's field order exactly, because a subclass goes on reading from
	 * where this stops. The plain image is not in the record; only setImage sets it.
	 */
	public ByteArrayInputStream load(ByteArrayInputStream in) throws IOException {
		x = MotionUtil.readInt(in, 2);
		y = MotionUtil.readInt(in, 2);
		width = MotionUtil.readUnsignedInt(in, 2);
		height = MotionUtil.readUnsignedInt(in, 2);
		layer = MotionUtil.readInt(in, 1);
		fillColor = MotionUtil.readInt(in, 4);
		focusImage = ImageStore.getInstance().getImage(MotionUtil.readUnsignedInt(in, 2));
		return null;
	}
}
