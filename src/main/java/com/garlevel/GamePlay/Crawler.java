/*
 * Runs one octopus enemy that chases the player cursor. Each update pushes the cursor position
 * into a HistoryPathMover and copies the mover's point into posX and posY. When the mover reaches
 * its end, a new one is built from the current position through two random screen points to the
 * cursor. Before it moves, the crawler tests its frame-box corners against the ShotAimer.segments
 * polygon and checks for a hidden type 2 hazard around the cursor; either one starts the death
 * sequence. Touching the cursor ends the game instead. The death sequence plays the dead sprite
 * and the path burst, then adds score and removes the crawler from GamePlayScreen.octopuses.
 */
package com.garlevel.GamePlay;

import javax.microedition.lcdui.Graphics;
import menu.MotionUtil;
import widgets.ButtonWidget;
import widgets.TextWidget;
import com.garlevel.util.DistanceUtil;
import com.garlevel.util.HistoryPathMover;
import com.garlevel.util.LinearPathMover;
import com.garlevel.util.MathUtil;
import sprite.AnimSprite;

/**
 * Crawler enemy that uses HistoryPathMover to follow the cursor,
 * then picks a new random path each time it arrives.
 */
public final class Crawler {

    // Explosion state
    boolean exploding;
    /**
     * Replaced rather than reset each time it reaches its end; posX and posY copy its point after
     * every update.
     */
    private HistoryPathMover mover;
    /**
     * Carries the burst frame after the death animation; its finish removes the crawler.
     */
    private LinearPathMover path;
    AnimSprite sprite;
    private AnimSprite deadSprite;

    /**
     * Frame box from fishRes rect index 0: [0] and [1] are offsets from posX and posY, [2] is the
     * width and [3] the height; used for the polygon test and the burst start.
     */
    private int[] bounds;
    /**
     * Frame box from rect index 1, used only for the contact test with the cursor.
     */
    private int[] targetBounds;
    /**
     * Holds the cursor's current frame box read from boyRes.
     */
    private int[] hitBox;
    private int posX;
    private int posY;
    /**
     * Vortex sets this together with exploding and a null sprite; update then restarts the death
     * sequence with deadSprite.
     */
    public boolean resetPending;
    /**
     * When set, update returns right after the death handling and does nothing else.
     */
    boolean stopped;

    // --- Accessors ---
    public final int getPosX() {
        return posX;
    }

    public final int getPosY() {
        return posY;
    }

    /**
     * Leaves paint drawing nothing until update assigns the dead sprite again.
     */
    public final void clearSprite() {
        sprite = null;
    }

    public final void setPosX(int value) {
        posX = value;
    }

    public final void setPosY(int value) {
        posY = value;
    }

    // --- Hitbox helpers ---
    private int getLeft() {
        return posX + bounds[0];
    }

    private int getTop() {
        return posY + bounds[1];
    }

    public Crawler(int startX, int startY, int control1X, int control1Y, int control2X, int control2Y, int endX, int endY) {
        mover = new HistoryPathMover(startX, startY, control1X, control1Y, control2X, control2Y, endX, endY, GameConfig.boardHeight);
        // mode is static, so this sets it for every HistoryPathMover, not just this one.
        HistoryPathMover.mode = GameConfig.scrollY;
        sprite = new AnimSprite(GameCanvas.fishRes, 8);
        bounds = new int[4];
        targetBounds = new int[4];
        hitBox = new int[4];
        path = new LinearPathMover();
        deadSprite = new AnimSprite(GameCanvas.fishRes, 37);
        // Seeds the position so paint has a point before the first update.
        posX = mover.getX();
        posY = mover.getY();
    }

    public final void paint(Graphics g) {
        g.setColor(0xFF0000);
        if (sprite == null) {
            return;
        }
        // While exploding, the death sprite plays first, then frame 99 follows the path until it
        // ends.
        if (exploding) {
            if (!sprite.isFinished()) {
                sprite.paint(g, posX, posY, 0, false);
            } else if (!path.isFinished()) {
                GameCanvas.fishRes.drawFrame(g, 99, path.getX(), path.getY(), 0);
            }
        } else {
            sprite.paint(g, posX, posY, 0, true);
        }
    }

    public final void update() {
        // Read the sprite's collision bounds
        if (!exploding) {
            // Frozen while exploding, so getLeft and getTop still give the box of the last live
            // frame.
            GameCanvas.fishRes.getFrameRect(sprite.getCurrentFrame(), bounds, 0);
        }

        // Pending reset: start the death animation
        if (resetPending && exploding && sprite == null) {
            resetPending = false;
            sprite = deadSprite;
            path.start(getLeft(), getTop(), GameConfig.cursorY, GameConfig.arrowOffset);
        }

        // Destruction animation sequence
        if (exploding) {
            // Each branch scores once and removes the crawler. In mode 13 the path advances by
            // shadowOffset after the animation, and removal waits for the path to finish. In other
            // modes removal happens when the animation ends. The octopus count only rises while
            // bonusTime is 0.
            if (!path.isFinished()) {
                // With no sprite there is nothing to play, so the crawler waits.
                if (sprite == null) {
                    return;
                }
                if (GamePlayScreen.activeMode != 13) {
                    if (sprite.isFinished()) {
                        GameCanvas.getInstance().world.setScore(GameCanvas.getInstance().world.getScore() + 1);
                        if (0 == GamePlayScreen.bonusTime) {
                            GameCanvas.getInstance().world.setOctopusCount(GameCanvas.getInstance().world.getOctopusCount() + 1);
                        }
                        GamePlayScreen.octopuses.removeElement(this);
                    }
                } else if (sprite.isFinished()) {
                    path.advance(GameConfig.shadowOffset);
                }
            } else {
                GameCanvas.getInstance().world.setScore(GameCanvas.getInstance().world.getScore() + 1);
                if (0 == GamePlayScreen.bonusTime) {
                    GameCanvas.getInstance().world.setOctopusCount(GameCanvas.getInstance().world.getOctopusCount() + 1);
                }
                GamePlayScreen.octopuses.removeElement(this);
            }
            // Every exploding tick ends here, so a dying crawler neither moves nor collides.
            return;
        }

        if (stopped) {
            return;
        }

        // Test each corner of the box against the aimer's polygon
        int leftX = posX + bounds[0];
        int topY = posY + bounds[1];
        int boxWidth = bounds[2];
        int boxHeight = bounds[3];
        
        int x3 = boxWidth;
        int y3 = topY;
        int x2 = leftX;
        int topLeftIn = 0;
        int topRightIn = 0;
        int bottomLeftIn = 0;
        int bottomRightIn = 0;
        // x2Width and x2WidthEnd are the right edge, y2 and y2End the bottom edge; x2 and x are
        // the left edge, y3 and y the top.
        int x2Width = x2 + x3;
        int y = topY;
        int x = leftX;
        int y2 = topY + boxHeight;
        int x2WidthEnd = x2 + x3;
        int y2End = topY + boxHeight;
        int idx = 0;

        // Example: vertices (0,0),(10,0),(10,10),(0,10) and corner (5,5); only edge (10,0)-(10,10)
        // crosses y 5 right of the corner, at x 10, so the flag ends at 1. With no segments the
        // loops never run and all flags stay 0.
        int lastIdx = ShotAimer.segments.size() - 1;
        while (true) {
            if (idx >= ShotAimer.segments.size()) {
                break;
            }
            int curX = ((Line) ShotAimer.segments.elementAt(idx)).x1;
            int lastX = ((Line) ShotAimer.segments.elementAt(lastIdx)).x1;
            int curY = ((Line) ShotAimer.segments.elementAt(idx)).y1;
            int lastY = ((Line) ShotAimer.segments.elementAt(lastIdx)).y1;
            
            // The && only reaches the division when curY and lastY lie on opposite sides of y3, so
            // lastY - curY is never zero there.
            if ((curY > y3) != (lastY > y3) && x2 < (lastX - curX) * (y3 - curY) / (lastY - curY) + curX) {
                topLeftIn = (topLeftIn != 0) ? 0 : 1;
            }
            lastIdx = idx++;
        }
        
        idx = 0;
        lastIdx = ShotAimer.segments.size() - 1;
        while (true) {
            if (idx >= ShotAimer.segments.size()) {
                break;
            }
            int curX = ((Line) ShotAimer.segments.elementAt(idx)).x1;
            int lastX = ((Line) ShotAimer.segments.elementAt(lastIdx)).x1;
            int curY = ((Line) ShotAimer.segments.elementAt(idx)).y1;
            int lastY = ((Line) ShotAimer.segments.elementAt(lastIdx)).y1;
            
            if ((curY > y) != (lastY > y) && x2Width < (lastX - curX) * (y - curY) / (lastY - curY) + curX) {
                topRightIn = (topRightIn != 0) ? 0 : 1;
            }
            lastIdx = idx++;
        }
        
        idx = 0;
        lastIdx = ShotAimer.segments.size() - 1;
        while (true) {
            if (idx >= ShotAimer.segments.size()) {
                break;
            }
            int curX = ((Line) ShotAimer.segments.elementAt(idx)).x1;
            int lastX = ((Line) ShotAimer.segments.elementAt(lastIdx)).x1;
            int curY = ((Line) ShotAimer.segments.elementAt(idx)).y1;
            int lastY = ((Line) ShotAimer.segments.elementAt(lastIdx)).y1;
            
            if ((curY > y2) != (lastY > y2) && x < (lastX - curX) * (y2 - curY) / (lastY - curY) + curX) {
                bottomLeftIn = (bottomLeftIn != 0) ? 0 : 1;
            }
            lastIdx = idx++;
        }
        
        idx = 0;
        lastIdx = ShotAimer.segments.size() - 1;
        while (true) {
            if (idx >= ShotAimer.segments.size()) {
                break;
            }
            int curX = ((Line) ShotAimer.segments.elementAt(idx)).x1;
            int lastX = ((Line) ShotAimer.segments.elementAt(lastIdx)).x1;
            int curY = ((Line) ShotAimer.segments.elementAt(idx)).y1;
            int lastY = ((Line) ShotAimer.segments.elementAt(lastIdx)).y1;
            
            if ((curY > y2End) != (lastY > y2End) && x2WidthEnd < (lastX - curX) * (y2End - curY) / (lastY - curY) + curX) {
                bottomRightIn = (bottomRightIn != 0) ? 0 : 1;
            }
            lastIdx = idx++;
        }

        // One corner inside the polygon is enough, but it kills only while ShotAimer.reflecting is
        // set.
        boolean hullCollision = (topLeftIn != 0 || topRightIn != 0 || bottomLeftIn != 0 || bottomRightIn != 0);
        if (hullCollision && ShotAimer.reflecting && !exploding) {
            exploding = true;
            sprite = deadSprite;
            path.start(getLeft(), getTop(), GameConfig.boardX, GameConfig.arrowOffset);
            return;
        }

        // Active hazard of type 2: kill when within range of the cursor
        if (GameCanvas.getInstance().world.hazard != null && GameCanvas.getInstance().world.hazard.getType() == 2
                && GameCanvas.getInstance().world.hazard.hidden && !exploding) {
            int boyX = GameCanvas.getInstance().world.cursor.posX;
            int boyY = GameCanvas.getInstance().world.cursor.posY;
            int size = GameConfig.boardWidth;
            // Distance is measured from the mover's point, not the frame box, and compared with
            // boardWidth: dx 30 and dy 40 give 2500 under the root, which is 50.
            int curSpriteX = mover.getX();
            int curSpriteY = mover.getY();
            int dx = boyX - curSpriteX;
            int dy = boyY - curSpriteY;
            int dist = MathUtil.sqrt(dx * dx + dy * dy);
            boolean inRadius = dist <= size;
            if (inRadius && GameCanvas.getInstance().world.cursor.getState() == 2) {
                exploding = true;
                sprite = deadSprite;
                path.start(getLeft(), getTop(), GameConfig.boardX, GameConfig.arrowOffset);
                return;
            }
        }

        // While reflecting with the cursor in state 2, the crawler holds still and cannot touch
        // the cursor.
        if (ShotAimer.reflecting && GameCanvas.getInstance().world.cursor.getState() == 2) {
            return;
        }

        // Check collision with player cursor
        if (GameCanvas.getInstance().world.cursor.getState() != 1 && !ShotAimer.reflecting) {
            GameCanvas.boyRes.getFrameRect(GameCanvas.getInstance().world.cursor.currentSprite.getCurrentFrame(), hitBox, 0);
            GameCanvas.fishRes.getFrameRect(sprite.getCurrentFrame(), targetBounds, 1);
            
            int hitX = posX + targetBounds[0];
            int hitY = posY + targetBounds[1];
            int hitW = targetBounds[2];
            int hitH = targetBounds[3];
            
            int playerX = GameCanvas.getInstance().world.cursor.posX + hitBox[0];
            int playerY = GameCanvas.getInstance().world.cursor.posY + hitBox[1];
            int playerW = hitBox[2];
            int playerH = hitBox[3];
            
            if (DistanceUtil.rectsIntersect(hitX, hitY, hitW, hitH, playerX, playerY, playerW, playerH)) {
                TextWidget deathMsg = (TextWidget) MotionUtil.getWidget(GameCanvas.getInstance().getGameOverMenu(), 7);
                deathMsg.setText(" You were Killed by an Octopus");
                ButtonWidget finishBtn = (ButtonWidget) MotionUtil.getWidget(GameCanvas.getInstance().getGameOverMenu(), 3);
                finishBtn.setSelection(1);
                MotionUtil.showMenu(GameCanvas.getInstance().getGameOverMenu());
                GameCanvas.getInstance().setState(GameCanvas.GAME_OVER);
                return;
            }
        }

        // Movement updates
        if (!mover.isReached()) {
            ShotAimer cursorForX = GameCanvas.getInstance().world.cursor;
            ShotAimer cursorForY = GameCanvas.getInstance().world.cursor;
            int targetX = cursorForX.posX;
            // Aims half the cursor sprite's height above the cursor's posY.
            int targetY = cursorForY.posY - (GameCanvas.getInstance().world.cursor.currentSprite.getHeight() >> 1);
            // The target is pushed before update so the mover steps with the newest cursor point.
            mover.pushHistory(targetX, targetY);
            mover.update();
            posX = mover.getX();
            posY = mover.getY();
        } else {
            ShotAimer cursorForX = GameCanvas.getInstance().world.cursor;
            ShotAimer cursorForY = GameCanvas.getInstance().world.cursor;
            // The new path ends at the cursor's current point; posX and posY only change on the
            // next update.
            mover = new HistoryPathMover(posX, posY, 
                    DistanceUtil.randomRange(0, GameConfig.screenWidth), 
                    DistanceUtil.randomRange(0, GameConfig.screenHeight), 
                    DistanceUtil.randomRange(0, GameConfig.screenWidth), 
                    DistanceUtil.randomRange(0, GameConfig.screenHeight), 
                    cursorForX.posX, cursorForY.posY, GameConfig.boardHeight);
        }
    }
}
