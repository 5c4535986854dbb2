/*
 * Makes a pickup that falls straight down from the top of the screen by GameConfig.bottomMargin
 * per update and clears the world hazard once it is below the screen. On its first contact with
 * the cursor it hides itself, sets GamePlayScreen.initialState to 0 and clears all ShotAimer
 * segments. It does nothing while a shot is reflecting.
 */
package com.garlevel.GamePlay;

import com.garlevel.util.DistanceUtil;

public final class TimedPickup extends Ship {
	public TimedPickup(int startX, int startY, int kind) {
		// startY is ignored; the pickup always starts at y 0.
		super(startX, 0, kind);
	}
	public final void update() {
		if (ShotAimer.reflecting) {
			return;
		}
		// The hit box is a square whose side is frame 66's width, tested against the cursor's box;
		// hidden makes the effect happen only once.
		if (DistanceUtil.rectsIntersect(x, y, GameCanvas.fishRes.frameWidth(66), GameCanvas.fishRes.frameWidth(66), GameCanvas.getInstance().world.cursor.posX, GameCanvas.getInstance().world.cursor.posY, GameCanvas.getInstance().world.cursor.getWidth(), GameCanvas.getInstance().world.cursor.getHeight()) && !hidden) {
			hidden = true;
			GamePlayScreen.initialState = 0;
			ShotAimer.segments.removeAllElements();
		}
		if (y < GameConfig.screenHeight) {
			y += GameConfig.bottomMargin;
		} else {
			GameCanvas.getInstance().world.clearHazard();
		}
	}
}
