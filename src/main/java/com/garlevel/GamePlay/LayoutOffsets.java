/*
 * Computes start positions for five rows of icons. Y values are stacked from 100 downward: each
 * row adds spacing plus the height of a frame. Each X starts off the left edge by the row's frame
 * width plus the width of the text "   1". The visibility, closing and step fields are not used
 * here.
 */
package com.garlevel.GamePlay;

public final class LayoutOffsets 
{

    int pinkSteps;
	int turtleX;
	int turtleY;
	int pinkX;
	int pinkY;
	int blueX;
	int blueY;
	int blueSteps;
	int fishAltX;
	int fishAltY;
	int fishAltSteps;
	int yellowX;
	int yellowY;
	int yellowSteps;
	/**
	 * Field initializers run before the constructor body, so spacing is already 6 when the Y chain
	 * below reads it.
	 */
	int spacing=6;
	private int firstY;
	private int secondY;
	private int thirdY;
	private int fourthY;
	
     public boolean turtleVisible;
     private int fifthY;
	 boolean blueVisible;
	 boolean blueClosing;
	 boolean turtleClosing;
	 boolean fishAltVisible;
	 boolean fishAltClosing;
	 boolean yellowVisible;
	 boolean yellowClosing;
	 public boolean pinkClosing;
	 public boolean pinkVisible;
	int baseX;
	int turtleSteps;
	

	public LayoutOffsets(int screenWidth, int screenHeight)
	{
	    baseX=0;
	    firstY=100;
	    // Example: if frame 108 is 20 high, secondY = 100 + 6 + 20 = 126. Each gap uses the height
	    // of the frame of the row it leads into, starting with frame 108 for the turtle row.
	    this.secondY=this.firstY+spacing+GameCanvas.fishRes.frameHeight(108);
	    this.thirdY=this.secondY+spacing+GameCanvas.fishRes.frameHeight(112);
	    this.fourthY=this.thirdY+spacing+GameCanvas.fishRes.frameHeight(111);
	    this.fifthY=this.fourthY+spacing+GameCanvas.fishRes.frameHeight(109);
	       // Must run after the Y chain, because layoutSlots copies firstY through fifthY. Calling
	       // it again later puts every row back at its off-screen X.
	       this.layoutSlots();
	}

    // Each row starts to the left of the screen, one frame plus label width away
    public final void layoutSlots() {
        // Example: a frame 40 wide and a label 20 wide give pinkX = 0 - 60 = -60. baseX is 0 here,
        // so pink lines up with the rows that subtract from 0 directly.
        this.pinkX = (this.baseX - (GameCanvas.fishRes.frameWidth(107) + GameCanvas.getInstance().font.stringWidth("   1")));
        this.pinkY = this.firstY;
        this.turtleX = (0 - (GameCanvas.fishRes.frameWidth(108) + GameCanvas.getInstance().font.stringWidth("   1")));
        this.turtleY = this.secondY;
        this.blueX = (0 - (GameCanvas.fishRes.frameWidth(112) + GameCanvas.getInstance().font.stringWidth("   1")));
        this.blueY = this.thirdY;
        this.fishAltX = (0 - (GameCanvas.fishRes.frameWidth(111) + GameCanvas.getInstance().font.stringWidth("   1")));
        this.fishAltY = this.fourthY;
        this.yellowX = (0 - (GameCanvas.fishRes.frameWidth(109) + GameCanvas.getInstance().font.stringWidth("   1")));
        this.yellowY = this.fifthY;
    }
}
