/*
 * A falling hazard that builds a triangle of three Line segments in ShotAimer.segments when it
 * touches the cursor. While hidden, one corner of the triangle follows the cursor until the timer
 * passes mapHeight. The hazard and its segments are then cleared.
 */
package com.garlevel.GamePlay;

import com.garlevel.util.DistanceUtil;
import com.garlevel.util.MathUtil;

public final class Laser extends Ship
{
  private int endX;
  private int endY;
  public Laser(int x, int y, int type)
  {
    super(x, 0, type);
  }
  public final void update() {
    ShotAimer palm = GameCanvas.getInstance().world.cursor;

    if (DistanceUtil.rectsIntersect(x, y, GameCanvas.fishRes.frameWidth(67), GameCanvas.fishRes.frameHeight(67), palm.posX, palm.posY, palm.getWidth(), palm.getHeight()))
    {
      if (!hidden) {
        hidden = true;
        GamePlayScreen.initialState = 0;
        ShotAimer.segments.removeAllElements();
        // Corners of the triangle around the laser, 14-bit fixed point trig.
        int startX = x + ((GameConfig.boardY << 1) * MathUtil.cos(Math.abs(0)) >> 14);
        int startY = y + ((GameConfig.boardY << 1) * MathUtil.sin(Math.abs(0)) >> 14);
        endX = x + ((GameConfig.boardY << 1) * MathUtil.cos(Math.abs(90)) >> 14);
        endY = y + ((GameConfig.boardY << 1) * MathUtil.sin(Math.abs(90)) >> 14);

        // Only the start corner is pulled back inside the screen, lineGap from the edge.
        if (startX > GameConfig.screenWidth)
          startX = GameConfig.screenWidth - GameConfig.lineGap;
        if (startX < 0)
          startX = 0 + GameConfig.lineGap;
        if (startY < 0)
          startY = 0 + GameConfig.lineGap;
        if (startY > GameConfig.screenHeight)
          startY = GameConfig.screenHeight - GameConfig.lineGap;
        // With cos 0 and sin 90 at 16384 and boardY 10, start is (x+20, y) and end is (x, y+20),
        // so the segments run start, (x-20, y), end, start.
        ShotAimer.segments.addElement(new Line(startX, startY, x - (GameConfig.boardY << 1), 
          y));
        ShotAimer.segments.addElement(new Line(x - (GameConfig.boardY << 1), y, endX, endY));
        ShotAimer.segments.addElement(new Line(endX, endY, startX, startY));
      }
    }if ((hidden) && (animTimer > GameConfig.mapHeight)) {
      hidden = false;
      GameCanvas.getInstance().world.clearHazard();
      GameCanvas.getInstance().world.cursor.dragTimer = 0;
      ShotAimer.reflecting = false;
      ShotAimer.segments.removeAllElements();
    }
    if (hidden) {
      animTimer += 1;
      endX = palm.posX;
      endY = palm.posY;
      // The closing segment's start and the middle segment's end follow the cursor, which needs at
      // least two segments in the list.
      if (!ShotAimer.segments.isEmpty()) {
        Line segment = (Line)ShotAimer.segments.lastElement();
        segment.x1 = endX;
        segment.y1 = endY;
        segment = (Line)ShotAimer.segments.elementAt(ShotAimer.segments.size() - 2);
        segment.x2 = endX;
        segment.y2 = endY;
      }
      return;
    }

    if ((ShotAimer.reflecting) && (!hidden))
    {
      return;
    }

    // An untouched laser falls by bottomMargin each tick and clears the hazard once it is past the
    // bottom of the screen.
    if (y < GameConfig.screenHeight)
      y += GameConfig.bottomMargin;
    else
      GameCanvas.getInstance().world.clearHazard();
  }
}
