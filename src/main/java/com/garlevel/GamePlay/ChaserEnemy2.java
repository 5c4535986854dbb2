/*
 * Drives a fish that swims a Bezier path forward, swaps in a reversed copy of that path, and
 * removes itself when it reaches the end a second time. update catches it in two ways: the player
 * cursor's circle, while a type-2 hazard is hidden and the cursor is in state 2, or the reflected
 * shot's polygon. A catch sets locked, switches to the hint animation and starts collectMover.
 * Once that animation ends, the mover carries a frame away. When the mover finishes, the score is
 * paid and the fish leaves GamePlayScreen.objects. paint shows the same stages: the free sprite,
 * the hint animation, then the moving frame.
 */
package com.garlevel.GamePlay;

import javax.microedition.lcdui.Graphics;

import com.garlevel.util.BezierPathMover;
import com.garlevel.util.DistanceUtil;
import com.garlevel.util.LinearPathMover;

import sprite.AnimSprite;

public final class ChaserEnemy2 extends GameObject {
	/**
	 * Frame rectangle of the current sprite from fishRes: x and y offsets in [0] and [1], width
	 * and height in [2] and [3]; getX and getY add the offsets to the path position to get the hit
	 * box corner.
	 */
	private int[] offsets = new int[4];
	private LinearPathMover collectMover = new LinearPathMover();
	private int hitCount;
	/**
	 * The path points are kept so update can build the reversed path from them when the first pass
	 * ends.
	 */
	private int originX, originY, ctrlAX, ctrlAY, ctrlBX, ctrlBY, endX, endY;
	private AnimSprite hintAnimation;
	/**
	 * Static, so every fish of this class pays the same total-score bonus.
	 */
	private static int scoreBonus = 1000;
	private int frameCounter;

	public ChaserEnemy2(int startX, int startY, int control1X, int control1Y, int control2X, int control2Y, int endX, int endY, int kind) {
		super(startX, startY, control1X, control1Y, control2X, control2Y, endX, endY);
		this.kind = kind;
		bounds.mode = GameConfig.cursorX;
		this.originX = startX;
		this.originY = startY;
		this.ctrlAX = control1X;
		this.ctrlAY = control1Y;
		this.ctrlBX = control2X;
		this.ctrlBY = control2Y;
		this.endX = endX;
		this.endY = endY;
		hintAnimation = new AnimSprite(GameCanvas.fishRes, 38);
	}

	public final void paint(Graphics g) {
		if (image != null) {
			if (locked) {
				if (image.isFinished()) {
					if (!collectMover.isFinished()) {
						GameCanvas.fishRes.drawFrame(g, 100, collectMover.getX(), collectMover.getY(), 0);
					}
				} else {
					image.paint(g, bounds.getX(), bounds.getY(), 0, false);
				}
			} else {
				image.paint(g, bounds.getX(), bounds.getY(), 0, true);
			}
		}
	}
	private int getX() {
		return bounds.getX() + offsets[0];
	}
	private int getY() {
		return bounds.getY() + offsets[1];
	}
	public final int getKind() {
		return super.getKind();
	}
	public final void update() {
		frameCounter++;
		// An object that was both locked and launched while it had no sprite gets the hint
		// animation here, and its mover starts toward GameConfig.cursorY instead of boardX.
		if (launched && locked && image == null) {
			launched = false;
			image = hintAnimation;
			collectMover.start(getX(), getY(), GameConfig.cursorY, GameConfig.arrowOffset);
		}
		if (locked) {
			if (collectMover.isFinished()) {
				GameCanvas.getInstance().world.addTotalScore(scoreBonus);
				// The total score grows on every catch, but the score and golden-fish counters
				// only grow when GamePlayScreen.bonusTime is 0.
				if (0 == GamePlayScreen.bonusTime) {
					GameCanvas.getInstance().world.setScore(GameCanvas.getInstance().world.getScore() + 1);
					GameCanvas.getInstance().world.setGoldenFishCount(GameCanvas.getInstance().world.getGoldenFishCount() + 1);
				}
				// The method returns right after removal, so a collected fish does not move or
				// spawn puffs.
				GamePlayScreen.objects.removeElement(this);
				return;
			}
			// The mover only advances once the hint animation has played out, so the frame leaves
			// only after the animation.
			if (image != null && image.isFinished()) {
				collectMover.advance(GameConfig.shadowOffset);
			}
		}
		// The sprite is chosen only while image is null: on the first update and after each path
		// swap clears it. Angles 90 to 270 inclusive use animation 4; all others use 5.
		if (bounds.getAngle() >= 90 && bounds.getAngle() <= 270) {
			if (image == null) {
				image = new AnimSprite(GameCanvas.fishRes, 4);
			}
		} else {
			if (image == null) {
				image = new AnimSprite(GameCanvas.fishRes, 5);
			}
		}
		if (!locked && GameCanvas.getInstance().world.hazard != null && GameCanvas.getInstance().world.hazard.getType() == 2 && GameCanvas.getInstance().world.hazard.hidden) {
			int cursorX = GameCanvas.getInstance().world.cursor.posX, cursorY = GameCanvas.getInstance().world.cursor.posY, cursorSize = GameConfig.boardWidth;
			int targetX = getX(), targetY = getY(), targetW = offsets[2], targetH = offsets[3];
			if (DistanceUtil.circleHitsRect(cursorX, cursorY, cursorSize, targetX, targetY, targetW, targetH) && GameCanvas.getInstance().world.cursor.getState() == 2) {
				locked = true;
				image = hintAnimation;
				collectMover.start(getX(), getY(), GameConfig.boardX, GameConfig.arrowOffset);
				return;
			}
		}
		// Shot catches need ShotAimer.reflecting, and the hit box is the frame rectangle from
		// offsets.
		if (rectHitsPolygon(getX(), getY(), offsets[2], offsets[3]) && ShotAimer.reflecting && !locked) {
			locked = true;
			image = hintAnimation;
			collectMover.start(getX(), getY(), GameConfig.boardX, GameConfig.arrowOffset);
			return;
		}
		if (locked) {
			return;
		}
		// Every 81st update, when randomRange(0, 3) returns 2, a Puff of this fish's kind is added
		// at the top of the path position.
		if (frameCounter > 80) {
			frameCounter = 0;
			if (bounds.getAngle() >= 90 && bounds.getAngle() <= 270) {
				if (DistanceUtil.randomRange(0, 3) == 2) {
					GamePlayScreen.particles.addElement(new Puff(getX(), bounds.getY(), kind));
				}
			} else if (DistanceUtil.randomRange(0, 3) == 2) {
				GamePlayScreen.particles.addElement(new Puff(bounds.getX() + (image.getWidth() >> 1), bounds.getY(), kind));
			}
		}
		if (bounds.isReached()) {
			// the path is run once forward and once backward before the fish leaves
			if (hitCount != 0) {
				GamePlayScreen.objects.removeElement(this);
			}
			hitCount++;
			DistanceUtil.randomRange(0, 1);
			// Start and end points are swapped and the control points reversed, so the new curve
			// retraces the old one backwards; clearing image makes the next update choose the
			// sprite for the new heading.
			bounds = new BezierPathMover(endX, endY, ctrlBX, ctrlBY, ctrlAX, ctrlAY, originX, originY, GameConfig.boardHeight);
			image = null;
		} else {
			bounds.update();
		}
		if (image != null) {
			if (!locked) {
				// While locked, offsets keep the last free frame rectangle.
				GameCanvas.fishRes.getFrameRect(image.getCurrentFrame(), offsets, 0);
			}
		}
	}
	public final BezierPathMover getBounds() {
		return super.getBounds();
	}
}
