/*
 * Victory screen drawing "You Won" at the centre. Command 0 resets the world and unloads the game.
 * Command 1 first unlocks progress if this was the highest unlocked level, then resets and resumes
 * play.
 */
package com.garlevel.GamePlay;

import engine.GameContext;
import level.LevelProgress;
import screens.BaseScreen;
import screens.GameListener;
import javax.microedition.lcdui.Graphics;

public final class WinScreen extends BaseScreen implements GameListener
{

	public WinScreen(GameContext context, String normalLabel, String pressedLabel)
	{
		super(context, normalLabel, pressedLabel);
		setListener(this);
	}

	@Override
	protected final void paint(Graphics g)
	{
		// No background fill is drawn, unlike SoundPrompt.
		GameCanvas.getInstance().font.drawString(g,"You Won", GameConfig.screenWidth>>1,GameConfig.screenHeight>>1,Graphics.HCENTER|Graphics.BASELINE);
	}

	@Override
	protected final void keyPressed(int gameAction)
	{

	}

	public final void onCommand(int commandId)
	{
		switch(commandId)
		{
		case 0:
			GameCanvas.getInstance().world.reset();
			GameCanvas.getInstance().setState(GameCanvas.UNLOADING_INGAME);
			break;
		case 1:
			// Example: with unlocked at 3 and level 3 played, unlockLevel(3) is called; replaying
			// a lower level skips it.
			if(GameCanvas.getInstance().level.getLevel() == LevelProgress.unlocked)
			{
				LevelProgress.unlockLevel(LevelProgress.unlocked);
			}
			GameCanvas.getInstance().world.reset();
			GameCanvas.getInstance().setState(GameCanvas.GAME_RUNNING);
			break;

		}
	}
}
