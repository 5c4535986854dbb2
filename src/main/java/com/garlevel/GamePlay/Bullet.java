/*
 * A falling object that follows a Bezier path set by start, two control and end points, and can be
 * captured and scored. Each tick, update picks a sprite by heading angle, reads the frame rect
 * into offset for hit tests, and now and then spawns a Puff. The object is captured in one of two
 * ways: the cursor hits it while a hidden type 2 hazard is active, or it touches the polygon while
 * ShotAimer.reflecting is set. Once captured it switches to frameSprite and starts trigger, and
 * paint and update then follow that capture sequence until the object scores and removes itself
 * from GamePlayScreen.objects.
 */
package com.garlevel.GamePlay;

import com.garlevel.util.BezierPathMover;
import com.garlevel.util.DistanceUtil;
import com.garlevel.util.LinearPathMover;
import sprite.AnimSprite;
import javax.microedition.lcdui.Graphics;

public final class Bullet extends GameObject
	{

		
		/**
		 * Filled from the current frame by getFrameRect: slots 0 and 1 are added to the bounds
		 * position to get the centre, and slots 2 and 3 serve as width and height in both hit
		 * tests.
		 */
		private int[] offset = new int[4];
		private AnimSprite frameSprite ;
		/**
		 * Straight-line mover started at the moment of capture; in mode 0 its finish is what
		 * awards the points.
		 */
		private LinearPathMover trigger;
		
		private static int points=100;
		private int tickCount;
		
		public Bullet(int startX, int startY, int control1X, int control1Y, int control2X, int control2Y, int endX, int endY, int kind)
		{
			super(startX, startY, control1X, control1Y, control2X, control2Y, endX, endY);
			this.kind = kind;
			// Starts in the same mode that TimedShip restores for kinds 0, 7 and 8 when its freeze
			// ends.
			this.bounds.mode=(GameConfig.scrollY);
			
			new AnimSprite(GameCanvas.fishRes, 34);
			frameSprite=new AnimSprite(GameCanvas.fishRes, 37);
			trigger=new LinearPathMover();
		}
		
		
		@Override
		public final void paint(Graphics g)
		{
			g.setColor(0xFFFFFF);
			// Nothing is drawn until update has chosen a sprite.
			if(image==null) return;
			if(locked)
			{
				// While captured, the capture animation plays with the last argument false. After
				// it ends, frame 105 is drawn at the mover's position until the mover finishes.
				if(!image.isFinished())
					image.paint(g, this.bounds.getX(), this.bounds.getY(), 0, false);
				else
				{	
					if(!trigger.isFinished())
					{
					GameCanvas.fishRes.drawFrame(g, 105, trigger.getX(), trigger.getY(), 0);
					}
				}
			}
			else
				image.paint(g, this.bounds.getX(), this.bounds.getY(), 0, true);
		}

		private int getCenterX()
		{
			return this.bounds.getX() + offset[0];
		}
		
		private int getCenterY()
		{
			return this.bounds.getY() + offset[1];
		}
		
		
		@Override
		public final int getKind()
		{
			return super.getKind();
		}
		
		
		
		@Override
		public final void update()
		{

			tickCount++;
			
			// Captured with no sprite yet: adopt the capture sprite and start the mover toward
			// cursorY rather than boardX.
			if(launched && locked && image==null)
			{
				launched=false;
				this.image=frameSprite;
				this.trigger.start(getCenterX(), getCenterY(), GameConfig.cursorY, GameConfig.arrowOffset);
				
			}
			
			if(locked)
			{
				// Points always go to the total, but score and red count rise only when bonusTime
				// is 0; the object is removed and skips the rest of the tick.
				if(trigger.isFinished())
				{
					GameCanvas.getInstance().world.addTotalScore(points);
					if(0 == GamePlayScreen.bonusTime)
					{
						GameCanvas.getInstance().world.setScore(GameCanvas.getInstance().world.getScore() + 1);
						GameCanvas.getInstance().world.setRedFishCount(GameCanvas.getInstance().world.getRedFishCount() + 1);
					}
				GamePlayScreen.objects.removeElement(this);
				return;
				}
				
				// Mode 0 advances the mover by shadowOffset per tick once the animation has ended.
				// Other modes score as soon as the animation ends, without any travel.
				switch (GamePlayScreen.activeMode)
				{
					case 0 :
						if(image.isFinished())
							trigger.advance(GameConfig.shadowOffset);
							break;
					default:if(image.isFinished())
					{

						GameCanvas.getInstance().world.addTotalScore(points);
						if(0 == GamePlayScreen.bonusTime)
						{
							GameCanvas.getInstance().world.setScore(GameCanvas.getInstance().world.getScore() + 1);
							GameCanvas.getInstance().world.setRedFishCount(GameCanvas.getInstance().world.getRedFishCount() + 1);
						}
						GamePlayScreen.objects.removeElement(this);
						}	
				}
			}

			// Angles 90 through 270 inclusive get sprite 6, all others sprite 7; this is chosen
			// only once, while image is still null.
			if(this.bounds.getAngle() >= 90 && this.bounds.getAngle() <= 270)
			{
				if (image == null)
					image = new AnimSprite(GameCanvas.fishRes,
							6);
			}
			else
			{
				if (image == null)
					image = new AnimSprite(GameCanvas.fishRes,
							7);
			}

			// A captured object keeps the last frame rect, so its centre stays fixed for the
			// mover.
			if (image != null && locked==false)
			{
				GameCanvas.fishRes.getFrameRect(image.getCurrentFrame(),offset, 0);
			}

			if(!locked && GameCanvas.getInstance().world.hazard !=null)
			{
				if(GameCanvas.getInstance().world.hazard.getType()==2 && GameCanvas.getInstance().world.hazard.hidden)
				{
				// Circle test centred on the cursor with GameConfig.boardWidth, against the rect
				// from the object's centre and frame size; cursor state must also be 2.
				if(DistanceUtil.circleHitsRect(GameCanvas.getInstance().world.cursor.posX, GameCanvas.getInstance().world.cursor.posY,
						GameConfig.boardWidth, this.getCenterX(), this.getCenterY(), offset[2], offset[3])&& GameCanvas.getInstance().world.cursor.getState()==2)
					{
						this.locked=true;
						this.image=frameSprite;
						this.trigger.start(getCenterX(), getCenterY(), GameConfig.boardX, GameConfig.arrowOffset);
						return;
					}
				}
			}
			
				if(GameObject.rectHitsPolygon(this.getCenterX(), this.getCenterY(), offset[2], offset[3])&& ShotAimer.reflecting)
					{
						if(!locked)
						{
						this.locked=true;
						this.image=frameSprite;
						this.trigger.start(getCenterX(), getCenterY(), GameConfig.boardX, GameConfig.arrowOffset);
						return;
						}
					}
				
				
				if(locked) return;
				
				// Runs after more than 80 ticks, then resets. Since the count restarts at 0, each
				// later check comes 81 ticks apart, and a Puff appears only when randomRange(0, 3)
				// returns 2.
				if(tickCount > 80)
				{
					tickCount = 0;
					int angle = this.bounds.getAngle();
		
					if(angle >= 90 && angle <= 270)
					{
					if(DistanceUtil.randomRange(0, 3) == 2)
					GamePlayScreen.particles.addElement(new Puff(getCenterX(), this.bounds.getY(), kind));
					}
					else
					{
						if(DistanceUtil.randomRange(0, 3) == 2)
							GamePlayScreen.particles.addElement(new Puff(this.bounds.getX() + (image.getWidth() >> 1), this.bounds.getY(), kind));
					}
				}
				
				// Removed before the path update, so it never steps past the end point.
				if(this.bounds.isReached())
				{
					GamePlayScreen.objects.removeElement(this);
					return;
				}

			this.bounds.update();

		}
		
	@Override
	public final BezierPathMover getBounds() {
	    return super.getBounds();
	}
		
	}
