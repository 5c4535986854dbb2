/*
 * Runs a hazard that falls down the screen until the cursor touches it. On touch it puts every
 * object, enemy and octopus into its death sequence, then spends a fixed number of ticks adding
 * segments around its center to ShotAimer.segments. Crawler tests its corners against the polygon
 * those segments form. After levelWidth ticks it clears the segments, resets the cursor state and
 * clears the world hazard.
 */
package com.garlevel.GamePlay;

import com.garlevel.util.DistanceUtil;
import com.garlevel.util.MathUtil;

/**
 * Vortex hazard that swirls and disrupts fish.
 */
public final class Vortex extends Ship {

    /**
     * Center of the ring; copied from x,y at the touch, then nudged so the ring stays on screen.
     */
    private int centerX;
    private int centerY;

    /**
     * Angle of the next segment; grows by 20 each hidden tick.
     */
    private int angle;

    public Vortex(int x, int y, int type) {
        // Starts at y 0; the y argument is not passed on.
        super(x, 0, type);
    }

    public final void update() {
        // Check if cursor touched the vortex
        if (DistanceUtil.rectsIntersect(x, y,
                GameCanvas.fishRes.frameWidth(68), GameCanvas.fishRes.frameWidth(68),
                GameCanvas.getInstance().world.cursor.posX,
                GameCanvas.getInstance().world.cursor.posY,
                GameCanvas.getInstance().world.cursor.getWidth(),
                GameCanvas.getInstance().world.cursor.getHeight()) && !hidden) {
            hidden = true;
            centerX = x;
            centerY = y;
            GameCanvas.getInstance().world.cursor.hitFlash = true;

            // Lock all objects and fish
            for (int i = 0; i < GamePlayScreen.objects.size(); i++) {
                GameObject object = (GameObject) GamePlayScreen.objects.elementAt(i);
                object.locked = true;
                object.launched = true;
                object.image = null;
            }
            for (int i = 0; i < GamePlayScreen.enemies.size(); i++) {
                GameObject enemy = (GameObject) GamePlayScreen.enemies.elementAt(i);
                enemy.locked = true;
                enemy.launched = true;
                enemy.image = null;
            }
            for (int i = 0; i < GamePlayScreen.octopuses.size(); i++) {
                Crawler octopus = (Crawler) GamePlayScreen.octopuses.elementAt(i);
                octopus.exploding = true;
                octopus.resetPending = true;
                octopus.clearSprite();
            }
            GameCanvas.getInstance().world.hazard = null;
        }

        if (hidden) {
            animTimer++;
            // After levelWidth hidden ticks the effect ends and its segments are cleared.
            if (animTimer > GameConfig.levelWidth) {
                animTimer = 0;
                hidden = false;
                GamePlayScreen.initialState = 0;
                GameCanvas.getInstance().world.cursor.setState(0);
                ShotAimer.segments.removeAllElements();
                GameCanvas.getInstance().world.clearHazard();
                return;
            }

            // Ensure center stays within screen bounds
            if (centerY + (GameConfig.boardY << 1) > GameConfig.screenHeight) {
                centerY -= GameConfig.boardY;
            }
            if (centerY - (GameConfig.boardY << 1) < 0) {
                centerY += GameConfig.boardY;
            }
            if (centerX + (GameConfig.boardY << 1) > GameConfig.screenWidth) {
                centerX -= GameConfig.boardY;
            }
            if (centerX - (GameConfig.boardY << 1) < 0) {
                centerX += GameConfig.boardY;
            }

            // Points on the ring at angle and angle + 20; shifting the product right by 14 treats
            // the sin and cos values as fixed-point with 14 fraction bits.
            int x1 = centerX + ((GameConfig.boardY << 1) * MathUtil.cos(Math.abs(angle)) >> 14);
            int y1 = centerY + ((GameConfig.boardY << 1) * MathUtil.sin(Math.abs(angle)) >> 14);
            int x2 = centerX + ((GameConfig.boardY << 1) * MathUtil.cos(Math.abs(angle + 20)) >> 14);
            int y2 = centerY + ((GameConfig.boardY << 1) * MathUtil.sin(Math.abs(angle + 20)) >> 14);

            // No segment is added on the first tick, when angle is still 0.
            if (angle != 0) {
                ShotAimer.segments.addElement(new Line(x1, y1, x2, y2));
            }
            angle += 20;
        }
        // The vortex does not fall during reflection; otherwise it moves down by bottomMargin each
        // tick and clears the hazard once past the bottom.
        if (ShotAimer.reflecting) {
            return;
        }
        if (y >= GameConfig.screenHeight) {
            GameCanvas.getInstance().world.clearHazard();
        } else {
            y += GameConfig.bottomMargin;
        }
    }
}
