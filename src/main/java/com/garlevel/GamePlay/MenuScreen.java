/*
 * Runs the level-complete screen. paint draws the game-win menu except on level 0x19. Commands 0
 * and 1 both advance the level, unlock it when it matches LevelProgress.unlocked, and reset the
 * world. Command 0 then switches the canvas to UNLOADING_INGAME and command 1 to GAME_RUNNING.
 */
package com.garlevel.GamePlay;

import javax.microedition.lcdui.Graphics;

import engine.GameContext;
import level.LevelProgress;
import screens.BaseScreen;
import screens.GameListener;

public final class MenuScreen extends BaseScreen implements GameListener {
	public MenuScreen(GameContext context, String title, String message) {
		super(context, title, message);
		// The screen registers itself as its own listener so menu commands reach onCommand.
		setListener(this);
	}
	protected final void paint(Graphics g) {
		if (GameCanvas.getInstance().level.getLevel() != 0x19) {
			GameCanvas.getInstance().getGameWinMenu().paint(g);
		}
	}
	/**
	 * Key presses are ignored here.
	 */
	protected final void keyPressed(int gameAction) {
	}
	public final void setTitle(String title) {
		super.setTitle(title);
	}
	public final void onCommand(int command) {
		switch (command) {
		case 0:
			GameCanvas.getInstance().level.setLevel(GameCanvas.getInstance().level.getLevel() + 1);
			// Example: from level 0x19 the increment gives 0x1A, which fails this test, so the
			// else branch sets the level back to 0x19 and clears flagActive.
			if (GameCanvas.getInstance().level.getLevel() < 0x1A) {
				// unlockLevel is called only when the new level number equals
				// LevelProgress.unlocked.
				if (GameCanvas.getInstance().level.getLevel() == LevelProgress.unlocked) {
					LevelProgress.unlockLevel(GameCanvas.getInstance().level.getLevel());
				}
			} else {
				// already on the last level: stay there
				GameCanvas.getInstance().level.setLevel(GameCanvas.getInstance().level.getLevel() - 1);
				GameCanvas.flagActive = false;
			}
			GameCanvas.getInstance().world.reset();
			GameCanvas.getInstance().setState(GameCanvas.UNLOADING_INGAME);
			break;
		case 1:
			// Same level step as command 0; only the canvas state set at the end differs.
			GameCanvas.getInstance().level.setLevel(GameCanvas.getInstance().level.getLevel() + 1);
			if (GameCanvas.getInstance().level.getLevel() < 0x1A) {
				if (GameCanvas.getInstance().level.getLevel() == LevelProgress.unlocked) {
					LevelProgress.unlockLevel(GameCanvas.getInstance().level.getLevel());
				}
			} else {
				GameCanvas.getInstance().level.setLevel(GameCanvas.getInstance().level.getLevel() - 1);
				GameCanvas.flagActive = false;
			}
			GameCanvas.getInstance().world.reset();
			GameCanvas.getInstance().setState(GameCanvas.GAME_RUNNING);
			break;
		default:
			break;
		}
	}
}
