/*
 * Runs an enemy fish along one Bezier pass and removes it at the end of that pass. A fish can be
 * caught into a score, the same way as other fish: by the cursor circle during a hidden type-2
 * hazard, or by the reflected shot. It can also be carried by a Grabber, which sets carried and
 * then places posX and posY itself. Otherwise, if it touches the player's frame rectangle, it
 * pauses play, fills in the game-over menu and switches the canvas to GAME_OVER. posX and posY are
 * sampled before each path step, and paint draws at them, while hit tests use the live bounds
 * position.
 */
package com.garlevel.GamePlay;

import javax.microedition.lcdui.Graphics;

import com.garlevel.util.BezierPathMover;
import com.garlevel.util.DistanceUtil;
import com.garlevel.util.LinearPathMover;

import sprite.AnimSprite;
import widgets.ButtonWidget;
import widgets.TextWidget;

public final class EnemyFish extends GameObject {
	private int[] offsets = new int[4];
	/**
	 * Hit box from rectangle set 1 of the enemy frame, used only for the reflected-shot test;
	 * offsets holds set 0 and is used for the cursor and player tests.
	 */
	private int[] hitOffsets = new int[4];
	private AnimSprite idleAnimation;
	private boolean isKilling;
	/**
	 * Scratch buffer for the player sprite's current frame rectangle from boyRes.
	 */
	private int[] attackOffsets = new int[4];
	private LinearPathMover collectMover;
	private static int scoreBonus = 500;
	private int frameCounter;
	private AnimSprite deathAnimation;
	public EnemyFish(int startX, int startY, int control1X, int control1Y, int control2X, int control2Y, int endX, int endY, int kind) {
		super(startX, startY, control1X, control1Y, control2X, control2Y, endX, endY);
		this.kind = kind;
		bounds.mode = GameConfig.scrollY;
		idleAnimation = new AnimSprite(GameCanvas.fishRes, 37);
		collectMover = new LinearPathMover();
		posX = bounds.getX();
		posY = bounds.getY();
		deathAnimation = new AnimSprite(GameCanvas.enemyRes, 12);
	}

	public final void paint(Graphics g) {
		g.setColor(0xFFFFFF);
		if (image != null) {
			if (locked) {
				if (image.isFinished()) {
					if (!collectMover.isFinished()) {
						GameCanvas.fishRes.drawFrame(g, 106, collectMover.getX(), collectMover.getY(), 0);
					}
				} else {
					// Until the hint animation ends, the locked fish stays drawn at its last
					// sampled posX and posY.
					image.paint(g, posX, posY, 0, false);
				}
			} else {
				if (!isKilling) {
					image.paint(g, posX, posY, 0, true);
				} else {
					image.paint(g, posX, posY, 0, true);
					// While killing, the death animation is drawn over the fish at its hit box
					// corner.
					deathAnimation.paint(g, getX(), getY(), 0, true);
				}
			}
		}
	}
	/**
	 * The box is mirrored by heading. For angles 90 to 270 it is measured from the left, otherwise
	 * from the right edge. Example: path x 100, offset 10, width 30 gives 110 for the first case
	 * and 60 for the second.
	 */
	private int getX() {
		if (bounds.getAngle() >= 90 && bounds.getAngle() <= 270) {
			return bounds.getX() + offsets[0];
		} else {
			return bounds.getX() - offsets[0] - offsets[2];
		}
	}
	private int getY() {
		return bounds.getY() + offsets[1];
	}
	public final int getKind() {
		return super.getKind();
	}
	public final void update() {
		frameCounter++;
		if (launched && locked && image == null) {
			launched = false;
			image = idleAnimation;
			collectMover.start(getX(), getY(), GameConfig.cursorY, GameConfig.arrowOffset);
		}
		// The return ends every locked update here, so a caught fish neither moves nor threatens
		// the player.
		if (locked) {
			if (collectMover.isFinished()) {
				GameCanvas.getInstance().world.addTotalScore(scoreBonus);
				if (0 == GamePlayScreen.bonusTime) {
					GameCanvas.getInstance().world.setScore(GameCanvas.getInstance().world.getScore() + 1);
					GameCanvas.getInstance().world.setEnemyCount(GameCanvas.getInstance().world.getEnemyCount() + 1);
				}
				GamePlayScreen.objects.removeElement(this);
				return;
			}
			if (image != null && image.isFinished()) {
				collectMover.advance(GameConfig.shadowOffset);
			}
			return;
		}
		// While carried, update only picks the facing sprite from carriedFacingLeft, which the
		// Grabber copied from its own heading, and returns; the Grabber then writes posX and posY.
		if (carried) {
			if (carriedFacingLeft) {
				if (image == null) {
					image = new AnimSprite(GameCanvas.enemyRes, 2);
				}
			} else if (image == null) {
				image = new AnimSprite(GameCanvas.enemyRes, 6);
			}
			return;
		}
		if (bounds.getAngle() >= 90 && bounds.getAngle() <= 270) {
			if (image == null) {
				if (!isKilling) {
					image = new AnimSprite(GameCanvas.enemyRes, 2);
				} else {
					image = new AnimSprite(GameCanvas.enemyRes, 10);
				}
			}
		} else {
			if (image == null) {
				if (!isKilling) {
					image = new AnimSprite(GameCanvas.enemyRes, 6);
				} else {
					image = new AnimSprite(GameCanvas.enemyRes, 11);
				}
			}
		}
		if (image != null) {
			if (!locked) {
				GameCanvas.enemyRes.getFrameRect(image.getCurrentFrame(), offsets, 0);
			}
		}
		if (GameCanvas.getInstance().world.hazard != null && GameCanvas.getInstance().world.hazard.getType() == 2 && GameCanvas.getInstance().world.hazard.hidden) {
			int cursorX = GameCanvas.getInstance().world.cursor.posX, cursorY = GameCanvas.getInstance().world.cursor.posY, cursorSize = GameConfig.boardWidth;
			int targetX = getX(), targetY = getY(), targetW = offsets[2], targetH = offsets[3];
			if (DistanceUtil.circleHitsRect(cursorX, cursorY, cursorSize, targetX, targetY, targetW, targetH) && GameCanvas.getInstance().world.cursor.getState() == 2) {
				locked = true;
				image = idleAnimation;
				collectMover.start(getX(), getY(), GameConfig.boardX, GameConfig.arrowOffset);
				return;
			}
		}
		if (!locked) {
			// image is non-null here, because the branches above fill it whenever it is null.
			GameCanvas.enemyRes.getFrameRect(image.getCurrentFrame(), hitOffsets, 1);
		}
		if (rectHitsPolygon(bounds.getX() + hitOffsets[0], bounds.getY() + hitOffsets[1], hitOffsets[2], hitOffsets[3]) && ShotAimer.reflecting && !locked) {
			locked = true;
			image = idleAnimation;
			collectMover.start(getX(), getY(), GameConfig.boardX, GameConfig.arrowOffset);
			return;
		}
		// While a shot is reflecting the fish stands still: no kill test, no puffs and no path
		// step.
		if (ShotAimer.reflecting) {
			return;
		}
		// touching the player ends the game
		if (GameCanvas.getInstance().world.cursor.getState() != 1 && !ShotAimer.reflecting) {
			GameCanvas.boyRes.getFrameRect(GameCanvas.getInstance().world.cursor.currentSprite.getCurrentFrame(), attackOffsets, 0);
			// isKilling makes the game-over path run only once; the next branches stay false for
			// it afterwards.
			if (DistanceUtil.rectsIntersect(getX(), getY(), offsets[2], offsets[3], GameCanvas.getInstance().world.cursor.posX + attackOffsets[0], GameCanvas.getInstance().world.cursor.posY + attackOffsets[1], attackOffsets[2], attackOffsets[3]) && !isKilling && GameCanvas.getInstance().world.cursor.getState() != 1) {
				isKilling = true;
				GamePlayScreen.paused = true;
				TextWidget widget = (TextWidget) menu.MotionUtil.getWidget(GameCanvas.getInstance().getGameOverMenu(), 7);
				widget.setText(" You were Killed by an Enemy fish");
				ButtonWidget button1 = (ButtonWidget) menu.MotionUtil.getWidget(GameCanvas.getInstance().getGameOverMenu(), 3);
				button1.setSelection(3);
				menu.MotionUtil.showMenu(GameCanvas.getInstance().getGameOverMenu());
				GameCanvas.getInstance().setState(GameCanvas.GAME_OVER);
				// The death sprite faces the player: animation 10 when the cursor is left of the
				// fish, 11 otherwise.
				if (GameCanvas.getInstance().world.cursor.posX < bounds.getX()) {
					image = new AnimSprite(GameCanvas.enemyRes, 10);
					return;
				}
				image = new AnimSprite(GameCanvas.enemyRes, 11);
				return;
			}
		}
		if (frameCounter > 80) {
			frameCounter = 0;
			if (bounds.getAngle() >= 90 && bounds.getAngle() <= 270) {
				if (DistanceUtil.randomRange(0, 3) == 2) {
					GamePlayScreen.particles.addElement(new Puff(getX(), bounds.getY(), kind));
				}
			} else if (DistanceUtil.randomRange(0, 3) == 2) {
				GamePlayScreen.particles.addElement(new Puff(getX(), bounds.getY(), kind));
			}
		}
		if (bounds.isReached()) {
			GamePlayScreen.objects.removeElement(this);
			return;
		} else {
			// The position is stored before the path step, so paint draws the fish one step behind
			// bounds.
			posX = bounds.getX();
			posY = bounds.getY();
			bounds.update();
		}
	}
	public final BezierPathMover getBounds() {
		return super.getBounds();
	}
}
