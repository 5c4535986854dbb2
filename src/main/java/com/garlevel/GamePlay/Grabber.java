/*
 * Moves a grabber along a Bezier path. While it is empty, it looks for prey: any non-exploding
 * Crawler in GamePlayScreen.octopuses, or any unlocked object of kind 13 or 14 in
 * GamePlayScreen.objects that has a sprite. The first hit is taken out of its list and held. The
 * grabber then swaps to its carrying sprite and stops searching. Each later update runs the held
 * object's update and pins it to the grabber's hit box corner, and paint draws it beneath the
 * grabber. At the path end the grabber resets the fish timer and removes itself, and the held
 * object goes with it.
 */
package com.garlevel.GamePlay;

import javax.microedition.lcdui.Graphics;

import com.garlevel.util.BezierPathMover;
import com.garlevel.util.DistanceUtil;
import com.garlevel.util.LinearPathMover;

import sprite.AnimSprite;

public final class Grabber extends GameObject {
	private int[] offsets = new int[4];
	/**
	 * Scratch buffer refilled with each candidate's frame rectangle during the search.
	 */
	private int[] hitOffsets;
	private boolean isCaught = false;
	private boolean facingLeft;
	private GameObject caughtObject;
	private Crawler chainSprite;
	public Grabber(int startX, int startY, int control1X, int control1Y, int control2X, int control2Y, int endX, int endY, int kind) {
		super(startX, startY, control1X, control1Y, control2X, control2Y, endX, endY);
		new LinearPathMover();
		this.kind = kind;
		// Only kind 11 gets the scrollY path mode; other kinds keep whatever mode the base class
		// gave.
		if (kind == 11) {
			bounds.mode = GameConfig.scrollY;
		}
		hitOffsets = new int[4];
	}

	public final void paint(Graphics g) {
		g.setColor(0xFFFFFF);
		if (image != null) {
			if (isCaught) {
				if (caughtObject != null) {
					caughtObject.paint(g);
				}
				if (chainSprite != null) {
					chainSprite.paint(g);
				}
			}
			image.paint(g, bounds.getX(), bounds.getY(), 0, true);
		}
	}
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
		if (bounds.getAngle() >= 90 && bounds.getAngle() <= 270) {
			if (image == null) {
				if (!isCaught) {
					image = new AnimSprite(GameCanvas.mermaidRes, 0);
				} else {
					image = new AnimSprite(GameCanvas.mermaidRes, 2);
				}
			}
			// facingLeft is refreshed every update and copied into a caught object's
			// carriedFacingLeft, which EnemyFish uses to pick sprite 2 or 6.
			facingLeft = true;
		} else {
			if (image == null) {
				if (!isCaught) {
					image = new AnimSprite(GameCanvas.mermaidRes, 1);
				} else {
					image = new AnimSprite(GameCanvas.mermaidRes, 3);
				}
			}
			facingLeft = false;
		}
		if (!isCaught) {
			// Each search loop returns at its first hit, so removing the element from the Vector
			// inside the loop never skips an entry.
			for (int i = 0; i < GamePlayScreen.octopuses.size(); i++) {
				if (!((Crawler) GamePlayScreen.octopuses.elementAt(i)).exploding) {
					GameCanvas.fishRes.getFrameRect(((Crawler) GamePlayScreen.octopuses.elementAt(i)).sprite.getCurrentFrame(), hitOffsets, 0);
					if (DistanceUtil.rectsIntersect(getX(), getY(), offsets[2], offsets[3], ((Crawler) GamePlayScreen.octopuses.elementAt(i)).getPosX() + hitOffsets[0], ((Crawler) GamePlayScreen.octopuses.elementAt(i)).getPosY() + hitOffsets[1], hitOffsets[2], hitOffsets[3])) {
						((Crawler) GamePlayScreen.octopuses.elementAt(i)).stopped = true;
						chainSprite = (Crawler) GamePlayScreen.octopuses.elementAt(i);
						GamePlayScreen.octopuses.removeElement(chainSprite);
						// Clearing image makes the next update pick carrying animation 2 or 3 for
						// the current heading.
						image = null;
						isCaught = true;
						return;
					}
				}
			}
			for (int i = 0; i < GamePlayScreen.objects.size(); i++) {
				if ((((GameObject) GamePlayScreen.objects.elementAt(i)).getKind() == 14 || ((GameObject) GamePlayScreen.objects.elementAt(i)).getKind() == 13) && !((GameObject) GamePlayScreen.objects.elementAt(i)).locked
						&& ((GameObject) GamePlayScreen.objects.elementAt(i)).image != null) {
					// Uses rectangle set 1 of the enemy frame, the same set EnemyFish uses for its
					// shot hit box, placed at the object's sampled posX and posY.
					GameCanvas.enemyRes.getFrameRect(((GameObject) GamePlayScreen.objects.elementAt(i)).image.getCurrentFrame(), hitOffsets, 1);
					if (DistanceUtil.rectsIntersect(getX(), getY(), offsets[2], offsets[3], ((GameObject) GamePlayScreen.objects.elementAt(i)).posX + hitOffsets[0], ((GameObject) GamePlayScreen.objects.elementAt(i)).posY + hitOffsets[1], hitOffsets[2], hitOffsets[3])) {
						((GameObject) GamePlayScreen.objects.elementAt(i)).carried = true;
						((GameObject) GamePlayScreen.objects.elementAt(i)).carriedFacingLeft = facingLeft;
						((GameObject) GamePlayScreen.objects.elementAt(i)).image = null;
						image = null;
						isCaught = true;
						caughtObject = (GameObject) GamePlayScreen.objects.elementAt(i);
						GamePlayScreen.objects.removeElement(caughtObject);
						return;
					}
				}
			}
		}
		// a caught object is carried along with the grabber
		if (isCaught) {
			if (caughtObject != null) {
				// update runs before the position is written, so the grabber's values win over
				// anything the object set itself.
				caughtObject.update();
				caughtObject.posX = getX();
				caughtObject.posY = getY();
			}
			if (chainSprite != null) {
				chainSprite.update();
				chainSprite.setPosX(getX());
				chainSprite.setPosY(getY());
			}
		}
		if (image != null) {
			// offsets stays all zero until the first update with a sprite, so the first search
			// uses the bare path position as the box corner.
			GameCanvas.mermaidRes.getFrameRect(image.getCurrentFrame(), offsets, 0);
		}
		if (bounds.isReached()) {
			// On level 0x11 the end of the grabber's run clears the level's flipped flag.
			if (GameCanvas.getInstance().level.getLevel() == 0x11) {
				GameCanvas.getInstance().world.level.flipped = false;
			}
			GameCanvas.getInstance().world.resetFishTimer(0);
			GamePlayScreen.objects.removeElement(this);
			// On level 20, if a hint is still pending, the hint at messageIndex is loaded into the
			// dialog. It is shown in the message sub-state, and hasHint is cleared so it appears
			// only once.
			if (GameCanvas.getInstance().level.getLevel() == 20 && GameCanvas.getInstance().world.level.hasHint) {
				GameCanvas.getInstance().world.dialog.setState(GameCanvas.getInstance().world.level.hintIds[GameCanvas.getInstance().world.messageIndex]);
				GameCanvas.getInstance().world.dialog.reset();
				GameCanvas.getInstance().world.dialog.text = GameCanvas.getInstance().world.level.hints[GameCanvas.getInstance().world.messageIndex];
				GameCanvas.getInstance().world.level.hasHint = false;
				GameCanvas.getInstance().world.setSubState(GamePlayScreen.STATE_MESSAGE);
			}
			caughtObject = null;
			chainSprite = null;
		} else {
			bounds.update();
		}
	}
	public final BezierPathMover getBounds() {
		return super.getBounds();
	}
}
