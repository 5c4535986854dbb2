/*
 * Walks a straight line between two integer points in fixed point, as a DDA line routine does.
 * start sets the per-step offsets, advance adds them a given number of times, and getX/getY round
 * the accumulated offsets down to whole units.
 */
package com.garlevel.util;

public final class LinearPathMover {
	private int startX, startY, endX, endY, fixedX, fixedY, stepX, stepY,
			stepCount, totalSteps;

	public final void start(int startX, int startY, int endX, int endY) {
		this.startX = startX;
		this.startY = startY;
		this.endX = endX;
		this.endY = endY;
		stepCount = fixedX = fixedY = 0;
		
		int deltaX = Math.abs(this.startX - this.endX);
		int deltaY = Math.abs(this.startY - this.endY);
		// The longer axis sets the step count, so its offset is exactly 4096 (one unit) per step;
		// e.g. (0,0) to (10,4) gives stepX 4096, stepY 1638, and advance(2) lands on (2,0).
		totalSteps = Math.max(deltaX, deltaY);
		if (totalSteps == 0) {
			// A zero-length line counts as finished at once.
			stepCount = totalSteps + 1;
			return;
		}
		// Per-step offsets kept in fixed point with 12 fractional bits.
		stepX = (deltaX << 12) / totalSteps;
		stepY = (deltaY << 12) / totalSteps;
		if (this.endX < this.startX) {
			stepX = -stepX;
		}
		if (this.endY < this.startY) {
			stepY = -stepY;
		}
	}

	public final int getX() {
		return startX + (fixedX >> 12);
	}

	public final int getY() {
		return startY + (fixedY >> 12);
	}

	public final int getEndX() {
		return endX;
	}

	public final int getEndY() {
		return endY;
	}

	public final void advance(int speed) {

		fixedX += (stepX * speed);
		fixedY += (stepY * speed);
		stepCount += speed;
	}

	public final boolean isFinished() {
		// True from the call where steps reach or pass totalSteps; advance does not clamp, so a
		// large speed carries the position past the end.
		if (stepCount >= totalSteps) {
			return true;
		} else {
			return false;
		}
	}
}
