package engine;

import javax.microedition.lcdui.Graphics;

/**
 * The font a screen draws its texts with (the game hands in its ImageFont).
 */
public interface GameContext {
	int stringWidth(String text);

	int getLineHeight();

	/**
	 * anchor is a Graphics anchor combination, such as TOP | LEFT.
	 */
	void drawString(Graphics g, String text, int x, int y, int anchor);
}
