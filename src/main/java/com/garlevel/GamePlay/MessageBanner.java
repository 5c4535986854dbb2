/*
 * Draws a dialog strip with a speaker portrait that slides in before the text appears. The box
 * always ends at startY and grows upward with the number of wrapped lines. In state 0 the
 * dakaruImage slides left from the right edge to startX, and the text is then drawn to its right.
 * In state 1 the boy portrait slides right from off-screen left to targetX, and the text is then
 * drawn to its left. Other states draw the box and text only. The slide advances inside paint, one
 * iconSize step per call, so paint rate sets its speed; reset restores the start positions and
 * clears both flags.
 */
package com.garlevel.GamePlay;

import javax.microedition.lcdui.Graphics;

import com.garlevel.util.DistanceUtil;

public final class MessageBanner {
	/**
	 * Padding added to the text height, 10 percent of GameConfig.verticalScale.
	 */
	public int lineSpacing = DistanceUtil.percentOf(10, GameConfig.verticalScale);
	private int currentX, currentY, targetX, targetY, startX = 0, startY;
	private boolean arrived, settled;
	String text;
	private int state;
	/**
	 * Only a non-zero state triggers reset. Setting 0 keeps the current positions and flags, so a
	 * caller wanting a fresh state-0 slide calls reset afterwards, as Grabber does.
	 */
	public final void setState(int state) {
		if (0 != state) {
			this.state = state;
			reset();
		}else
			this.state = state;
	}
	public MessageBanner(int x, int y) {
		// The state-1 portrait ends with frame 42's width flush against the right screen edge.
		targetX = GameConfig.screenWidth - GameCanvas.boyRes.frameWidth(42);
		startY = y;
		targetY = y;
		reset();
	}
	public final void reset() {
		arrived = false;
		settled = false;
		if (state == 0) {
			currentX = GameConfig.screenWidth;
			currentY = startY;
		} else {
			currentX = -GameCanvas.boyRes.frameWidth(42);
			currentY = targetY;
		}
	}
	/**
	 * Draws the box with its top at y instead of ending at startY; x is not used.
	 */
	public final void paint(Graphics g, int x, int y) {
		String[] lines;
		int h = (lines = GameCanvas.getInstance().font.wrapText(text, GameConfig.screenWidth - GameConfig.dakaruImage.getImage().getWidth(), -1)).length * GameCanvas.getInstance().font.getLineHeight() + lineSpacing;
		g.setColor(0);
		g.fillRect(0, y, GameConfig.screenWidth, h);
		g.setColor(0xFADD01);
		g.drawRect(-5, y, GameConfig.screenWidth + 5, h);
		GameCanvas.getInstance().font.drawString(g, text, 0, y, GameConfig.screenWidth, h, 65);
	}
	public final void paint(Graphics g) {
		if (state == 0) {
			String[] lines;
			int h = (lines = GameCanvas.getInstance().font.wrapText(text, GameConfig.screenWidth - GameConfig.dakaruImage.getImage().getWidth(), -1)).length * GameCanvas.getInstance().font.getLineHeight() + lineSpacing;
			g.setColor(0);
			g.fillRect(startX, startY - h, GameConfig.screenWidth, h);
			g.setColor(0xFADD01);
			g.drawRect(startX - 5, startY - h, GameConfig.screenWidth + 5, h);
			if (arrived) {
				// Anchor 36 is Graphics.BOTTOM | Graphics.LEFT, so the portrait's bottom-left
				// corner sits at the bottom-left of the box.
				g.drawImage(GameConfig.dakaruImage.getImage(), startX, startY, 36);
				GameCanvas.getInstance().font.drawString(g, text, startX + GameConfig.dakaruImage.getImage().getWidth(), startY - h, GameConfig.screenWidth - GameConfig.dakaruImage.getImage().getWidth(), h, 65);
				return;
			}
			// slide the portrait in from the right edge
			if (currentX > startX) {
				// Example: screen width 240 and iconSize 40 reach startX 0 after six paints; if
				// the width is not a multiple of the step, the portrait stops just past startX and
				// the next paint draws it at startX.
				currentX -= GameConfig.iconSize;
			}
			if (currentX <= startX) {
				arrived = true;
			}
			g.drawImage(GameConfig.dakaruImage.getImage(), currentX, currentY, 36);
		} else if (state == 1) {
			String[] lines;
			int h = (lines = GameCanvas.getInstance().font.wrapText(text, GameConfig.screenWidth - GameConfig.dakaruImage.getImage().getWidth(), -1)).length * GameCanvas.getInstance().font.getLineHeight() + lineSpacing;
			g.setColor(0);
			g.fillRect(startX, startY - h, GameConfig.screenWidth, h);
			g.setColor(0xFADD01);
			g.drawRect(startX - 5, startY - h, GameConfig.screenWidth + 5, h);
			if (settled) {
				// The boy image is centred in a cell the size of frame 42 whose bottom-left corner
				// is at targetX, targetY.
				g.drawImage(GameConfig.boyImage.getImage(), ((targetX) + (GameCanvas.boyRes.frameWidth(42) >> 1) - (GameConfig.boyImage.getImage().getWidth() >> 1)), ((targetY) - (GameCanvas.boyRes.frameHeight(42) >> 1) - (GameConfig.boyImage.getImage().getHeight() >> 1)), 0);
				GameCanvas.getInstance().font.drawString(g, text, startX, startY - h, GameConfig.screenWidth - GameCanvas.boyRes.frameHeight(42), h, 65);
				return;
			}
			// slide the portrait in from the left edge
			if (currentX < targetX) {
				currentX += GameConfig.iconSize;
			}
			if (currentX >= targetX) {
				settled = true;
			}
			// The sliding portrait is centred the same way, but on currentX, currentY.
			g.drawImage(GameConfig.boyImage.getImage(), ((currentX) + (GameCanvas.boyRes.frameWidth(42) >> 1) - (GameConfig.boyImage.getImage().getWidth() >> 1)), ((currentY) - (GameCanvas.boyRes.frameHeight(42) >> 1) - (GameConfig.boyImage.getImage().getHeight() >> 1)), 0);
		} else {
			String[] lines;
			int h = (lines = GameCanvas.getInstance().font.wrapText(text, GameConfig.screenWidth - GameConfig.dakaruImage.getImage().getWidth(), -1)).length * GameCanvas.getInstance().font.getLineHeight() + lineSpacing;
			g.setColor(0);
			g.fillRect(startX, startY - h, GameConfig.screenWidth, h);
			g.setColor(0xFADD01);
			g.drawRect(startX - 5, startY - h, GameConfig.screenWidth + 5, h);
			GameCanvas.getInstance().font.drawString(g, text, startX, startY - h, GameConfig.screenWidth, h, 65);
		}
	}
}
