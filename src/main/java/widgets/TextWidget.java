package widgets;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;

import menu.ImageStore;
import menu.MotionUtil;
import sprite.ImageFont;

/**
 * A box of text wrapped to the control's width ('\n' breaks a line), each
 * line centred, the block centred in the box. Record: the SpawnPoint part,
 * then the font (1 byte) and the text (UTF).
 */
public final class TextWidget extends SpawnPoint {
	private ImageFont font;
	private String text;

	public TextWidget(int id) {
		super(id);
	}

	public final void setText(String text) {
		this.text = text;
	}

	public final void paint(Graphics g) {
		super.paint(g);
		// The whole control is the box, so lines wrap at getWidth() and the block centres in
		// getHeight().
		font.drawString(g, text, 0, 0, getWidth(), getHeight(), Graphics.HCENTER | Graphics.VCENTER);
	}

	/**
	 * The SpawnPoint part is read first, as the record puts it first. Always returns null.
	 */
	public final ByteArrayInputStream load(ByteArrayInputStream in) throws IOException {
		super.load(in);
		font = ImageStore.getInstance().getFont(MotionUtil.readUnsignedInt(in, 1));
		text = new DataInputStream(in).readUTF();
		return null;
	}
}
