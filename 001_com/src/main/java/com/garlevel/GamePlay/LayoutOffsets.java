package com.garlevel.GamePlay;

public final class LayoutOffsets 
{

    int offsetC;
	int offsetG;
	int posH;
	int posI;
	int posJ;
	int posK;
	int posL;
	int countN;
	int posQ;
	int posR;
	int countT;
	int posV;
	int posW;
	int countY;
	int spacing=6;
	private int firstY;
	private int secondY;
	private int thirdY;
	private int fourthY;
	
     public boolean flagE;
     private int fifthY;
	 boolean flagM;
	 boolean flagO;
	 boolean flagP;
	 boolean flagS;
	 boolean flagU;
	 boolean flagX;
	 boolean flagZ;
	 public boolean flagD;
	 public boolean flagB;
	int baseX;
	int offsetF;
	

	public LayoutOffsets(int screenWidth, int screenHeight)
	{
	    baseX=0;
	    firstY=100;
	    this.secondY=this.firstY+spacing+GameCanvas.fishRes.getFrameHeight(108);
	    this.thirdY=this.secondY+spacing+GameCanvas.fishRes.getFrameHeight(112);
	    this.fourthY=this.thirdY+spacing+GameCanvas.fishRes.getFrameHeight(111);
	    this.fifthY=this.fourthY+spacing+GameCanvas.fishRes.getFrameHeight(109);
	       this.layoutSlots();
	}

    // Each row starts to the left of the screen, one frame plus label width away
    public final void layoutSlots() {
        this.posI = (this.baseX - (GameCanvas.fishRes.getFrameWidth(107) + GameCanvas.getInstance().font.stringWidth("   1")));
        this.posJ = this.firstY;
        this.offsetG = (0 - (GameCanvas.fishRes.getFrameWidth(108) + GameCanvas.getInstance().font.stringWidth("   1")));
        this.posH = this.secondY;
        this.posK = (0 - (GameCanvas.fishRes.getFrameWidth(112) + GameCanvas.getInstance().font.stringWidth("   1")));
        this.posL = this.thirdY;
        this.posQ = (0 - (GameCanvas.fishRes.getFrameWidth(111) + GameCanvas.getInstance().font.stringWidth("   1")));
        this.posR = this.fourthY;
        this.posV = (0 - (GameCanvas.fishRes.getFrameWidth(109) + GameCanvas.getInstance().font.stringWidth("   1")));
        this.posW = this.fifthY;
    }
}
