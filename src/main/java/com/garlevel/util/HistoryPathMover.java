/*
 * Steers a point toward a moving target by rebuilding a cubic Bezier curve each time its current
 * straight piece ends. Each curve starts at the current position and uses the three latest points
 * from pushHistory as control and end points, and only its first sample (t = 4/128) is used before
 * the next rebuild. A LinearPathMover walks each piece, and update stops once the point is within
 * radius, on both axes, of the current curve's end point. A stall check restarts the piece
 * straight toward that point when the position has not changed.
 */
package com.garlevel.util;

import com.garlevel.GamePlay.GameConfig;

public final class HistoryPathMover {
	private int[] xPoints = new int[4];
	private int[] yPoints = new int[4];
	/**
	 * Sliding window of the three latest target points, oldest first; seeded with the
	 * constructor's control and end points.
	 */
	private int[] historyX = new int[3];
	private int[] historyY = new int[3];
	private int x, y, progress = 0;
	private LinearPathMover segment;
	private int radius;
	private boolean reached = false;
	/**
	 * Static, so one value sets the speed of every instance.
	 */
	public static int mode = GameConfig.scrollY;
	private int lastX = -1, lastY = -1;
	private boolean flip = false;

	public HistoryPathMover(int startX, int startY, int control1X,
			int control1Y, int control2X, int control2Y, int endX, int endY,
			int radius) {
		this.xPoints[0] = startX;
		this.x = startX;
		this.yPoints[0] = startY;
		this.y = startY;
		this.historyX[0] = this.xPoints[1] = control1X;
		this.historyY[0] = this.yPoints[1] = control1Y;
		this.historyX[1] = this.xPoints[2] = control2X;
		this.historyY[1] = this.yPoints[2] = control2Y;
		this.historyX[2] = this.xPoints[3] = endX;
		this.historyY[2] = this.yPoints[3] = endY;
		this.radius = radius;
		progress += 4;
		DistanceUtil.getAngle(startX, startY, control1X, control1Y);
	}

	public final int getX() {
		return x;
	}

	public final int getY() {
		return y;
	}

	public final boolean isReached() {
		return reached;
	}

	public final void update() {
		int endX = xPoints[3] - radius, endY = yPoints[3] - radius, width = radius << 1, height = (radius << 1);
		reached = (x >= endX && x <= endX + width && y >= endY && y <= endY
				+ height);
		if (reached) {
			return;
		}
		// The rebuild copies the window into points 1..3 and re-anchors point 0 at the current
		// position, so pushed points take effect here rather than at once.
		if (segment == null || segment.isFinished()) {
			// New curve.
			for (int i = 1; i <= 3; ++i) {
				this.xPoints[i] = historyX[i - 1];
				this.yPoints[i] = historyY[i - 1];
			}
			this.xPoints[0] = x;
			this.yPoints[0] = y;
			// Reset to the first sample on every rebuild.
			this.progress = 4;
			int aX = 3 * (xPoints[1] - xPoints[0]), bX = 3
					* (xPoints[2] - xPoints[1]) - aX, cX = xPoints[3]
					- xPoints[0] - aX - bX;
			int aY = 3 * (yPoints[1] - yPoints[0]), bY = 3
					* (yPoints[2] - yPoints[1]) - aY, cY = yPoints[3]
					- yPoints[0] - aY - bY;
			endX = xPoints[0]
					+ ((((cX * progress * progress >> 14) + (bX * progress >> 7) + aX)
							* progress >> 7));
			endY = yPoints[0]
					+ ((((cY * progress * progress >> 14) + (bY * progress >> 7) + aY)
							* progress >> 7));
			progress += 4;
			if (segment == null) {
				segment = new LinearPathMover();
			}
			DistanceUtil.getAngle(x, y, endX, endY);
			segment.start(x, y, endX, endY);
		}
		if (mode == GameConfig.scrollY) {
			// scrollY moves radius steps per update; any other mode moves a single step.
			segment.advance(radius);
		} else {
			segment.advance(1);
		}
		// Every other update remembers the position to detect a stalled segment.
		if (flip) {
			lastX = x;
			lastY = y;
		}
		flip = !flip;
		x = segment.getX();
		y = segment.getY();
		// lastX/lastY are captured before the move on every second update, so the new position is
		// checked against one from one or two updates earlier; if equal, the piece restarts from
		// here to the window's newest point.
		if (lastX == x && lastY == y) {
			segment.start(x, y, xPoints[3], yPoints[3]);
		}
	}

	/**
	 * Drops the oldest entry and appends the new point at index 2; e.g. window A,B,C becomes
	 * B,C,D.
	 */
	public final void pushHistory(int historicalX, int historicalY) {
		historyX[0] = historyX[1];
		historyX[1] = historyX[2];
		historyX[2] = historicalX;
		historyY[0] = historyY[1];
		historyY[1] = historyY[2];
		historyY[2] = historicalY;
	}
}
