package com.garlevel.GamePlay;

import e.GameContext;
import f.LevelProgress;
import g.BaseScreen;
import g.GameListener;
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
		LayoutOffsets. drawText(g,"You Won", GameConfig.screenWidth>>1,GameConfig.screenHeight>>1,Graphics.HCENTER|Graphics.BASELINE);
	}

	@Override
	protected final void onTick(int aPreRenderedAngle)
	{

	}

	public final void onCommand(int commandId)
	{
		switch(commandId)
		{
		case 0:
			GameCanvas.getInstance().world.reset();
			GameCanvas.getInstance().setState(4);
			break;
		case 1:
			if(GameCanvas.getInstance().levelSelectMenu.getState() == LevelProgress.highestUnlocked)
			{
				GameCanvas.getInstance();
				LevelProgress.unlock(LevelProgress.highestUnlocked);
			}
			GameCanvas.getInstance().world.reset();
			GameCanvas.getInstance().setState(5);
			break;

		}
	}
}
