package com.garlevel.GamePlay;

import com.garlevel.util.DistanceUtil;
import com.garlevel.util.LinearPathMover;
import com.garlevel.util.BezierPathMover;

import javax.microedition.lcdui.Graphics;

import menu.MotionUtil;
import sprite.AnimSprite;
import widgets.ButtonWidget;
import widgets.TextWidget;

/**
 * A fish that follows a Bezier path. It is caught by the reflected shot or by the active hazard,
 * and it kills the player on contact. A fish removes itself from GamePlayScreen.objects when
 * caught or when its path ends.
 */
public final class FishTarget extends GameObject {
    private int[] hitBounds = new int[4];         // collision bounding box
    private AnimSprite deathAnim;              // drawn over the fish after it killed the player
    private int[] attackBounds = new int[4];      // bounds tested while the shot is reflecting
    private AnimSprite catchAnim;             // catch animation
    private int[] targetBounds = new int[4];      // player's hit box
    private boolean killed;                    // fish has killed the player?
    private static int rewardPoints = 500;       // points for a caught fish
    private LinearPathMover effect;               // moves the caught fish's icon
    
    private int spawnTimer;

    public FishTarget(int startX, int startY, int control1X, int control1Y, int control2X, int control2Y, int endX, int endY, int kind) {
       super(startX, startY, control1X, control1Y, control2X, control2Y, endX, endY);
      this.kind=kind;
      effect = new LinearPathMover();
      this.bounds.mode = GameConfig.scrollY;
      catchAnim = new AnimSprite(GameCanvas.fishRes, 37);
      deathAnim = new AnimSprite(GameCanvas.enemyRes, 12);
        // Seeds the drawn position so that a paint before the first update draws the fish at the
        // path start.
        posX=this.bounds.getX();
        posY=this.bounds.getY();
    }

    public final void paint(Graphics g) {
        g.setColor(0xffffff);
        if (image == null) {
            return;
        }
        if (!locked) {
            // fish is still alive, paint normally
            if (!killed) {
                image.paint(g, posX, posY, 0,true);
            } else {
                // fish has killed the player, draw the death animation on top
                image.paint(g, posX, posY, 0, true);
                // Centers the death animation on the hit box. For example, a 40x24 box places it
                // 20 px right and 12 px down from the anchor.
                this.deathAnim.paint(g, getAnchorX() + (hitBounds[2] >> 1), getAnchorY() + (hitBounds[3] >> 1), 0,true);
            }
        } else {
            // fish has been caught
            if (!image.isFinished()) {
                // play the catch animation
                image.paint(g, posX, posY, 0,false);
            } else if (!effect.isFinished()) {
                // then draw the icon moving away
                GameCanvas.fishRes.drawFrame(g, 102, effect.getX(), effect.getY(), 0);
            }
        }
    }

    /**
     * Calculates the collision anchor point X based on animation direction.
     */
    private int getAnchorX() {
        // fish is facing left
        if (bounds.getAngle() >= 90 && bounds.getAngle() <= 270) {
            // An angle from 90 to 270 inclusive counts as facing left, and the box offset is
            // added. Facing right mirrors the box: with x=100, offset 10 and width 30, left gives
            // 110 and right gives 60.
            return bounds.getX() + hitBounds[0];
        }
        // fish is facing right
        return bounds.getX() - (hitBounds[0] + hitBounds[2]);
    }

    /**
     * Calculates the collision anchor point Y based on animation direction.
     */
    private int getAnchorY() {
        // Uses posY, which lags the path by one update, so the hit box follows the drawn sprite
        // rather than the path.
        return posY + hitBounds[1];
    }

   

    public final void update() {
        // Counts every update, including while caught or carried.
        spawnTimer++;
        // Covers a catch started elsewhere, where locked is set with no image. The catch animation
        // and the icon move are started only once.
        if (launched && locked && image == null) {
            // start the catch animation the first time
            launched = false;
            image = catchAnim;
            effect.start(getAnchorX(), getAnchorY(), GameConfig.cursorY, GameConfig.arrowOffset);
        }

        // Once caught, the fish neither moves, collides nor spawns puffs. It only animates until
        // the icon arrives.
        if (locked) {
            // fish is caught
            if (effect.isFinished()) {
                // catch is completed, remove the fish and add points
                GameCanvas.getInstance().world.addTotalScore(rewardPoints);
                // Total score always grows, but score and enemy count only grow outside bonus
                // time.
                if (0 == GamePlayScreen.bonusTime) {
                    GameCanvas.getInstance().world.setScore(GameCanvas.getInstance().world.getScore() + 1);
                    GameCanvas.getInstance().world.setEnemyCount(GameCanvas.getInstance().world.getEnemyCount() + 1);
                }
         
                GamePlayScreen.objects.removeElement(this);
                return;
            } 
            else if (image != null && image.isFinished()) {
                // catch animation is over, move the icon
                effect.advance(GameConfig.shadowOffset);
            }
            return;
        }

        // A carried fish only gets a sprite and skips all collision and movement.
        if (carried) {
            if (carriedFacingLeft) {
                if (image == null) {
                    image = new AnimSprite(GameCanvas.enemyRes, 0);
                } 
            } else if (image == null) {
                image = new AnimSprite(GameCanvas.enemyRes,4);
            }
            return;
        } 
        else {
            // fish is moving
            if (bounds.getAngle() >= 90 && bounds.getAngle() <= 270) {
                // fish is facing left
                if (image == null) {
                    // The sprite is picked only when none is set, so a later change of direction
                    // keeps the old facing.
                    if(!killed){
                    image = new AnimSprite(GameCanvas.enemyRes,0);
                    }
                    else
                    image = new AnimSprite(GameCanvas.enemyRes,8);
                }
            }
            else {
                // fish is facing right
                if (image == null) {
                    if(!killed){
                    image = new AnimSprite(GameCanvas.enemyRes, 4);
                    }
                    else
                    image = new AnimSprite(GameCanvas.enemyRes,9);
                }
            }
            
         
              

            if (image != null && !locked) {
                // retrieve updated collision box
                GameCanvas.enemyRes.getFrameRect(image.getCurrentFrame(), hitBounds, 0);
            }
            
        }
        
         // fish caught inside the area of the active hazard
              if (GameCanvas.getInstance().world.hazard != null && GameCanvas.getInstance().world.hazard.getType() == 2 && GameCanvas.getInstance().world.hazard.hidden) {
                // Caught only when the hazard of type 2 is hidden, the cursor is in state 2, and
                // the circle of radius boardWidth around the cursor touches the hit box.
                if (DistanceUtil.circleHitsRect(GameCanvas.getInstance().world.cursor.posX, GameCanvas.getInstance().world.cursor.posY, GameConfig.boardWidth, getAnchorX(), getAnchorY(), hitBounds[2], hitBounds[3]) && GameCanvas.getInstance().world.cursor.getState() == 2) {
                locked = true;
                image = catchAnim;
                effect.start(getAnchorX(), getAnchorY(), GameConfig.boardX, GameConfig.arrowOffset);
                return;
            }
            
        }
        // No player collision while the cursor is in state 1 or the shot is reflecting.
        if ((GameCanvas.getInstance().world.cursor.getState() != 1) && !ShotAimer.reflecting) {
            // retrieve updated player hit box
            GameCanvas.boyRes.getFrameRect(GameCanvas.getInstance().world.cursor.currentSprite.getCurrentFrame(), targetBounds, 0);
            // examine collision between fish and player
            if (DistanceUtil.rectsIntersect(getAnchorX(), getAnchorY(), hitBounds[2], hitBounds[3],GameCanvas.getInstance().world.cursor.posX + targetBounds[0],GameCanvas.getInstance().world.cursor.posY + targetBounds[1],targetBounds[2],targetBounds[3]) && !killed && (GameCanvas.getInstance().world.cursor.getState() != 1) ) {
                
                // Set first so the kill fires only once. It then pauses play, fills in the
                // game-over menu and switches state.
                killed = true;
                GamePlayScreen.paused = true;
                TextWidget text = (TextWidget) MotionUtil.getWidget(GameCanvas.getInstance().getGameOverMenu(), 7);
                text.setText(" You were Killed by an Enemy fish");
                ButtonWidget btn =( ButtonWidget)MotionUtil.getWidget(GameCanvas.getInstance().getGameOverMenu(),3);
                btn.setSelection(2);
                MotionUtil.showMenu(GameCanvas.getInstance().getGameOverMenu());
                GameCanvas.getInstance().setState(GameCanvas.GAME_OVER);
             
                // Turns the death sprite toward the player, using 8 when the player is left of the
                // fish and 9 otherwise.
                if (GameCanvas.getInstance().world.cursor.posX < bounds.getX()) {
                    // player is to the left of the fish
                    image = new AnimSprite(GameCanvas.enemyRes,8);
                } else {
                    // player is to the right of the fish
                    image = new AnimSprite(GameCanvas.enemyRes,9);
                }

                return;
            }
        }

        // fish has NOT been caught yet
        if (!locked) {
            // retrieve updated collision bounding box
            GameCanvas.enemyRes.getFrameRect(image.getCurrentFrame(), attackBounds, 1);
        }

        // examine collision between the fish and the reflected shot
        if (GameObject.rectHitsPolygon(bounds.getX() + attackBounds[0], bounds.getY() + attackBounds[1], attackBounds[2], attackBounds[3])&&ShotAimer.reflecting) {
            if (!locked) {
              
                locked = true;
                image = catchAnim;
                effect.start(getAnchorX(), getAnchorY(), GameConfig.boardX,  GameConfig.arrowOffset);
                return;
            }
        }

        // While the shot reflects, fish freeze: no puffs and no movement.
        if (ShotAimer.reflecting) {
            return;
        }

        // At most one chance of a puff every 81 updates, taken only when randomRange(0, 3) returns
        // 2.
        if (spawnTimer > 80) {
            spawnTimer = 0;
       
           
          
            // fish is facing left
            if (bounds.getAngle() >= 90 && bounds.getAngle() <= 270) {
                // randomly spawn a particle
                if (DistanceUtil.randomRange(0, 3) == 2) {
                    GamePlayScreen.particles.addElement(new Puff(getAnchorX(), posY,kind));
                }
            }
            else {
                // fish is facing right
                // randomly spawn a particle
                if (DistanceUtil.randomRange(0, 3) == 2) {
                    GamePlayScreen.particles.addElement(new Puff( getAnchorX(),posY,kind));
                }

            }
        }
        // update the fish's movement
        if (bounds.isReached()) {
            // fish has reached the end of its path
            GamePlayScreen.objects.removeElement(this);
        } 
        else {
            // Position is stored before advancing the path, so drawing stays one step behind the
            // path.
            this.posX =  bounds.getX();
            posY = bounds.getY();
            bounds.update();
           
        }
    }

    public final BezierPathMover getBounds() {
        return super.getBounds();
    }

    public final int getKind() {
        return super.getKind();
    }

    

}
