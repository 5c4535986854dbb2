package sprite;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import engine.GameContext;

/**
 * A font whose glyphs are the frames of a .GT file: glyph i of the charset is
 * frame i, its box placed from the top left corner of the line. Letters are one
 * pixel apart; a space (or a character the charset lacks) is a gap, and '\n'
 * starts a new line. The baseline is the bottom of the first glyph.
 */
public class ImageFont implements GameContext {
	private SpriteSet glyphs;
	private String charset;
	private int spaceWidth;
	private int ascent;
	private int lineHeight;
	private int alignment = Graphics.LEFT;

	public ImageFont(byte[] gt, String charset, boolean unused) {
		glyphs = new SpriteSet();
		glyphs.load(gt, unused);
		this.charset = charset;
		// A gap is half the first glyph's width plus one. For example, width 7 gives 4.
		spaceWidth = (glyphs.frameWidth(0) >> 1) + 1;
		ascent = glyphs.frameBottom(0);
		for (int i = 0; i < charset.length(); i++) {
			// The line is as tall as the lowest glyph reaches, plus 2 pixels. The set must hold a
			// frame for every charset character.
			lineHeight = Math.max(lineHeight, glyphs.frameBottom(i) + 2);
		}
	}

	/**
	 * How the lines of a text holding '\n' line up with each other:
	 * Graphics.LEFT, Graphics.HCENTER or Graphics.RIGHT.
	 */
	public void setAlignment(int alignment) {
		this.alignment = alignment;
	}

	public int getLineHeight() {
		return lineHeight;
	}

	/** The width of the widest line of the text. */
	public int stringWidth(String text) {
		int widest = 0;
		int width = 0;
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c == '\n') {
				width = 0;
				continue;
			}
			int glyph = charset.indexOf(c);
			// Every glyph counts its one-pixel gap, the last one too, so widths include a trailing
			// pixel.
			width += glyph < 0 ? spaceWidth : glyphs.frameWidth(glyph) + 1;
			widest = Math.max(widest, width);
		}
		return widest;
	}

	/** Draws the text with the anchor point at x, y (Graphics anchors). */
	public void drawString(Graphics g, String text, int x, int y, int anchor) {
		Vector lines = lines(text);
		int width = stringWidth(text);
		// Every line counts, an empty one after a trailing '\n' too.
		int height = lines.size() * lineHeight;
		if ((anchor & Graphics.HCENTER) != 0) {
			x -= width >> 1;
		} else if ((anchor & Graphics.RIGHT) != 0) {
			x -= width;
		}
		if ((anchor & Graphics.BASELINE) != 0) {
			// BASELINE lifts the text by the first line's ascent only.
			y -= ascent;
		} else if ((anchor & Graphics.BOTTOM) != 0) {
			y -= height;
		} else if ((anchor & Graphics.VCENTER) != 0) {
			y -= height >> 1;
		}
		for (int i = 0; i < lines.size(); i++) {
			String line = (String) lines.elementAt(i);
			int lineX = x;
			// Lines are placed inside the width of the widest line, not around x.
			if ((alignment & Graphics.HCENTER) != 0) {
				lineX += (width - stringWidth(line)) >> 1;
			} else if ((alignment & Graphics.RIGHT) != 0) {
				lineX += width - stringWidth(line);
			}
			drawLine(g, line, lineX, y + i * lineHeight);
		}
	}

	/**
	 * Draws the text word-wrapped to the box x, y, w, h (as wrapText splits it),
	 * each line placed in the box by the anchor's horizontal part, the lines
	 * together by its vertical part (top unless VCENTER or BOTTOM).
	 */
	public void drawString(Graphics g, String text, int x, int y, int w, int h, int anchor) {
		// The box height only places the block. Lines that do not fit are still drawn below it.
		String[] lines = wrapText(text, w, -1);
		int height = lines.length * lineHeight;
		if ((anchor & Graphics.VCENTER) != 0) {
			y += (h - height) >> 1;
		} else if ((anchor & Graphics.BOTTOM) != 0) {
			y += h - height;
		}
		for (int i = 0; i < lines.length; i++) {
			int lineX = x;
			if ((anchor & Graphics.HCENTER) != 0) {
				lineX += (w - stringWidth(lines[i])) >> 1;
			} else if ((anchor & Graphics.RIGHT) != 0) {
				lineX += w - stringWidth(lines[i]);
			}
			drawLine(g, lines[i], lineX, y + i * lineHeight);
		}
	}

	/**
	 * Splits the text into lines no wider than maxWidth, breaking at spaces and
	 * at '\n' (a word wider than maxWidth gets a line of its own).
	 * The last argument is -1 at every caller.
	 */
	public String[] wrapText(String text, int maxWidth, int unused) {
		Vector paragraphs = lines(text);
		Vector lines = new Vector();
		for (int p = 0; p < paragraphs.size(); p++) {
			String paragraph = (String) paragraphs.elementAt(p);
			String line = "";
			int i = 0;
			while (i < paragraph.length()) {
				// Runs of spaces shrink to one, and leading and trailing spaces are dropped.
				if (paragraph.charAt(i) == ' ') {
					i++;
					continue;
				}
				int end = paragraph.indexOf(' ', i);
				if (end < 0) {
					end = paragraph.length();
				}
				String word = paragraph.substring(i, end);
				i = end;
				// The first word of a line is taken whatever its width.
				if (line.length() == 0) {
					line = word;
				} else if (stringWidth(line + " " + word) > maxWidth) {
					lines.addElement(line);
					line = word;
				} else {
					line = line + " " + word;
				}
			}
			// Every paragraph adds at least one line, so an empty paragraph gives an empty line.
			lines.addElement(line);
		}
		String[] result = new String[lines.size()];
		lines.copyInto(result);
		return result;
	}

	/** The text cut at each '\n'. */
	private static Vector lines(String text) {
		Vector lines = new Vector();
		int start = 0;
		int end;
		while ((end = text.indexOf('\n', start)) >= 0) {
			lines.addElement(text.substring(start, end));
			start = end + 1;
		}
		// Text ending in '\n' gives a last empty line, and empty text gives one empty line.
		lines.addElement(text.substring(start));
		return lines;
	}

	private void drawLine(Graphics g, String line, int x, int top) {
		for (int i = 0; i < line.length(); i++) {
			int glyph = charset.indexOf(line.charAt(i));
			if (glyph < 0) {
				x += spaceWidth;
			} else {
				glyphs.drawFrame(g, glyph, x, top, 0);
				x += glyphs.frameWidth(glyph) + 1;
			}
		}
	}
}
