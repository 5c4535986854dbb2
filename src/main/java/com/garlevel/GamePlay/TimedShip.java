/*
 * A hazard that falls by bottomMargin each tick and is cleared once past the screen bottom. When
 * the cursor's box touches it, it hides, sets the cursor flashing and switches every object, plus
 * HistoryPathMover, to scrollX. After mapWidth ticks hidden, it restores each object's mode by
 * kind, stops the flash, unhides and clears itself. Every part of this pauses while
 * ShotAimer.reflecting is set.
 */
package com.garlevel.GamePlay;

import com.garlevel.util.DistanceUtil;
import com.garlevel.util.HistoryPathMover;

public final class TimedShip extends Ship
{

	public TimedShip(int x, int y, int typeId)
	{
		super(x, 0, typeId);
	}

	@Override
	public final void update()
	{
		if( ShotAimer.reflecting) return;
	    
	    
		// Square hit box using frame 65's width for both sides. The hidden check makes contact
		// trigger only once.
		if(DistanceUtil.rectsIntersect(x, y, GameCanvas.fishRes.frameWidth(65), GameCanvas.fishRes.frameWidth(65),
				GameCanvas.getInstance().world.cursor.posX, GameCanvas.getInstance().world.cursor.posY, GameCanvas.getInstance().world.cursor.getWidth(), GameCanvas.getInstance().world.cursor.getHeight())&& !this.hidden)
		{
			this.hidden=true;
			GameCanvas.getInstance().world.cursor.flashing=true;
			GameCanvas.getInstance().world.cursor.flashStep=0;
		}
		
		if(this.hidden)
		{
		    this.animTimer++;
		    // While frozen every object moves at the freeze value
		    for(int off=0; off<GamePlayScreen.objects.size(); off++)
            {
                GameObject object=(GameObject)GamePlayScreen.objects.elementAt(off);
                
                object.bounds.mode=GameConfig.scrollX;
                
            }
		    HistoryPathMover.mode=(GameConfig.scrollX);
		    // Example: with mapWidth 100, the restore happens on the 101st hidden tick, since the
		    // timer is raised before the check.
		    if(animTimer>GameConfig.mapWidth)
		    {
		        
		        
		        for(int off=0; off<GamePlayScreen.objects.size(); off++)
                {
	                GameObject object=(GameObject)GamePlayScreen.objects.elementAt(off);
	                
	                // Restore mapping: kind 2 gets cursorX, kinds 0, 7 and 8 get scrollY, and
	                // every other kind gets scrollX.
	                if(object.kind!=0&& object.kind!=7&& object.kind!=8)
	                {
	                    if(object.kind==2)
	                    {
	                        object.bounds.mode=GameConfig.cursorX;
	                    }
	                    else
	                    {
	                        object.bounds.mode=GameConfig.scrollX;
	                    }
	                }
	                else
	                {
	                    object.bounds.mode=GameConfig.scrollY;
	                }
	                
	                GameCanvas.getInstance().world.cursor.flashing=false;
		            GameCanvas.getInstance().world.cursor.flashStep=0;
                }
		        HistoryPathMover.mode=(GameConfig.scrollY);
		        this.hidden=false;
		        this.animTimer=0;
		        GameCanvas.getInstance().world.clearHazard();
		        // Returns right after clearing, so there is no fall step this tick.
		        return;
		    }
		}
		
		
		// The object keeps falling while hidden; reaching screenHeight clears it.
		if(y<GameConfig.screenHeight)
			y+=GameConfig.bottomMargin;
		else
			GameCanvas.getInstance().world.clearHazard();
		}

}
