/*
 * Drives one fish enemy that follows the Bezier path in bounds, picks a facing sprite from the
 * path angle, and every 80 ticks may add a Puff to GamePlayScreen.particles. Each update reads the
 * current frame's hit rectangle into hitBox and then checks two kill triggers. One is a hidden
 * type 2 hazard whose radius around the cursor covers the box while the cursor is in state 2. The
 * other is the aimer polygon while ShotAimer.reflecting is set. A kill sets locked, swaps in
 * hitSprite and starts burst. When the death sequence ends, the world totals rise and the enemy
 * removes itself from GamePlayScreen.objects.
 */
package com.garlevel.GamePlay;

import javax.microedition.lcdui.Graphics;
import com.garlevel.util.BezierPathMover;
import com.garlevel.util.DistanceUtil;
import com.garlevel.util.LinearPathMover;
import sprite.AnimSprite;

/**
 * Enemy that swims along its path and occasionally releases puffs.
 */
public final class ChaserEnemy extends GameObject {

    /**
     * Hit rectangle of the current frame: [0] and [1] are offsets from the path position, [2] is
     * the width and [3] the height. It is refreshed only while not locked, so it freezes at the
     * moment of the kill.
     */
    private int[] hitBox = new int[4];
    /**
     * Moves the burst frame once the death animation is over; its finish is one of the two ends of
     * the enemy.
     */
    private LinearPathMover burst;
    private AnimSprite hitSprite;
    /**
     * Static, so every ChaserEnemy adds the same amount to the total score.
     */
    private static int points = 100;
    /**
     * Counts update calls; it goes back to 0 each time it passes 80.
     */
    private int shotTimer;

    public ChaserEnemy(int startX, int startY, int control1X, int control1Y, int control2X, int control2Y, int endX, int endY, int flags) {
        super(startX, startY, control1X, control1Y, control2X, control2Y, endX, endY);
        kind = 5;
        bounds.mode = GameConfig.scrollY;
        new AnimSprite(GameCanvas.fishRes, 34);
        hitSprite = new AnimSprite(GameCanvas.fishRes, 37);
        burst = new LinearPathMover();
    }

    @Override
    public final void paint(Graphics g) {
        g.setColor(0xFFFFFF);
        if (image == null) {
            return;
        }
        // While locked, the death sprite plays first, then frame 109 follows burst until it
        // finishes; after that nothing is drawn.
        if (locked) {
            if (!image.isFinished()) {
                image.paint(g, bounds.getX(), bounds.getY(), 0, false);
            } else if (!burst.isFinished()) {
                GameCanvas.fishRes.drawFrame(g, 109, burst.getX(), burst.getY(), 0);
            }
        } else {
            image.paint(g, bounds.getX(), bounds.getY(), 0, true);
        }
    }

    private int getHitX() {
        return bounds.getX() + hitBox[0];
    }

    private int getHitY() {
        return bounds.getY() + hitBox[1];
    }

    @Override
    public final int getKind() {
        return super.getKind();
    }

    @Override
    public final void update() {
        shotTimer++;

        // Pending reset: start the burst animation
        if (launched && locked && image == null) {
            launched = false;
            image = hitSprite;
            burst.start(getHitX(), getHitY(), GameConfig.cursorY, GameConfig.arrowOffset);
        }

        // Destruction sequence
        if (locked) {
            // Burst finished: award points, one score and one yellow fish, then leave the list;
            // the return skips every later step.
            if (burst.isFinished()) {
                GameCanvas.getInstance().world.addTotalScore(points);
                GameCanvas.getInstance().world.setScore(GameCanvas.getInstance().world.getScore() + 1);
                GameCanvas.getInstance().world.setYellowFishCount(GameCanvas.getInstance().world.getYellowFishCount() + 1);
                GamePlayScreen.objects.removeElement(this);
                return;
            }
            if (image != null) {
                // In mode 12 the burst only moves after the death animation ends, so the finish
                // above removes the enemy; in other modes removal happens as soon as the animation
                // ends, with no score increment.
                if (GamePlayScreen.activeMode == 12) {
                    if (image.isFinished()) {
                        burst.advance(GameConfig.shadowOffset);
                    }
                } else if (image.isFinished()) {
                    GameCanvas.getInstance().world.addTotalScore(points);
                    GameCanvas.getInstance().world.setYellowFishCount(GameCanvas.getInstance().world.getYellowFishCount() + 1);
                    GameCanvas.getInstance().world.bonusPanel.yellowVisible = true;
                    GamePlayScreen.objects.removeElement(this);
                }
            }
        }

        // Angles 90 to 270 inclusive pick frame set 20, others 21; a sprite is only created while
        // image is null, so the facing is fixed at the first update and a reset keeps hitSprite.
        if (bounds.getAngle() >= 90 && bounds.getAngle() <= 270) {
            if (image == null) {
                image = new AnimSprite(GameCanvas.fishRes, 20);
            }
        } else if (image == null) {
            image = new AnimSprite(GameCanvas.fishRes, 21);
        }
        if (image != null && !locked) {
            GameCanvas.fishRes.getFrameRect(image.getCurrentFrame(), hitBox, 0);
        }

        // Active hazard of type 2: kill when within range of the cursor
        if (!locked && GameCanvas.getInstance().world.hazard != null && GameCanvas.getInstance().world.hazard.getType() == 2
                && GameCanvas.getInstance().world.hazard.hidden) {
            int boyX = GameCanvas.getInstance().world.cursor.posX;
            int boyY = GameCanvas.getInstance().world.cursor.posY;
            int size = GameConfig.boardWidth;
            int hitX = getHitX();
            int hitY = getHitY();
            int hitW = hitBox[2];
            int hitH = hitBox[3];
            // A circle of radius boardWidth around the cursor position is tested against the hit
            // rectangle; the cursor must also be in state 2.
            if (DistanceUtil.circleHitsRect(boyX, boyY, size, hitX, hitY, hitW, hitH)
                    && GameCanvas.getInstance().world.cursor.getState() == 2) {
                locked = true;
                image = hitSprite;
                burst.start(getHitX(), getHitY(), GameConfig.boardX, GameConfig.arrowOffset);
                return;
            }
        }

        // Collision with the aimer's polygon
        int hitX = getHitX();
        int hitY = getHitY();
        int hitW = hitBox[2];
        int hitH = hitBox[3];
        // Overlap kills only while ShotAimer.reflecting is set; the !locked test keeps a dying
        // enemy from restarting its burst.
        if (GameObject.rectHitsPolygon(hitX, hitY, hitW, hitH)) {
            if (ShotAimer.reflecting && !locked) {
                locked = true;
                image = hitSprite;
                burst.start(getHitX(), getHitY(), GameConfig.boardX, GameConfig.arrowOffset);
                return;
            }
        }
        // Locked enemies neither puff nor move along the path.
        if (locked) {
            return;
        }

        // Puff or movement logic
        if (shotTimer > 80) {
            shotTimer = 0;
            int angle2 = bounds.getAngle();
            // Left-facing fish release the puff at the hit box's left edge, others at half the
            // sprite width; a puff needs randomRange(0, 3) to return 2.
            if (angle2 >= 90 && angle2 <= 270) {
                if (DistanceUtil.randomRange(0, 3) == 2) {
                    GamePlayScreen.particles.addElement(new Puff(getHitX(), bounds.getY(), kind));
                }
            } else if (DistanceUtil.randomRange(0, 3) == 2) {
                GamePlayScreen.particles.addElement(new Puff(bounds.getX() + (image.getWidth() >> 1), bounds.getY(), kind));
            }
        }
        // Reaching the path end removes the enemy without any score.
        if (bounds.isReached()) {
            GamePlayScreen.objects.removeElement(this);
        } else {
            bounds.update();
        }
    }

    @Override
    public final BezierPathMover getBounds() {
        return super.getBounds();
    }
}
