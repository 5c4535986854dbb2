/*
 * A swimming target of kind 1 that moves along its Bezier path in scrollY mode until caught. Once
 * caught, it plays a capture animation, travels a straight track, and is scored into the pink fish
 * count before being removed from the object list. Capture works as for the other fish: the cursor
 * in state 2 near it inside a hidden type-2 hazard, or a hit on the reflection polygon while
 * reflecting. paint draws frame 107 along the track after the animation.
 */
package com.garlevel.GamePlay;

import javax.microedition.lcdui.Graphics;

import com.garlevel.util.BezierPathMover;
import com.garlevel.util.DistanceUtil;
import com.garlevel.util.LinearPathMover;
import sprite.AnimSprite;

public final class Stalker extends GameObject
{
  private LinearPathMover track;
  private int shotTimer;
  private AnimSprite attackSprite;
  private static int POINTS = 100;
  /**
   * Frame rectangle from getFrameRect: entries 0 and 1 offset the hit box from the path position,
   * and entries 2 and 3 give its size.
   */
  private int[] offset = new int[4];

  public Stalker(int startX, int startY, int control1X, int control1Y, int control2X, int control2Y, int endX, int endY, int extra)
  {
    super(startX, startY, control1X, control1Y, control2X, control2Y, endX, endY);
    kind = 1;
    bounds.mode = GameConfig.scrollY;
    track = new LinearPathMover();
    attackSprite = new AnimSprite(GameCanvas.fishRes, 37);
  }
  /**
   * An unlocked fish draws with the last flag true. Once locked, the animation plays unflipped,
   * then frame 107 follows the track until it ends.
   */
  public final void paint(Graphics g) {
    g.setColor(16777215);
    if (image == null)
      return;
    if (locked) {
      if (image.isFinished()) {
        if (!track.isFinished()) {
          GameCanvas.fishRes.drawFrame(g, 107, track.getX(), track.getY(), 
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
   * Each capture branch returns, and a locked fish returns before the path step, so a caught fish
   * stops moving along its path.
   */
  public final void update() {
    if (launched)
    {
      if (locked)
      {
        if (image == null)
        {
          launched = false;
          image = attackSprite;
          image = attackSprite;
          track.start(getDrawX(), getDrawY(), GameConfig.cursorY, GameConfig.arrowOffset);
        }
      }
    }
    shotTimer += 1;

    // A finished track gives 100 points, one score and one pink fish. In activeMode 11 the track
    // moves only after the animation ends. In other modes, the end of the animation gives points
    // at once without a score and shows the panel's pink icon.
    if (locked) {
      if (track.isFinished()) {
        GameCanvas.getInstance().world.addTotalScore(POINTS);
        GameCanvas.getInstance().world.setScore(GameCanvas.getInstance().world.getScore() + 1);
        GameCanvas.getInstance().world.setPinkFishCount(GameCanvas.getInstance().world.getPinkFishCount() + 1);
        GamePlayScreen.objects.removeElement(this);
        return;
      }
      if (image != null) {
        if (image != null) {
          if (GamePlayScreen.activeMode == 11) {
            if (image.isFinished())
              track.advance(GameConfig.shadowOffset);
          }
          else if (image.isFinished()) {
            GameCanvas.getInstance().world.addTotalScore(POINTS);
            GameCanvas.getInstance().world.setPinkFishCount(GameCanvas.getInstance().world.getPinkFishCount() + 1);
            GameCanvas.getInstance().world.bonusPanel.pinkVisible = true;

            GamePlayScreen.objects.removeElement(this);
          }
        }
      }
    }
    // The sprite is chosen once by heading: 18 for angles 90 to 270, otherwise 19.
    if ((bounds.getAngle() >= 90) && (bounds.getAngle() <= 270)) {
      if (image == null)
        image = new AnimSprite(GameCanvas.fishRes, 18);
    } else if (image == null)
      image = new AnimSprite(GameCanvas.fishRes, 19);
    // Offsets stop updating once locked, so the hit box keeps its rectangle from capture.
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
            // Capture routes aim the track at boardX, while the launched route above aims at
            // cursorY.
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

    // Now and then release a puff on the side the fish is facing.
    if (shotTimer > 80) {
      // A roll happens every 81 ticks. A left-facing fish puffs when randomRange returns 2, and a
      // right-facing one when it returns 1.
      shotTimer = 0;
      int angle = bounds.getAngle();
      if ((angle >= 90) && (angle <= 270)) {
        if (DistanceUtil.randomRange(0, 3) == 2)
        {
          GamePlayScreen.particles.addElement(new Puff(getDrawX(), bounds.getY(), kind));
        }
      } else if (DistanceUtil.randomRange(0, 3) == 1) {
        GamePlayScreen.particles.addElement(new Puff(bounds.getX() + (image.getWidth() >> 1), bounds.getY(), kind));
      }
    }

    // Reaching the end of the path removes the fish without scoring.
    if (bounds.isReached()) {
      GamePlayScreen.objects.removeElement(this);
      return;
    }

    bounds.update(); }

  public final BezierPathMover getPath() {
    return super.getBounds();
  }
}
