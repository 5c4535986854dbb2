package widgets;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import menu.ImageStore;
import menu.MotionUtil;

/**
 * A control that is checked or not; activating it toggles it. Its icon for
 * each state is drawn centred over its picture. Record: the SpawnPoint part,
 * then the checked icon and the unchecked icon (2 bytes each, ImageStore
 * images) and the initial state (1 byte).
 */
public final class CheckBoxWidget extends SpawnPoint {
	private Image checkedIcon;
	private Image uncheckedIcon;
	private boolean checked;

	public CheckBoxWidget(int id) {
		super(id);
	}

	public final boolean isChecked() {
		return checked;
	}

	public final void setChecked(boolean checked) {
		this.checked = checked;
	}

	public final void paint(Graphics g) {
		super.paint(g);
		Image icon = checked ? checkedIcon : uncheckedIcon;
		if (icon != null) {
			// With no icon for the current state, only the picture is drawn.
			g.drawImage(icon, getWidth() >> 1, getHeight() >> 1, Graphics.HCENTER | Graphics.VCENTER);
		}
	}

	public final ByteArrayInputStream load(ByteArrayInputStream in) throws IOException {
		super.load(in);
		// The order must match the record: the checked icon id first, then the unchecked one, then
		// the state.
		checkedIcon = ImageStore.getInstance().getImage(MotionUtil.readUnsignedInt(in, 2));
		uncheckedIcon = ImageStore.getInstance().getImage(MotionUtil.readUnsignedInt(in, 2));
		checked = MotionUtil.readBoolean(in);
		return null;
	}
}
