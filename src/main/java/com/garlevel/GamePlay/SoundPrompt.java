/*
 * Screen asking whether to enable sound: a black fill with a centred question. Command 0 toggles
 * mute and moves to loading, command 1 moves to loading with sound left as it is.
 */
package com.garlevel.GamePlay;

import com.garlevel.util.SoundManager;
import screens.BaseScreen;
import screens.GameListener;
import engine.GameContext;
import javax.microedition.lcdui.Graphics;

public final class SoundPrompt extends BaseScreen implements GameListener
{

	public SoundPrompt(GameContext context, String normalLabel, String pressedLabel)
    {
		super(context, normalLabel, pressedLabel);

		// Registers itself so its own onCommand receives the screen's commands.
		setListener(this);

	}

	@Override
	protected final void paint(Graphics graphics)
	{
		graphics.setColor(0x00000);
		graphics.fillRect( 0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
		GameCanvas.getInstance().font.drawString(graphics, "Enable Sound ?", GameConfig.screenWidth>>1, GameConfig.screenHeight>>1, Graphics.HCENTER | Graphics.BASELINE);
	}

	@Override
	protected final void keyPressed(int gameAction)
	{

	}

	/**
	 * Any other command id is ignored and the prompt stays up.
	 */
	public final void onCommand(int commandId)
	{
		switch(commandId)
		{
		case 0:
			SoundManager.getInstance().toggleMute();
			GameCanvas.getInstance().setState(GameCanvas.STATE_LOADING);
			break;
		case 1:
			GameCanvas.getInstance().setState(GameCanvas.STATE_LOADING);
			break;	
		}
	}

	
}
