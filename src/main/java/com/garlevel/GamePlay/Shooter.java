/*
 * A swimming target whose kind comes from the variant argument and whose sprite pair depends on
 * the level variant. It follows its Bezier path until caught, then plays a fire animation and
 * moves along a straight track toward cursorY before being scored and removed. It is caught when
 * the cursor, inside a hidden type-2 hazard, is in state 2 within boardWidth of the hit box. It is
 * also caught when the hit box touches the reflection polygon while ShotAimer is reflecting. paint
 * follows the same locked states as update.
 */
package com.garlevel.GamePlay;

import javax.microedition.lcdui.Graphics;

import com.garlevel.util.BezierPathMover;
import com.garlevel.util.DistanceUtil;
import com.garlevel.util.LinearPathMover;
import sprite.AnimSprite;

public final class Shooter extends GameObject
{
  private LinearPathMover track;
  private AnimSprite startSprite;
  private AnimSprite fireSprite;
  private int shotTimer;
  /**
   * Kind 0 scores POINTS_HIGH and every other kind scores POINTS_LOW.
   */
  private static int POINTS_HIGH = 50; 
  private static int POINTS_LOW = 25;

  /**
   * Frame rectangle from getFrameRect: entries 0 and 1 offset the hit box from the path position,
   * and entries 2 and 3 give its size.
   */
  private int[] offset = new int[4];

  public Shooter(int startX, int startY, int control1X, int control1Y, int control2X, int control2Y, int endX, int endY, int variant)
  {
    super(startX, startY, control1X, control1Y, control2X, control2Y, endX, endY);
    track = new LinearPathMover();
    kind = variant;
    if (kind == 0) {
      bounds.mode = GameConfig.scrollY;
    } else bounds.mode = GameConfig.scrollX;

    // Level variant 2, then 0, then any other value selects the start and fire sprite pair.
    if (GamePlayScreen.levelVariant == 2) {
      startSprite = new AnimSprite(GameCanvas.fishRes, 34);
      fireSprite = new AnimSprite(GameCanvas.fishRes, 38);
    } else if (GamePlayScreen.levelVariant == 0) {
      startSprite = new AnimSprite(GameCanvas.fishRes, 31);
      fireSprite = new AnimSprite(GameCanvas.fishRes, 39);
    } else {
      startSprite = new AnimSprite(GameCanvas.fishRes, 35);
      fireSprite = new AnimSprite(GameCanvas.fishRes, 40);
    }
  }

  public final void paint(Graphics g) {
    g.setColor(16777215);
    if (image == null)
    {
      return;
    }

    // While the fire animation runs, it is drawn unflipped at the path position. After that,
    // startSprite follows the track, shifted right by half the width of "X 1" in the canvas font.
    if (locked) {
      if (image.isFinished() ^ true) {
        image.paint(g, bounds.getX(), bounds.getY(), 0, 
          false);

        return;
      }
      if (!track.isFinished()) {
        startSprite.paint(g, track.getX() + (GameCanvas.getInstance().font.stringWidth("X 1") >> 1), track.getY(), 0, true);

        return;
      }
    }
    else {
      image.paint(g, bounds.getX(), bounds.getY(), 0, true);
    }
  }

  private int getDrawX() {
    return bounds.getX() + offset[0];
  }

  private int getDrawY() {
    return bounds.getY() + offset[1];
  }
  public final int getKind() {
    return super.getKind();
  }

  public final void update()
  {
    shotTimer += 1;
    if (launched)
    {
      if (locked)
      {
        if (image == null)
        {
          launched = false;
          image = fireSprite;
          image = fireSprite;
          track.start(getDrawX(), getDrawY(), GameConfig.cursorY, GameConfig.arrowOffset);
        }
      }
    }
    // When the track ends, kind 0 gets 50 points and other kinds get 25. Score and fish count rise
    // only when bonusTime is 0, and mana grows by 10 for kind 0, else 5. Before that, in every
    // mode, the track advances by shadowOffset each tick once the fire animation ends.
    if (locked) {
      if (track.isFinished()) {
        if (kind == 0)
          GameCanvas.getInstance().world.addTotalScore(POINTS_HIGH);
        else {
          GameCanvas.getInstance().world.addTotalScore(POINTS_LOW);
        }

        if (0 == GamePlayScreen.bonusTime) {
          GameCanvas.getInstance().world.setScore(GameCanvas.getInstance().world.getScore() + 1);
          GameCanvas.getInstance().world.setFishCount(GameCanvas.getInstance().world.getFishCount() + 1);
        }

        if (super.getKind() == 0)
          GameCanvas.getInstance().world.addMana(10);
        else {
          GameCanvas.getInstance().world.addMana(5);
        }

        GamePlayScreen.objects.removeElement(this);
        return;
      }
      if (image != null)
        if (image.isFinished()) {
          track.advance(GameConfig.shadowOffset);
        }
    }
    // Only kinds 0 and 6 get a sprite from this block, chosen once by heading.
    if ((bounds.getAngle() >= 90) && (bounds.getAngle() <= 270)) {
      if (image == null) {
        if (kind == 0)
          image = new AnimSprite(GameCanvas.fishRes, 2);
        if (kind == 6)
          image = new AnimSprite(GameCanvas.fishRes, 26);
      }
    }
    else if (image == null) {
      if (kind == 0)
        image = new AnimSprite(GameCanvas.fishRes, 3);
      if (kind == 6)
        image = new AnimSprite(GameCanvas.fishRes, 27);
    }
    // Offsets stop updating once locked, so the track starts from the rectangle of the frame at
    // capture.
    if ((image != null) && (!locked)) {
      GameCanvas.fishRes.getFrameRect(image.getCurrentFrame(), offset, 0);
    }
    if (!locked && GameCanvas.getInstance().world.hazard != null) {
      if ((GameCanvas.getInstance().world.hazard.getType() == 2) && 
        (GameCanvas.getInstance().world.hazard.hidden)) {
        ShotAimer palm = GameCanvas.getInstance().world.cursor;

        if (DistanceUtil.circleHitsRect(palm.posX, palm.posY, GameConfig.boardWidth, getDrawX(), getDrawY(), offset[2], offset[3])) {
          if (GameCanvas.getInstance().world.cursor.getState() == 2) {
            locked = true;
            image = fireSprite;
            track.start(getDrawX(), getDrawY(), GameConfig.cursorY, GameConfig.arrowOffset);
            return;
          }
        }
      }
    }
    if ((rectHitsPolygon(getDrawX(), getDrawY(), offset[2], offset[3])) && (ShotAimer.reflecting) && 
      (!locked)) {
      locked = true;
      image = fireSprite;
      track.start(getDrawX(), getDrawY(), GameConfig.cursorY, GameConfig.arrowOffset);
      return;
    }

    if (locked) {
      return;
    }

    // Now and then release a puff on the side the fish is facing.
    if (shotTimer > 30) {
      // Because the counter resets once it passes 30, a roll happens every 31 ticks, and a puff
      // spawns when randomRange returns 2.
      shotTimer = 0;
      int angle = bounds.getAngle();
      if ((angle >= 90) && (angle <= 270)) {
        if (DistanceUtil.randomRange(0, 3) == 2)
        {
          GamePlayScreen.particles.addElement(new Puff(getDrawX(), bounds.getY(), kind));
        }
      } else if (DistanceUtil.randomRange(0, 3) == 2) {
        GamePlayScreen.particles.addElement(new Puff(bounds.getX() + (image.getWidth() >> 1), bounds.getY(), kind));
      }
    }

    // Reaching the end of the path removes the fish without scoring; otherwise it steps along the
    // path.
    if (bounds.isReached()) {
      GamePlayScreen.objects.removeElement(this);
      return;
    }

    bounds.update(); }

  public final BezierPathMover getPath() {
    return super.getBounds();
  }
}
