/*
 * Enemy that swims a cubic Bezier path, turns back along the reversed path at its first arrival,
 * and is removed from GamePlayScreen.objects at its second. A hit locks it, swaps in the death
 * sprite and starts a LinearPathMover that carries it off. When that mover finishes, points are
 * awarded and the object is removed. paint follows the same locked state.
 */
package com.garlevel.GamePlay;

import javax.microedition.lcdui.Graphics;

import com.garlevel.util.BezierPathMover;
import com.garlevel.util.DistanceUtil;

import sprite.AnimSprite;

public final class MovingEnemy extends GameObject {
    public MovingEnemy(int startX, int startY, int control1X, int control1Y, int control2X, int control2Y, int endX, int endY, int kind) {        
        super(startX, startY, control1X, control1Y, control2X, control2Y, endX, endY);
        // The path points are kept so the path can be rebuilt end to start after the first leg.
        this.startX = startX;
        this.startY = startY;
        this.control1X = control1X;
        this.control1Y = control1Y;
        this.control2X = control2X;
        this.control2Y = control2Y;
        this.endX = endX;
        this.endY = endY;
        offset = new int[4];
        effect = new com.garlevel.util.LinearPathMover();
        this.kind = kind;
        bounds.mode = GameConfig.scrollY;
        deathSprite = new AnimSprite(GameCanvas.fishRes,0x25);
    }

    public final void paint(Graphics g) {
        if (image != null) {
            // After the death animation, frame 103 is drawn at the effect's position until the
            // effect finishes, and then nothing is drawn.
            if (locked) {
               if (image.isFinished()) {
                   // locked and anim done
                  if (!effect.isFinished()) {
                     // enemy in death effect
                       GameCanvas.fishRes.drawFrame(g, 103, effect.getX(), effect.getY(), 0);
                  }
               } else {
                  // locked and not anim done
                  image.paint(g, bounds.getX(),
                          bounds.getY(), 0, false);
               }
            } else {
               // not locked, render.
               image.paint(g, bounds.getX(),
                       bounds.getY(), 0, true);
            }
        }
    }
    /**
     * offset holds the current frame's rectangle from getFrameRect: [0] and [1] shift the path
     * position to the box corner, and [2] and [3] are its width and height.
     */
    private int computeX() {
        return bounds.getX() + offset[0];
    }

    private int computeY() {
        return bounds.getY() + offset[1];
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
            image = deathSprite;
            effect.start(computeX(), computeY(), 
               GameConfig.cursorY, GameConfig.arrowOffset);
        }
        if (locked) {
            if (effect.isFinished()) {
                // Score and worm count rise only when bonusTime is 0, while total score gets
                // pointValue (100) either way.
                if (0 == GamePlayScreen.bonusTime) {
                    GameCanvas.getInstance().world.setScore(GameCanvas.getInstance().world.getScore() + 1);
                    GameCanvas.getInstance().world.setWormCount(GameCanvas.getInstance().world.getWormCount() + 1);
                }
                GameCanvas.getInstance().world.addTotalScore(pointValue);
                GamePlayScreen.objects.removeElement(this);
                return;
            } else {
                // The effect moves by shadowOffset per update only after the death animation ends.
                if (image != null
                  && image.isFinished()) {
                  effect.advance(GameConfig.shadowOffset);
                                   
                }
            }
        }
        // The sprite is chosen only while image is null, so once per leg: an angle from 90 to 270
        // inclusive gives sprite 14, anything else gives 15.
        if (bounds.getAngle() >= 0x5a
               && bounds.getAngle() <= 270) {
           if (image == null) {
              image = new AnimSprite(GameCanvas.fishRes, 14);
           }
        } else if (image == null) {
           image = new AnimSprite(GameCanvas.fishRes, 15);
        }
        if (image != null && !locked) {
            GameCanvas.fishRes.getFrameRect(image.getCurrentFrame(), offset, 0);
        }


        // A cursor hit needs a hidden hazard of type 2, the circle test around the cursor position
        // overlapping the box, and cursor state 2.
        if (!locked && GameCanvas.getInstance().world.hazard != null
               && GameCanvas.getInstance().world.hazard.getType() == 2
               && GameCanvas.getInstance().world.hazard.hidden) {
                int shX = GameCanvas.getInstance().world.cursor.posX;
                int shY = GameCanvas.getInstance().world.cursor.posY;
            if (DistanceUtil.circleHitsRect(shX,
               shY, GameConfig.boardWidth, computeX(), computeY(), offset[2], offset[3])
                        && GameCanvas.getInstance().world.cursor.getState() == 2) {
                locked = true;
                image = deathSprite;
                effect.start(computeX(), computeY(), 
                        GameConfig.boardX, GameConfig.arrowOffset);
                return;
            }
        }
        // The polygon hit counts only while ShotAimer.reflecting is set, and both kinds of hit aim
        // the effect at (boardX, arrowOffset).
        if (GameObject.rectHitsPolygon(computeX(), computeY(), offset[2], offset[3])
               && ShotAimer.reflecting
               && !locked) {
            locked = true;
            image = deathSprite;
            effect.start(computeX(), computeY(), 
               GameConfig.boardX, GameConfig.arrowOffset);

            return;
        }
        if (locked) {
            return;
        }

        final int dropFreq = 80;
        // The counter resets once it passes 80, so on every 81st update a Puff may be added when
        // randomRange(0, 3) returns 2.
        if (frameCounter > dropFreq) {
            frameCounter = 0;
            int dir = bounds.getAngle();
           if (dir >= 0x5a
               && dir <= 270) {
               if (DistanceUtil.randomRange(0, 3) == 2) {
                  GamePlayScreen.particles.addElement(new Puff(this.computeX(), bounds.getY(), kind));
               }
            } else {
                if (DistanceUtil.randomRange(0, 3) == 2) {
                  GamePlayScreen.particles.addElement(new Puff((bounds.getX() + (image.getWidth() >> 1)), bounds.getY(), kind));
                }
            }
        }
        if (bounds.isReached()) {
           // laps is 0 at the first arrival, so the enemy stays for the reversed leg, and from the
           // second arrival on it is removed.
           if (laps != 0) {
              GamePlayScreen.objects.removeElement(this);
           }
           laps++;

           DistanceUtil.randomRange(0, 1);
           // Swim the path back the other way.
           bounds = new BezierPathMover(endX, endY, 
                   control2X, control2Y, control1X, control1Y, 
                   startX, startY, GameConfig.boardHeight);
           // Clearing image lets the next update pick the facing sprite for the new direction.
           this.image = null;
        } else {
            bounds.update();
        }
    }
   public final BezierPathMover getBounds() {
      return super.getBounds();
   }

   private int startX;
   private int startY;
   private int control1X;
   private int control1Y;
   private int control2X;
   private int control2Y;
   private int endX;
   private int endY;
   private int[] offset;
   private com.garlevel.util.LinearPathMover effect;
   private AnimSprite deathSprite;
   private static int pointValue = 100;
   private int laps;
   private int frameCounter;
}
