package widgets;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import menu.MotionUtil;

/**
 * A picture control; its style is one number a subclass may draw by
 * (GP/StatusPanel). Record: the SpawnPoint part, then the style (1 byte).
 */
public class ButtonWidget extends SpawnPoint {
	private int style;

	public ButtonWidget(int id) {
		super(id);
	}

	public final int getStyle() {
		return style;
	}

	public final void setSelection(int style) {
		this.style = style;
	}

	public ByteArrayInputStream load(ByteArrayInputStream in) throws IOException {
		// The SpawnPoint part must be read first, then 1 byte of style.
		super.load(in);
		style = MotionUtil.readUnsignedInt(in, 1);
		return null;
	}
}
