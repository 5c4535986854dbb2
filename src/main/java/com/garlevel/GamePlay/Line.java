/*
 * A line segment drawn solid through DistanceUtil while not fading, or dotted in its colour while
 * fading. It also offers a static segment-versus-rectangle overlap test made of a bounding-box
 * reject and then a corner side test.
 */
package com.garlevel.GamePlay;

import com.garlevel.util.DistanceUtil;
import javax.microedition.lcdui.Graphics;

public final class Line
{

	int x1;
	int y1;
	int x2;
	int y2;
	boolean fading;
	
	int age;
	int fadeStep;
	int color=0xFFFFFF;
	
	

	public Line(int x1, int y1, int x2, int y2)
	{
		this.x1 = x1;
		this.y1 = y1;
		this.x2 = x2;
		this.y2 = y2;
	}

	
	public final void draw(Graphics g)
	{
		if(!fading)
		{
			DistanceUtil.drawLine(g, x1, y1, x2, y2);
			return;
		}
		g.setColor(color);
		// Solid stroke is restored afterwards so later drawing on the same Graphics isn't dotted.
		g.setStrokeStyle(Graphics.DOTTED);
		g.drawLine(x1, y1, x2, y2);
		g.setStrokeStyle(Graphics.SOLID);
		
	}

	

	/**
	 * The rect is x, y, width, height, and its right and bottom edges count as inside. Touching an
	 * edge or corner returns true.
	 */
	public static boolean intersectsRect(int x1, int y1, int x2, int y2, int rx, int ry, int rw, int rh)
    {
        int rectLeft = rx;
        int rectTop = ry;
        int rectRight = rx + rw;
        int rectBottom = ry + rh;

        // Quick rejects: both endpoints lie beyond the same edge. Example: segment (0,5)-(10,5)
        // against rect (2,0,4,4) has bottom 4, so both y values of 5 exceed it and the test
        // returns false here.
        if (x1 > rectRight && x2 > rectRight)
        {
            return false;
        }
        if (x1 < rectLeft && x2 < rectLeft)
        {
            return false;
        }
        if (y1 > rectBottom && y2 > rectBottom)
        {
            return false;
        }
        if (y1 < rectTop && y2 < rectTop)
        {
            return false;
        }

        int side1 = sideOf(x1, y1, x2, y2, rectLeft, rectTop);
        int side2 = sideOf(x1, y1, x2, y2, rectRight, rectTop);
        int side3 = sideOf(x1, y1, x2, y2, rectLeft, rectBottom);
        int side4 = sideOf(x1, y1, x2, y2, rectRight, rectBottom);

        // Only when all four corners lie strictly on one side does the segment miss. A corner
        // lying exactly on the line gives 0 and counts as a hit.
        if ((side1 < 0) && (side2 < 0) && (side3 < 0) && (side4 < 0))
        {
            return false;
        }
        if ((side1 > 0) && (side2 > 0) && (side3 > 0) && (side4 > 0))
        {
            return false;
        }

        return true;
    }

	// Sign of the result tells on which side of the line the point lies
	private static int sideOf(int x1, int y1, int x2, int y2, int px, int py)
    {

        // Example: for line (0,0)-(10,0) and point (5,3) this gives 0*5 + (-10)*3 + 0 = -30.
        int value =  ((y2 - y1) * px + (x1 - x2) * py + (x2 * y1 - x1 * y2) );
        
        return value;
    }
	

}
