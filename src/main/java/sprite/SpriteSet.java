package sprite;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * A set of frames and animations read from a .GT file.
 *
 * The .GT format is plain text, one entry a line; '#' starts a comment:
 *
 *   frame ID COLOUR X Y W H [RX RY RW RH]...
 *   anim ID FRAME [FRAME]...
 *
 * A frame is a box W x H at X, Y from the anchor (the point drawFrame is given),
 * filled with COLOUR (hexadecimal RRGGBB), followed by its collision rects, each
 * RX RY RW RH from the anchor. An animation lists the frames it shows, one a tick.
 */
public class SpriteSet {
	/** frames[id] = { colour, x, y, w, h, then x, y, w, h of each collision rect } */
	private int[][] frames;

	/** animations[id] = the frame ids it shows */
	int[][] animations;

	/** Reads a resource whole. */
	public static byte[] open(String path) {
		try {
			// A read error prints its trace and gives null.
			InputStream in = SpriteSet.class.getResourceAsStream(path);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			in.close();
			return out.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	public void load(byte[] data, boolean unused) {
		// The bytes are decoded with the platform's default encoding.
		String text = new String(data);
		Hashtable frameRows = new Hashtable();
		Hashtable animRows = new Hashtable();
		int frameCount = 0;
		int animCount = 0;
		int start = 0;
		while (start < text.length()) {
			int end = text.indexOf('\n', start);
			if (end < 0) {
				end = text.length();
			}
			Vector tokens = tokens(text.substring(start, end));
			start = end + 1;
			// Blank and comment-only lines have fewer than two tokens and are skipped.
			if (tokens.size() < 2) {
				continue;
			}
			String kind = (String) tokens.elementAt(0);
			// The id must be a decimal number, or parseInt throws. Any kind other than "frame" is
			// stored as an animation.
			int id = Integer.parseInt((String) tokens.elementAt(1));
			int[] row = new int[tokens.size() - 2];
			for (int i = 0; i < row.length; i++) {
				String token = (String) tokens.elementAt(i + 2);
				if (kind.equals("frame") && i == 0) {
					row[i] = Integer.parseInt(token, 16);
				} else {
					row[i] = Integer.parseInt(token);
				}
			}
			if (kind.equals("frame")) {
				// A repeated id replaces the earlier row.
				frameRows.put(new Integer(id), row);
				frameCount = Math.max(frameCount, id + 1);
			} else {
				animRows.put(new Integer(id), row);
				animCount = Math.max(animCount, id + 1);
			}
		}
		// The arrays are sized to the highest id + 1, and ids never listed stay null. For example,
		// frames 0 and 2 give length 3 with frames[1] null.
		frames = new int[frameCount][];
		for (int i = 0; i < frameCount; i++) {
			frames[i] = (int[]) frameRows.get(new Integer(i));
		}
		animations = new int[animCount][];
		for (int i = 0; i < animCount; i++) {
			animations[i] = (int[]) animRows.get(new Integer(i));
		}
	}

	/** The words of a line, up to a '#'. */
	private static Vector tokens(String line) {
		Vector tokens = new Vector();
		int i = 0;
		while (i < line.length() && line.charAt(i) != '#') {
			if (line.charAt(i) <= ' ') {
				i++;
				continue;
			}
			int j = i;
			while (j < line.length() && line.charAt(j) > ' ' && line.charAt(j) != '#') {
				j++;
			}
			tokens.addElement(line.substring(i, j));
			i = j;
		}
		return tokens;
	}

	/** Draws the frame with its anchor at x, y. */
	public void drawFrame(Graphics g, int frame, int x, int y, int flags) {
		int[] f = frames[frame];
		int colour = g.getColor();
		// The caller's colour is put back after the fill.
		g.setColor(f[0]);
		g.fillRect(x + f[1], y + f[2], f[3], f[4]);
		g.setColor(colour);
	}

	public int frameWidth(int frame) {
		return frames[frame][3];
	}

	public int frameHeight(int frame) {
		return frames[frame][4];
	}

	/** out[0..3] = x, y, w, h of the frame's collision rect index, from the anchor. */
	public void getFrameRect(int frame, int[] out, int index) {
		// Rect index starts at value 5 + 4 * index. For example, index 1 starts at 9.
		System.arraycopy(frames[frame], 5 + (index << 2), out, 0, 4);
	}

	public int getCollisionRectCount(int frame) {
		// The five box values come first, then four values per rect. For example, 13 values give 2
		// rects.
		return (frames[frame].length - 5) >> 2;
	}

	/** y + h of the frame's box: how far below the anchor it reaches. */
	int frameBottom(int frame) {
		return frames[frame][2] + frames[frame][4];
	}
}
