package widgets;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;

import menu.ImageStore;
import menu.MotionUtil;
import sprite.ImageFont;

/**
 * One line of text centred on the control. Record: the SpawnPoint part, then
 * the font (1 byte, an ImageStore font) and the text (UTF).
 */
public final class LabelWidget extends SpawnPoint {
	private ImageFont font;
	private String text;

	public LabelWidget(int id) {
		super(id);
	}

	public final void setText(String text) {
		this.text = text;
	}

	// -1 takes the label out of the focus order (a caption)
	public final void setLayer(int layer) {
		this.layer = layer;
	}

	public final void paint(Graphics g) {
		super.paint(g);
		// Drawn after super.paint, so the text lies over the fill and image. The anchor is the
		// centre: a 100x20 control puts it at 50,10.
		font.drawString(g, text, getWidth() >> 1, getHeight() >> 1, Graphics.HCENTER | Graphics.VCENTER);
	}

	/**
	 * super.load comes first because the record opens with the SpawnPoint part. Always returns
	 * null.
	 */
	public final ByteArrayInputStream load(ByteArrayInputStream in) throws IOException {
		super.load(in);
		// One unsigned byte, so font indexes run 0 to 255.
		font = ImageStore.getInstance().getFont(MotionUtil.readUnsignedInt(in, 1));
		text = new DataInputStream(in).readUTF();
		return null;
	}
}
