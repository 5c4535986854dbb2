/*
 * Moves a point along a cubic Bezier curve from a start through two control points to an end, one
 * short straight piece at a time. Each curve sample becomes the target of a LinearPathMover, and
 * update advances that mover by a speed chosen from mode until the point enters a square around
 * the end point. getX, getY and getAngle report the state left by the latest update, so callers
 * run update once per frame before reading them.
 */
package com.garlevel.util;

import com.garlevel.GamePlay.GameConfig;

public final class BezierPathMover {
	private int[] xPoints = new int[4];
	private int[] yPoints = new int[4];
	private int x, y, progress = 0;
	private LinearPathMover segment;
	private int radius;
	private boolean reached = false;
	/**
	 * Compared in update with GameConfig.scrollY and GameConfig.cursorX to pick the speed; any
	 * other value gets radius/2.
	 */
	public int mode = GameConfig.scrollY;

	
	private int angle;

	public final int getAngle() {
		return angle;
	}

	public BezierPathMover(int startX, int startY, int control1X,
			int control1Y, int control2X, int control2Y, int endX, int endY,
			int radius) {
		this.xPoints[0] = startX;
		this.x = startX;
		this.yPoints[0] = startY;
		this.y = startY;
		this.xPoints[1] = control1X;
		this.yPoints[1] = control1Y;
		this.xPoints[2] = control2X;
		this.yPoints[2] = control2Y;
		this.xPoints[3] = endX;
		this.yPoints[3] = endY;
		this.radius = radius;
		// progress is the curve parameter t scaled by 128, so starting at 4 makes the first sample
		// t = 4/128 rather than the start point itself.
		progress += 4;
		
		this.angle=DistanceUtil.getAngle(startX, startY, endX, endY);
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
			
		// Reached means inside the square from end-radius to end+radius on both axes; e.g. end
		// (100,50) with radius 5 covers x 95..105 and y 45..55.
		int endX = xPoints[3] - radius, endY = yPoints[3] - radius, width = radius << 1, height = (radius << 1);
		reached = (x >= endX && x <= endX + width && y >= endY && y <= endY
				+ height);
		if (reached) {
		
			return;
		}
		
	
		if (segment == null || segment.isFinished()) {
			// Next point on the cubic Bezier curve, evaluated in fixed point.
			int aX = 3 * (xPoints[1] - xPoints[0]), bX = 3
					* (xPoints[2] - xPoints[1]) - aX, cX = xPoints[3]
					- xPoints[0] - aX - bX;
			int aY = 3 * (yPoints[1] - yPoints[0]), bY = 3
					* (yPoints[2] - yPoints[1]) - aY, cY = yPoints[3]
					- yPoints[0] - aY - bY;
			// aX, bX and cX are power-basis coefficients, so the point is P0 + aX*t + bX*t^2 +
			// cX*t^3 with t = progress/128; >>14 and >>7 divide by 128^2 and 128, and with
			// progress 64 (t = 0.5) this gives P0 + aX/2 + bX/4 + cX/8.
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

			// The angle follows each new piece, from the current position toward the new sample.
			this.angle=DistanceUtil.getAngle(x, y, endX, endY);
			
			segment.start(x, y, endX, endY);
		}
		// One advance unit is one step along the longer axis of the piece, so scrollY moves radius
		// units per update and cursorX 3*radius/2.
		if (mode == GameConfig.scrollY) {
			segment.advance(radius);
		} 
		else if (mode == GameConfig.cursorX) {
			segment.advance((3*radius)/2);
		}else {
			segment.advance((radius>>1));
			
		}
		x = segment.getX();
		y = segment.getY();
	}
}
