/*
 * A swimming target of kind 3 that follows its Bezier path in scrollX mode until caught. It then
 * plays a capture animation, travels a straight track, and is scored into the turtle count before
 * being removed from the object list. It is caught by the cursor in state 2 inside a hidden type-2
 * hazard, or by the reflection polygon while reflecting. Unlike the other fish, it has no puff
 * timer.
 */
package com.garlevel.GamePlay;

import javax.microedition.lcdui.Graphics;

import com.garlevel.util.BezierPathMover;
import com.garlevel.util.DistanceUtil;
import com.garlevel.util.LinearPathMover;
import sprite.AnimSprite;

public final class Tracker extends GameObject
{
  private LinearPathMover track;
  private AnimSprite attackSprite;
  private static int POINTS = 100;
  /**
   * Frame rectangle from getFrameRect: entries 0 and 1 offset the hit box, and entries 2 and 3
   * give its size.
   */
  private int[] offset = new int[4];

  public Tracker(int startX, int startY, int control1X, int control1Y, int control2X, int control2Y, int endX, int endY, int extra)
  {
    super(startX, startY, control1X, control1Y, control2X, control2Y, endX, endY);
    kind = 3;
    track = new LinearPathMover();
    bounds.mode = GameConfig.scrollX;
    new AnimSprite(GameCanvas.fishRes, 34);
    attackSprite = new AnimSprite(GameCanvas.fishRes, 37);
  }
  /**
   * Once locked, the animation plays unflipped, then frame 108 follows the track until it ends.
   */
  public final void paint(Graphics g) {
    g.setColor(16777215);
    if (image == null)
      return;
    if (locked) {
      if (image.isFinished()) {
        if (!track.isFinished()) {
          GameCanvas.fishRes.drawFrame(g, 108, track.getX(), track.getY(), 
            0);

          return;
        }
      } else {
        image.paint(g, bounds.getX(), bounds.getY(), 0, 
          false);

        return;
      }
    }
    else image.paint(g, bounds.getX(), bounds.getY(), 0, true);
  }

  private int getDrawX()
  {
    return bounds.getX() + offset[0];
  }

  private int getDrawY() {
    return bounds.getY() + offset[1];
  }

  public final int getKind() {
    return super.getKind();
  }

  /**
   * Each capture branch returns, and a locked object returns before the path step, so a caught one
   * stops on its path.
   */
  public final void update()
  {
    if (launched)
    {
      if (locked)
      {
        if (image == null)
        {
          launched = false;
          image = attackSprite;
          track.start(getDrawX(), getDrawY(), GameConfig.cursorY, GameConfig.arrowOffset);
        }
      }
    }
    // A finished track gives 100 points, one score and one turtle. In activeMode 9 the track moves
    // only after the animation ends. In other modes, the end of the animation gives points without
    // a score and shows the panel's turtle icon.
    if (locked) {
      if (track.isFinished()) {
        GameCanvas.getInstance().world.addTotalScore(POINTS);
        GameCanvas.getInstance().world.setScore(GameCanvas.getInstance().world.getScore() + 1);
        GameCanvas.getInstance().world.setTurtleCount(GameCanvas.getInstance().world.getTurtleCount() + 1);
        GamePlayScreen.objects.removeElement(this);
        return;
      }
      if (image != null) {
        if (GamePlayScreen.activeMode == 9) {
          if (image.isFinished())
            track.advance(GameConfig.shadowOffset);
        }
        else if (image.isFinished()) {
          GameCanvas.getInstance().world.addTotalScore(POINTS);
          GameCanvas.getInstance().world.setTurtleCount(GameCanvas.getInstance().world.getTurtleCount() + 1);
          GameCanvas.getInstance().world.bonusPanel.turtleVisible = true;

          GamePlayScreen.objects.removeElement(this);
        }
      }
    }
    // The sprite is chosen once by heading: 16 for angles 90 to 270, otherwise 17.
    if ((bounds.getAngle() >= 90) && (bounds.getAngle() <= 270)) {
      if (image == null)
        image = new AnimSprite(GameCanvas.fishRes, 16);
    } else if (image == null)
      image = new AnimSprite(GameCanvas.fishRes, 17);
    if ((image != null) && (!locked)) {
      GameCanvas.fishRes.getFrameRect(image.getCurrentFrame(), offset, 0);
    }if (!locked && GameCanvas.getInstance().world.hazard != null) {
      if ((GameCanvas.getInstance().world.hazard.getType() == 2) && 
        (GameCanvas.getInstance().world.hazard.hidden)) {
        ShotAimer palm = GameCanvas.getInstance().world.cursor;
        if (DistanceUtil.circleHitsRect(palm.posX, palm.posY, GameConfig.boardWidth, getDrawX(), getDrawY(), offset[2], offset[3])) {
          if (GameCanvas.getInstance().world.cursor.getState() == 2) {
            locked = true;
            image = attackSprite;
            // Capture routes aim the track at boardX; the launched route aims at cursorY.
            track.start(getDrawX(), getDrawY(), GameConfig.boardX, GameConfig.arrowOffset);
            return;
          }
        }
      }
    }
    if ((rectHitsPolygon(getDrawX(), getDrawY(), offset[2], offset[3])) && (ShotAimer.reflecting) && 
      (!locked)) {
      locked = true;
      image = attackSprite;
      track.start(getDrawX(), getDrawY(), GameConfig.boardX, GameConfig.arrowOffset);
      return;
    }

    if (locked) {
      return;
    }

    // With no puff timer, an unlocked one only checks the end of its path, leaving without score,
    // and otherwise steps along it.
    if (bounds.isReached()) {
      GamePlayScreen.objects.removeElement(this);
      return;
    }

    bounds.update(); }

  public final BezierPathMover getPath() {
    return super.getBounds();
  }
}
