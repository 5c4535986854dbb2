/*
 * Draws an "Enemy Help" box across the full screen width, centred vertically on y. Its height is
 * the number of wrapped text lines times the font's line height, plus the lineHeight padding,
 * which is 10 percent of GameConfig.verticalScale. For bubbleType 13 to 16 it draws an icon frame
 * with the text to its right; any other type gets only the box and the title.
 */
package com.garlevel.GamePlay;

import javax.microedition.lcdui.Graphics;

public final class HelpBubble {
	private int x, y, lineHeight = menu.MotionUtil.applyPercent(10, GameConfig.verticalScale);
	String text;
	int bubbleType;

	public HelpBubble(int left, int top) {
		// The left argument is not used; the bubble always starts at the screen's left edge.
		x = 0;
		y = top;
	}

	public final void paint(Graphics g) {
		String[] lines;
		// Example: screen width 240 and a frame 98 height of 20 give a wrap width of 240 - 80 =
		// 160; three wrapped lines with a 15-pixel line height and 12 padding make h = 57.
		int h = (lines = GameCanvas.getInstance().font.wrapText(text, GameConfig.screenWidth - (GameCanvas.fishRes.frameHeight(98) << 2), -1)).length * GameCanvas.getInstance().font.getLineHeight() + lineHeight;
		g.setColor(0);
		g.fillRect(x, y - (h >> 1), GameConfig.screenWidth, h);
		g.setColor(0xFADD01);
		g.drawRect(x - 5, y - (h >> 1), GameConfig.screenWidth + 5, h);
		// The title sits one font line above the box's top edge.
		GameCanvas.getInstance().font.drawString(g, "Enemy Help", x, y - (h >> 1) - GameCanvas.getInstance().font.getLineHeight(), 0);
		switch (bubbleType) {
		case 0xD:
			GameCanvas.fishRes.drawFrame(g, 106, x + GameCanvas.fishRes.frameWidth(106), y, 0);
			// Text starts two icon widths from the left, leaving one width of margin on each side
			// of the icon, which is centred a width in.
			GameCanvas.getInstance().font.drawString(g, text, x + (GameCanvas.fishRes.frameWidth(106) << 1), y - (h >> 1), GameConfig.screenWidth - (GameCanvas.fishRes.frameHeight(106) << 1), h, 65);
			break;
		case 0xE:
			GameCanvas.fishRes.drawFrame(g, 102, x + GameCanvas.fishRes.frameWidth(102), y, 0);
			GameCanvas.getInstance().font.drawString(g, text, x + (GameCanvas.fishRes.frameWidth(102) << 1), y - (h >> 1), GameConfig.screenWidth - (GameCanvas.fishRes.frameHeight(102) << 1), h, 65);
			break;
		case 0xF:
			GameCanvas.fishRes.drawFrame(g, 98, x + GameCanvas.fishRes.frameWidth(98), y, 0);
			GameCanvas.getInstance().font.drawString(g, text, x + (GameCanvas.fishRes.frameWidth(98) << 1), y - (h >> 1), GameConfig.screenWidth - GameCanvas.fishRes.frameHeight(98) * 3, h, 65);
			break;
		case 0x10:
			GameCanvas.fishRes.drawFrame(g, 99, x + GameCanvas.fishRes.frameWidth(99), y, 0);
			GameCanvas.getInstance().font.drawString(g, text, x + (GameCanvas.fishRes.frameWidth(99) << 1), y - (h >> 1), GameConfig.screenWidth - (GameCanvas.fishRes.frameHeight(99) << 1), h, 65);
			break;
		}
	}
}
