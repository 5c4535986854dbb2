/*
 * Moves a projectile along a Bezier path and resolves its contact with the aimer's line segments
 * and the world hazard on each tick. While free, update advances the path and tests the segments
 * in order. Touching a segment makes it stuck, which freezes it in place and, after a hold delay,
 * cuts segments or ends a reflecting shot. A hazard hit makes it locked, and a linear animation
 * then carries its pivot to a fixed target before it leaves the shared enemies list.
 */
package com.garlevel.GamePlay;

import sprite.AnimSprite;
import com.garlevel.util.BezierPathMover;
import com.garlevel.util.DistanceUtil;
import com.garlevel.util.LinearPathMover;
import javax.microedition.lcdui.Graphics;

public final class Projectile extends GameObject {

    private AnimSprite trailSprite;
    private AnimSprite lockedSprite;
    /**
     * Index in ShotAimer.segments of the first segment found crossing the pivot box; cutting
     * removes from here down to index 0.
     */
    private int hitIndex;
    private int lifeTicks;
    /**
     * Ticks spent stuck, compared with GameConfig.crabCutDelay and reset to 0 whenever the
     * projectile is released.
     */
    private int holdCounter;
    private boolean expired;
    private boolean stuck;
    /**
     * Frame rectangle 0 of the current frame: the x and y pivot offsets, then the width and height
     * of the box tested against segments.
     */
    private int[] pivotOffsets = new int[4];
    /**
     * Frame rectangle 1 of the current frame, relative to the path position and used for the
     * hazard tests.
     */
    private int[] hitRect = new int[4];
    private LinearPathMover lockAnimation = new LinearPathMover();

    /**
     * Sprite 13 becomes the trail and sprite 37 the locked image; the flight sprite is picked
     * later in update.
     */
    public Projectile(int startX, int startY, int control1X, int control1Y, int control2X, int control2Y, int endX, int endY) {
        super(startX, startY, control1X, control1Y, control2X, control2Y, endX, endY);
        BezierPathMover path = this.bounds;
        path.mode = GameConfig.scrollY;
        int animId = 13;
        this.trailSprite = new AnimSprite(GameCanvas.fishRes, animId);
        animId = 34;
        new AnimSprite(GameCanvas.fishRes, animId);
        animId = 37;
        this.lockedSprite = new AnimSprite(GameCanvas.fishRes, animId);
    }

    // Pivot is mirrored when the path heads left (between 90 and 270).
    private int getAdjustedX() {
        // With x 100, pivotOffsets[0] 5 and width 20, this gives 125 heading right and 75 heading
        // left.
        return bounds.getAngle() >= 90 && bounds.getAngle() <= 270 ? bounds.getX() - pivotOffsets[0] - pivotOffsets[2]
                : bounds.getX() + pivotOffsets[0] + pivotOffsets[2];
    }

    private int getAdjustedY() {
        return bounds.getY() + pivotOffsets[1];
    }

    @Override
    public final void paint(Graphics graphics) {
        graphics.setColor(16711935);
        if (image != null && !expired) {
            // While locked, the locked sprite plays at the path position first, then frame 98
            // follows the lock animation until it arrives.
            if (locked) {
                if (image.isFinished()) {
                    if (!lockAnimation.isFinished()) {
                        GameCanvas.fishRes.drawFrame(graphics, 98, lockAnimation.getX(), lockAnimation.getY(), 0);
                    }
                } else {
                    image.paint(graphics, bounds.getX(), bounds.getY(), 0, false);
                }
            } else {
                image.paint(graphics, bounds.getX(), bounds.getY(), 0, true);
            }
            if (stuck) {
                trailSprite.paint(graphics, getAdjustedX(), getAdjustedY(), 0, true);
            }
        }
    }

    @Override
    public final void update() {
        int index;
        // A projectile that is locked when launched, before any sprite exists, heads for the
        // screen-width target; a hazard lock uses GameConfig.boardX instead.
        if (launched && locked && image == null) {
            launched = false;
            image = lockedSprite;
            lockAnimation.start(getAdjustedX(), getAdjustedY(), GameConfig.screenWidth, GameConfig.arrowOffset);
        }
        if (locked) {
            if (lockAnimation.isFinished()) {
                GamePlayScreen.enemies.removeElement(this);
                return;
            }
            if (image != null) {
                // In mode 1 the animation moves by GameConfig.shadowOffset per tick once the
                // locked sprite has finished; in other modes the sprite's end removes the
                // projectile.
                if (GamePlayScreen.activeMode == 1) {
                    if (image.isFinished()) {
                        lockAnimation.advance(GameConfig.shadowOffset);
                    }
                } else if (image.isFinished()) {
                    GamePlayScreen.enemies.removeElement(this);
                }
            }
        }
        // The sprite is chosen once by heading, 11 for angles from 90 to 270 and 10 otherwise, and
        // is kept if the heading later changes.
        if (bounds.getAngle() >= 90 && bounds.getAngle() <= 270) {
            if (image == null) {
                index = 11;
                image = new AnimSprite(GameCanvas.fishRes, index);
            }
            if (stuck && image == null) {
                index = 9;
                image = new AnimSprite(GameCanvas.fishRes, index);
            }
        } else {
            if (image == null) {
                index = 10;
                image = new AnimSprite(GameCanvas.fishRes, index);
            }
            if (stuck && image == null) {
                index = 9;
                image = new AnimSprite(GameCanvas.fishRes, index);
            }
        }
        if (image != null) {
            if (!locked) {
                GameCanvas.fishRes.getFrameRect(this.image.getCurrentFrame(), this.pivotOffsets, 0);
                GameCanvas.fishRes.getFrameRect(this.image.getCurrentFrame(), this.hitRect, 1);
            }
        }
        if (GameCanvas.getInstance().world.hazard != null) {
            // Hazard types 4, 3 and 1 lock the projectile only when the hazard is hidden, a
            // reflecting shot is active and the hit rectangle meets the polygon.
            if ((GameCanvas.getInstance().world.hazard.getType() == 4
                    || GameCanvas.getInstance().world.hazard.getType() == 3
                    || GameCanvas.getInstance().world.hazard.getType() == 1)
                    && GameCanvas.getInstance().world.hazard.hidden
                    && GameObject.rectHitsPolygon(bounds.getX() + this.hitRect[0], bounds.getY() + this.hitRect[1], this.hitRect[2], this.hitRect[3])
                    && ShotAimer.reflecting && !locked) {
                locked = true;
                this.image = this.lockedSprite;
                lockAnimation.start(this.getAdjustedX(), this.getAdjustedY(), GameConfig.boardX, GameConfig.arrowOffset);
                return;
            }
            // Type 2 tests a circle at the cursor, sized by GameConfig.boardWidth, and only while
            // the cursor is in state 2.
            if (GameCanvas.getInstance().world.hazard.getType() == 2
                    && GameCanvas.getInstance().world.hazard.hidden
                    && DistanceUtil.circleHitsRect(GameCanvas.getInstance().world.cursor.posX, GameCanvas.getInstance().world.cursor.posY, GameConfig.boardWidth, bounds.getX() + this.hitRect[0], bounds.getY() + this.hitRect[1], this.hitRect[2], this.hitRect[3])
                    && GameCanvas.getInstance().world.cursor.getState() == 2) {
                locked = true;
                this.image = this.lockedSprite;
                lockAnimation.start(this.getAdjustedX(), this.getAdjustedY(), GameConfig.boardX, GameConfig.arrowOffset);
                return;
            }
        }
        // Every stuck tick returns early, so neither the path nor the expiry count advances until
        // release.
        if (stuck) {
            ++holdCounter;
            if (ShotAimer.reflecting) {
                // A reflecting shot ends after the hold delay: all segments are cleared and the
                // cursor drag timer is reset.
                if (holdCounter > GameConfig.crabCutDelay) {
                    ShotAimer.segments.removeAllElements();
                    stuck = false;
                    holdCounter = 0;
                    ShotAimer.reflecting = false;
                    GameCanvas.getInstance().world.cursor.dragTimer = 0;
                    if (GameCanvas.getInstance().world.hazard != null) {
                        // A hidden type-4 hazard advances the cursor phase and rebuilds its
                        // segments, returning before initialState is reset; a hidden type-3 hazard
                        // is removed.
                        if (GameCanvas.getInstance().world.hazard.hidden
                                && GameCanvas.getInstance().world.hazard.getType() == 4) {
                            GameCanvas.getInstance().world.cursor.phase = GameCanvas.getInstance().world.cursor.phase + 1;
                            GameCanvas.getInstance().world.cursor.spawnSegments();
                            GameCanvas.getInstance().world.cursor.closeNetIfCrossed();
                            return;
                        } else if (GameCanvas.getInstance().world.hazard.hidden
                                && GameCanvas.getInstance().world.hazard.getType() == 3) {
                            GameCanvas.getInstance().world.hazard = null;
                        }
                    }
                    GamePlayScreen.initialState = 0;
                }
                return;
            } else {
                if (ShotAimer.segments.isEmpty()) {
                    stuck = false;
                    holdCounter = 0;
                    return;
                }
                if (holdCounter > GameConfig.crabCutDelay) {
                    // Drop every segment up to and including the one that was hit.
                    for (index = this.hitIndex; index >= 0; --index) {
                        // Removing in descending order keeps lower indices valid: with hitIndex 2
                        // and five segments, 2, 1 and 0 go, and the old 3 and 4 remain.
                        if (index < ShotAimer.segments.size()) {
                            ShotAimer.segments.removeElementAt(index);
                        }
                    }
                    stuck = false;
                    holdCounter = 0;
                }
                return;
            }
        } else {
            boolean hitSegment;
            index = 0;
            while (true) {
                if (index < ShotAimer.segments.size()) {
                    int x1 = ((Line) ShotAimer.segments.elementAt(index)).x1;
                    int y1 = ((Line) ShotAimer.segments.elementAt(index)).y1;
                    int x2 = ((Line) ShotAimer.segments.elementAt(index)).x2;
                    int y2 = ((Line) ShotAimer.segments.elementAt(index)).y2;
                    int rectX = this.getAdjustedX();
                    int rectY = this.getAdjustedY();
                    int rectWidth = this.pivotOffsets[2];
                    // The box is the pivot position with width pivotOffsets[2] and height
                    // pivotOffsets[3]; the first crossing segment wins.
                    if (!Line.intersectsRect(x1, y1, x2, y2, rectX, rectY, rectWidth, this.pivotOffsets[3])) {
                        ++index;
                        continue;
                    }

                    hitIndex = index;
                    hitSegment = true;
                } else {
                    hitSegment = false;
                }
                break;
            }

            if (hitSegment) {
                if (!stuck) {
                    stuck = true;
                }
            }
            // Reaching the path end marks the projectile expired, which also stops paint from
            // drawing it.
            if (!bounds.isReached()) {
                bounds.update();
            } else {
                expired = true;
            }
            if (expired) {
                ++lifeTicks;
                // Removal comes on the tick where lifeTicks reaches 76, and a new enemy is spawned
                // to take its place.
                if (lifeTicks > 75) {
                    GamePlayScreen.enemies.removeElement(this);
                    GamePlayScreen.spawnEnemy();
                }
            }
        }
    }
}
