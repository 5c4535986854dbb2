/*
 * Base class for board objects that move along a cubic Bezier path. The constructor builds the
 * BezierPathMover from the start, two control and end points plus GameConfig.boardHeight.
 * Subclasses advance that path in update and draw it in paint. The static rectHitsPolygon reads
 * the shared ShotAimer.segments vector and treats each Line's (x1, y1) as one polygon vertex, in
 * order.
 */
package com.garlevel.GamePlay;

import javax.microedition.lcdui.Graphics;

import com.garlevel.util.BezierPathMover;

import sprite.AnimSprite;

public abstract class GameObject {
   public GameObject(int startX, int startY, int control1X, int control1Y, int control2X, int control2Y, int endX, int endY) {
      bounds = new
              BezierPathMover(startX, startY, control1X, control1Y,
              control2X, control2Y, endX, endY,
              GameConfig.boardHeight);
   }

   public int getKind() {
      return kind;
   }

   public BezierPathMover getBounds() {
      return bounds;
   }

   public abstract void paint(Graphics g);

   public abstract void update();

   /**
    * Runs an even-odd ray test for (px, py), (px+rectW, py), (px, py+rectH) and (px+rectW,
    * py+rectH), flipping a flag whenever an edge crosses the horizontal line through the point to
    * its right. Only these four points are tested, and an empty segment vector gives false.
    * Example with vertices (0,0), (10,0), (10,10), (0,10) and point (5,5): only the edges ending
    * at i=0 and i=2 straddle y=5, crossing at x=0 and x=10. Only 5 < 10 flips, so the result is
    * true.
    */
   public static boolean rectHitsPolygon(int px, int py, int rectW, int rectH) {
      boolean tl = false; // top left
      boolean tr = false; // top right
      boolean bl = false; // bottom left
      boolean br = false; // bottom right

      int right = px + rectW;
      int top = py;
      int left = px;
      int bottom = py + rectH;
      int point1 = px + rectW;
      int point2 = py + rectH;

      // crossing algorithm.
      int j = ShotAimer.segments.size() - 1;
      for (int i = 0; i < ShotAimer.segments.size(); i++) {
         int yi = ((Line)ShotAimer.segments.elementAt(i)).y1;
         int yj = ((Line)ShotAimer.segments.elementAt(j)).y1;
         if ((yi > py) != (yj > py)) {
            int xi = ((Line)ShotAimer.segments.elementAt(i)).x1;
            int xj = ((Line)ShotAimer.segments.elementAt(j)).x1;
            // The straddle test guarantees yj differs from yi, so this never divides by zero, and
            // integer division truncates the crossing x.
            int atX = (xj - xi) * (py - yi) / (yj - yi) + xi;
            if (px < atX) {
               tl = !tl;
            }
         }
         j = i;
      }

      j = ShotAimer.segments.size() - 1;
      for (int i = 0; i < ShotAimer.segments.size(); i++) {
         int yi = ((Line)ShotAimer.segments.elementAt(i)).y1;
         int yj = ((Line)ShotAimer.segments.elementAt(j)).y1;
         if ((yi > top) != (yj > top)) {
            int xi = ((Line)ShotAimer.segments.elementAt(i)).x1;
            int xj = ((Line)ShotAimer.segments.elementAt(j)).x1;
            int atX = (xj - xi) * (top - yi) / (yj - yi) + xi;
            if (right < atX) {
               tr = !tr;
            }
         }
         j = i;
      }

      j = ShotAimer.segments.size() - 1;
      for (int i = 0; i < ShotAimer.segments.size(); i++) {
         int yi = ((Line)ShotAimer.segments.elementAt(i)).y1;
         int yj = ((Line)ShotAimer.segments.elementAt(j)).y1;
         if ((yi > bottom) != (yj > bottom)) {
            int xi = ((Line)ShotAimer.segments.elementAt(i)).x1;
            int xj = ((Line)ShotAimer.segments.elementAt(j)).x1;
            int atX = (xj - xi) * (bottom - yi) / (yj - yi) + xi;
            if (left < atX) {
               bl = !bl;
            }
         }
         j = i;
      }

      j = ShotAimer.segments.size() - 1;
      for (int i = 0; i < ShotAimer.segments.size(); i++) {
         int yi = ((Line)ShotAimer.segments.elementAt(i)).y1;
         int yj = ((Line)ShotAimer.segments.elementAt(j)).y1;
         if ((yi > point2) != (yj > point2)) {
            int xi = ((Line)ShotAimer.segments.elementAt(i)).x1;
            int xj = ((Line)ShotAimer.segments.elementAt(j)).x1;
            int atX = (xj - xi) * (point2 - yi) / (yj - yi) + xi;
            if (point1 < atX) {
               br = !br;
            }
         }
         j = i;
      }
      // Collide if any corner state flipped odd # of times.
      if (tl || tr || bl || br) {
         return true;
      }
      return false;
   }

   int posX;
   int posY;
   int kind;
   boolean carriedFacingLeft;
   boolean carried;
   /**
    * Subclasses set this on a hit, and from then on their update runs the death effect instead of
    * movement.
    */
   boolean locked;
   BezierPathMover bounds;
   public boolean launched;
   AnimSprite image;
}
