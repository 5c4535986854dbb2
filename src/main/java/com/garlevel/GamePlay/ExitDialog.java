/*
 * Game-over screen that acts as its own command listener and paints through the canvas's game-over
 * menu, ignoring keys.
 */
package com.garlevel.GamePlay;

import javax.microedition.lcdui.Graphics;

import engine.GameContext;
import screens.BaseScreen;
import screens.GameListener;

public final class ExitDialog extends BaseScreen
  implements GameListener
{
  public ExitDialog(GameContext context, String title, String message)
  {
    super(context, title, message);
    setListener(this);
  }
  protected final void paint(Graphics g) {
    GameCanvas.getInstance().getGameOverMenu().paint(g);
  }
  protected final void keyPressed(int gameAction) {
  }

  /**
   * Command 0 clears the active flag, resets the world and unloads the game; 1 resets it and
   * resumes play; other values do nothing.
   */
  public final void onCommand(int s) { switch (s) {
    case 0:
      GameCanvas.flagActive = false;
      GameCanvas.getInstance().world.reset();
      GameCanvas.getInstance().setState(GameCanvas.UNLOADING_INGAME);
      break;
    case 1:
      GameCanvas.getInstance().world.reset();
      GameCanvas.getInstance().setState(GameCanvas.GAME_RUNNING); } 
  }
}
