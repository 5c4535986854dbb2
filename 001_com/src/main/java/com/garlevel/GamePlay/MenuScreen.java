package com.garlevel.GamePlay;

import javax.microedition.lcdui.Graphics;

import engine.GameContext;
import progress.LevelProgress;
import screens.BaseScreen;
import screens.GameListener;

public final class MenuScreen extends BaseScreen implements GameListener {
	public MenuScreen(GameContext context, String title, String message) {
		super(context, title, message);
		setListener(this);
	}
	protected final void paintScreen(Graphics g) {
		if (GameCanvas.getInstance().levelSelectMenu.getSelectedLevel() != 0x19) {
			GameCanvas.getInstance().getBackground().paint(g);
		}
	}
	protected final void handleInput(int key) {
	}
	public final void setTitle(String title) {
		super.setTitle(title);
	}
	public final void handleCommand(int command) {
		switch (command) {
		case 0:
			GameCanvas.getInstance().levelSelectMenu.setSelectedLevel(GameCanvas.getInstance().levelSelectMenu.getSelectedLevel() + 1);
			if (GameCanvas.getInstance().levelSelectMenu.getSelectedLevel() < 0x1A) {
				if (GameCanvas.getInstance().levelSelectMenu.getSelectedLevel() == LevelProgress.unlockedLevel) {
					GameCanvas.getInstance();
					LevelProgress.unlockLevel(GameCanvas.getInstance().levelSelectMenu.getSelectedLevel());
				}
			} else {
				// already on the last level: stay there
				GameCanvas.getInstance().levelSelectMenu.setSelectedLevel(GameCanvas.getInstance().levelSelectMenu.getSelectedLevel() - 1);
				GameCanvas.flagActive = false;
			}
			GameCanvas.getInstance().world.reset();
			GameCanvas.getInstance().setState(4);
			break;
		case 1:
			GameCanvas.getInstance().levelSelectMenu.setSelectedLevel(GameCanvas.getInstance().levelSelectMenu.getSelectedLevel() + 1);
			if (GameCanvas.getInstance().levelSelectMenu.getSelectedLevel() < 0x1A) {
				if (GameCanvas.getInstance().levelSelectMenu.getSelectedLevel() == LevelProgress.unlockedLevel) {
					GameCanvas.getInstance();
					LevelProgress.unlockLevel(GameCanvas.getInstance().levelSelectMenu.getSelectedLevel());
				}
			} else {
				GameCanvas.getInstance().levelSelectMenu.setSelectedLevel(GameCanvas.getInstance().levelSelectMenu.getSelectedLevel() - 1);
				GameCanvas.flagActive = false;
			}
			GameCanvas.getInstance().world.reset();
			GameCanvas.getInstance().setState(5);
			break;
		default:
			break;
		}
	}
}
