package com.garlevel.GamePlay;

import com.garlevel.util.DistanceUtil;
import com.garlevel.util.MathUtil;

/**
 * Vortex hazard that swirls and disrupts fish.
 */
public final class Vortex extends Ship {

    private int centerX;
    private int centerY;

    private int angle;

    public Vortex(int x, int y, int type) {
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
                GameObject obj0 = (GameObject) GamePlayScreen.objects.elementAt(i);
                obj0.locked = true;
                obj0.launched = true;
                obj0.image = null;
            }
            for (int i2 = 0; i2 < GamePlayScreen.enemies.size(); i2++) {
                GameObject obj1 = (GameObject) GamePlayScreen.enemies.elementAt(i2);
                obj1.locked = true;
                obj1.launched = true;
                obj1.image = null;
            }
            for (int i3 = 0; i3 < GamePlayScreen.nets.size(); i3++) {
                Crawler net = (Crawler) GamePlayScreen.nets.elementAt(i3);
                net.exploding = true;
                net.resetPending = true;
                net.clearSprite();
            }
            GameCanvas.getInstance().world.hazard = null;
        }

        if (hidden) {
            animTimer++;
            if (animTimer > GameConfig.levelWidth) {
                animTimer = 0;
                hidden = false;
                GamePlayScreen.initialState = 0;
                GameCanvas.getInstance().world.cursor.setState(0);
                GameCanvas.getInstance();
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

            int x1 = centerX + ((GameConfig.boardY << 1) * MathUtil.cos(Math.abs(angle)) >> 14);
            int y1 = centerY + ((GameConfig.boardY << 1) * MathUtil.sin(Math.abs(angle)) >> 14);
            int x2 = centerX + ((GameConfig.boardY << 1) * MathUtil.cos(Math.abs(angle + 20)) >> 14);
            int y2 = centerY + ((GameConfig.boardY << 1) * MathUtil.sin(Math.abs(angle + 20)) >> 14);

            if (angle != 0) {
                GameCanvas.getInstance();
                ShotAimer.segments.addElement(new Line(x1, y1, x2, y2));
            }
            angle += 20;
        }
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
