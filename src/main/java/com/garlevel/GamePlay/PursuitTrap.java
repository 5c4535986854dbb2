/*
 * Drops a hazard down the screen by bottomMargin per update and removes it with clearHazard once y
 * reaches screenHeight. Touching the cursor hides it, wipes ShotAimer.segments and starts
 * animTimer. After more than levelHeight hidden updates it resets and clears the hazard. Nothing
 * happens while ShotAimer.reflecting is set.
 */
package com.garlevel.GamePlay;

import com.garlevel.util.DistanceUtil;

public final class PursuitTrap extends Ship
{
    private boolean completed;

    
    public PursuitTrap(final int x, final int y, final int type) {
        // The y argument is ignored, so every trap starts at y = 0.
        super(x, 0, type);
    }
    
    public final void update() {
        if (ShotAimer.reflecting) {
            return;
        }
        // The trap's box uses frame 64's width for both sides. The hidden check keeps a second
        // touch from clearing the path again.
        if (DistanceUtil.rectsIntersect(this.x, this.y, GameCanvas.fishRes.frameWidth(64), GameCanvas.fishRes.frameWidth(64), GameCanvas.getInstance().world.cursor.posX, GameCanvas.getInstance().world.cursor.posY, GameCanvas.getInstance().world.cursor.getWidth(), GameCanvas.getInstance().world.cursor.getHeight()) && !this.hidden) {
            this.hidden = true;
            ShotAimer.segments.removeAllElements();
            this.animTimer = 0;
            GamePlayScreen.initialState = 0;
        }
        if (this.hidden && GameCanvas.getInstance().world.cursor.getState() == 2 && !this.completed) {
            this.completed = true;
        }
        if (this.hidden) {
            ++this.animTimer;
            if (this.animTimer > GameConfig.levelHeight) {
                this.completed = false;
                this.hidden = false;
                this.animTimer = 0;
                GamePlayScreen.initialState = 0;
                GameCanvas.getInstance().world.clearHazard();
                return;
            }
        }
        if (this.y < GameConfig.screenHeight) {
            this.y += GameConfig.bottomMargin;
            return;
        }
        GameCanvas.getInstance().world.clearHazard();
    }
}
