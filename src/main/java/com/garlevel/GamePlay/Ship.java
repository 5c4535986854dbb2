/*
 * Base for hazards drawn at x, y. The type picks the frame, and hidden suppresses drawing.
 * Subclasses supply the per-tick update.
 */
package com.garlevel.GamePlay;

import javax.microedition.lcdui.Graphics;

public abstract class Ship
{

	 /**
	  * Counts ticks while TimedShip is hidden.
	  */
	 int animTimer;
	 

	protected int y;
	
	protected int x;
	
	/**
	 * Frame by type: 0 uses 68, 1 uses 65, 2 uses 64, 3 uses 67, 4 uses 66; any other type draws
	 * nothing.
	 */
	private int type;
	
	/**
	 * Set by TimedShip on cursor contact; Bullet allows cursor capture only while a type 2 hazard
	 * has it set.
	 */
	boolean hidden;

	public Ship(int x, int y, int type)
	{
		this.x = x;
		this.y = y;
		this.type = type;
	}

	public final int getType()
	{
		return type;
	}

	public final void paint(Graphics g)
	{
	    if(type==0)
	    {
	        
	        if(!hidden )
	        {
	            GameCanvas.fishRes.drawFrame(g, 68, x, y, 0);
	            
	        }
	    }
	    if(type==1)
	    {
	        
	        if(!hidden )
	        {
	            GameCanvas.fishRes.drawFrame(g, 65, x, y, 0);
	            
	        }
	          
	    }
	    
	      if(type==2)
          {
              
              if(!hidden )
              {
                  GameCanvas.fishRes.drawFrame(g, 64, x, y, 0);
                  
              }
          }
	      
	      if(type==3)
          {
              
              if(!hidden )
              {
                  GameCanvas.fishRes.drawFrame(g, 67, x, y, 0);
                  
              }
	    
	          
	}
	      
	      if(type==4)
          {
              
              if(!hidden )
              {
                  GameCanvas.fishRes.drawFrame(g, 66, x, y, 0);
                  
              }
        
              }
	}

	public abstract void update();

}
