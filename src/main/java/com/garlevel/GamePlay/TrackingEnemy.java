/*
 * Enemy that follows a cubic Bezier path once and is removed from GamePlayScreen.objects on
 * arrival. Each update checks for a cursor hit and a polygon hit. A hit locks it, shows the death
 * sprite and starts a LinearPathMover, and scoring then depends on GamePlayScreen.activeMode. The
 * hit box in offset is refreshed from the sprite frame after the path moves.
 */
package com.garlevel.GamePlay;

import javax.microedition.lcdui.Graphics;

import com.garlevel.util.BezierPathMover;
import com.garlevel.util.DistanceUtil;

import sprite.AnimSprite;

public final class TrackingEnemy extends GameObject {
    public TrackingEnemy(int startX, int startY, int control1X, int control1Y, int control2X, int control2Y, int endX, int endY, int kind) {        
        super(startX, startY, control1X, control1Y, control2X, control2Y, endX, endY);
        this.kind = kind;
        bounds.mode = GameConfig.scrollY;
        deathSprite = new AnimSprite(GameCanvas.fishRes,0x25);
    }

    public final void paint(Graphics g) {
        if (image != null) {
            if (locked) {
               // Once the death animation ends, frame 101 follows the effect's position until the
               // effect finishes.
               if (!image.isFinished()) {
                  // not done animating
                  image.paint(g, bounds.getX(),
                          bounds.getY(), 0, false);
               } else if (!effect.isFinished()) {
                  GameCanvas.fishRes.drawFrame(g, 101, effect.getX(), effect.getY(), 0);
               }
            } else {
               image.paint(g, bounds.getX(),
                       bounds.getY(), 0, true);
            }
         }
    }
    
    public final int getKind() {
        return super.getKind();
    }

    public final void update() {
        frameCounter++;
        // A locked, launched object with no sprite starts its effect toward (cursorY,
        // arrowOffset), and clearing launched makes this run once.
        if (launched && locked && image == null) {
            launched = false;
            image = deathSprite;
            effect.start(computeX(), computeY(), GameConfig.cursorY, GameConfig.arrowOffset);
        }

        if (locked) {
            // Each award adds pointValue (200) to the total and 1 each to score and green fish
            // count.
            if (effect.isFinished()) {
                // death effect complete, delete obj.
                GameCanvas.getInstance().world.addTotalScore(pointValue);
                GameCanvas.getInstance().world.setScore(GameCanvas.getInstance().world.getScore() + 1);
                GameCanvas.getInstance().world.setGreenFishCount(GameCanvas.getInstance().world.getGreenFishCount() + 1);
                GamePlayScreen.objects.removeElement(this);
                return;
            } else {
               // In activeMode 4 the effect moves by shadowOffset per update after the death
               // animation and is scored when it finishes. In other modes the object is scored and
               // removed as soon as the animation ends, without advancing the effect.
               if (GamePlayScreen.activeMode == 4
                 && image.isFinished()) {
                  effect.advance(GameConfig.shadowOffset);
               } else if (image.isFinished()) {
                   GameCanvas.getInstance().world.addTotalScore(pointValue);
                   GameCanvas.getInstance().world.setScore(GameCanvas.getInstance().world.getScore() + 1);
                   GameCanvas.getInstance().world.setGreenFishCount(GameCanvas.getInstance().world.getGreenFishCount() + 1);
                   GamePlayScreen.objects.removeElement(this);
               }
            }
        }
        // pick the facing sprite from the path angle.
        if (bounds.getAngle() >= 0x5a
               && bounds.getAngle() <= 270) {
           if (image == null) {
              image = new AnimSprite(GameCanvas.fishRes, 0);
           }        
        } else if (image == null) {
           image = new AnimSprite(GameCanvas.fishRes, 1);
        }

        // A cursor hit needs a hidden hazard of type 2, the circle test around the cursor position
        // overlapping the box, and cursor state 2. It is checked before the polygon hit.
        if (!locked && GameCanvas.getInstance().world.hazard != null && GameCanvas.getInstance().world.hazard.getType() == 2 && GameCanvas.getInstance().world.hazard.hidden
                && DistanceUtil.circleHitsRect(GameCanvas.getInstance().world.cursor.posX, GameCanvas.getInstance().world.cursor.posY,
                        GameConfig.boardWidth, computeX(), computeY(), offset[2], offset[3])
                && GameCanvas.getInstance().world.cursor.getState() == 2) {
            locked = true;
            image = deathSprite;
            effect.start(computeX(), computeY(), 
               GameConfig.boardX, GameConfig.arrowOffset);
            return;
        } else if (GameObject.rectHitsPolygon(computeX(), computeY(), offset[2], offset[3])
               && ShotAimer.reflecting
               && !locked) {
            // The polygon branch needs ShotAimer.reflecting, and both branches aim the effect at
            // (boardX, arrowOffset).
            locked = true;
            image = deathSprite;
            effect.start(computeX(), computeY(), 
               GameConfig.boardX, GameConfig.arrowOffset);
            return;
        }

        if (locked) {
            return;
        }

        // Particles every 80 ticks.
        final int freq = 80;
        // The counter resets once it passes 80, so on every 81st update a Puff is added when
        // randomRange(0, 3) returns 2.
        if (frameCounter > freq) {
            frameCounter = 0;
            int dir = bounds.getAngle();
           if (dir >= 0x5a
               && dir <= 270) {
               if (DistanceUtil.randomRange(0, 3) == 2) {
                  GamePlayScreen.particles.addElement(new Puff(this.computeX(), bounds.getY(), kind));
               }
            } else if (DistanceUtil.randomRange(0, 3) == 2) {
              GamePlayScreen.particles.addElement(new Puff((bounds.getX() + (image.getWidth() >> 1)), bounds.getY(), kind));
            }
        }
        // There is no reverse leg: reaching the path end removes the object, though the rest of
        // this update still runs.
        if (bounds.isReached()) {
            GamePlayScreen.objects.removeElement(this);
        } else {
            bounds.update();
        }
        // Refresh the hit box from the current frame.
        if (image != null && !locked) {
            // This runs after the hit tests, so they use the previous update's frame box, and on
            // the first update offset is still all zeros.
            GameCanvas.fishRes.getFrameRect(image.getCurrentFrame(), offset, 0);
        }


    }

   public final BezierPathMover getBounds() {
      return super.getBounds();
   }

   private int computeX() {
      return bounds.getX() + offset[0];
   }

   private int computeY() {
      return bounds.getY() + offset[1];
   }

   private int[] offset = new int[4];
   private com.garlevel.util.LinearPathMover effect = new com.garlevel.util.LinearPathMover();
   private AnimSprite deathSprite;
   private static int pointValue = 200;
   private int frameCounter;
}
