/*
 * Button widget that draws one of seven panel looks, styles 0 to 6, chosen by getStyle().
 * getPanelWidth and getPanelHeight report sizes for the same style. Drawing uses sprite sheets
 * held on GameCanvas, AnimSprites from boyRes and enemyRes, and a plain image from GameConfig. An
 * unknown style draws nothing and measures 0 by 0.
 */
package com.garlevel.GamePlay;

import javax.microedition.lcdui.Graphics;

import sprite.AnimSprite;
import widgets.ButtonWidget;

public final class StatusPanel extends ButtonWidget {
   private AnimSprite baseImage 
      = new AnimSprite(GameCanvas.boyRes, 3);
   private AnimSprite wideImage 
      = new AnimSprite(GameCanvas.boyRes, 5);
   private AnimSprite iconA
      = new AnimSprite(GameCanvas.enemyRes, 12);
   private AnimSprite iconB 
      = new AnimSprite(GameCanvas.enemyRes, 8);
   private AnimSprite iconC 
      = new AnimSprite(GameCanvas.enemyRes, 10);
   /**
    * Reused buffer filled by getFrameRect for style 0, so painting allocates no array.
    */
   private int[] rect = new int[4];
   
   public StatusPanel(int i) {
      super(i);
   }

   public final void paint(Graphics g) {
      switch(getStyle()) {      
      // levelVariant 0 uses bar frame 2, 1 uses frame 0, and any other value uses frame 1; that
      // frame's rectangle is then filled black over it.
      case 0 :
         // 3 bar graphics, selected by level variant.
         if(GamePlayScreen.levelVariant == 0) {
            GameCanvas.manaBarRes.drawFrame(g, 2, 0, 0, 0);
            GameCanvas.manaBarRes.getFrameRect(2, rect, 0);
            g.setColor(0x000000);
            g.fillRect(rect[0], rect[1], rect[2], rect[3]);
         } else if(GamePlayScreen.levelVariant == 1) {
            GameCanvas.manaBarRes.drawFrame(g, 0, 0, 0, 0);
            g.setColor(0x000000);
            GameCanvas.manaBarRes.getFrameRect(0, rect, 0);
            g.fillRect(rect[0], rect[1], rect[2], rect[3]);
         } else {
            GameCanvas.manaBarRes.drawFrame(g, 1, 0, 0, 0);
            g.setColor(0x000000);
            GameCanvas.manaBarRes.getFrameRect(1, rect, 0);
            g.fillRect(rect[0], rect[1], rect[2], rect[3]);
         }
         break;      
         
      case 1 :
         // Drawn at x equal to its own width and y at half its height.
         this.wideImage.paint(g, wideImage.getWidth(), this.wideImage.getHeight() >> 1, 0, true);
         break;      
      case 2 :
         // Styles 2 and 3 both draw the base and iconA at (0, half base height) and differ only in
         // the second icon at half the base width: iconB for 2 and iconC for 3.
         baseImage.paint(g, 0, (this.baseImage.getHeight() >> 1), 0, true);
         this.iconA.paint(g, 0, (this.baseImage.getHeight() >> 1), 0, true);
         this.iconB.paint(g, (baseImage.getWidth() >> 1), (this.baseImage.getHeight() >> 1),
                 0, true);
         break;      
      case 3 :
         baseImage.paint(g, 0, (this.baseImage.getHeight() >> 1), 0, true);
         this.iconA.paint(g, 0, (this.baseImage.getHeight() >> 1), 0, true);
         this.iconC.paint(g, (baseImage.getWidth() >> 1), (baseImage.getHeight() >> 1),
                 0, true);
         break;      
      case 4 :
         // Styles 4 and 5 tile one frame in two columns and two rows, with offsets of one frame
         // width and one frame height.
         GameCanvas.fishRes.drawFrame(g, 0x4b, 0, 0, 0);
         GameCanvas.fishRes.drawFrame(g, 0x4b, GameCanvas.fishRes.frameWidth(0x4b), 0, 0);
         GameCanvas.fishRes.drawFrame(g, 0x4b, GameCanvas.fishRes.frameWidth(0x4b), 0, 0);
         GameCanvas.fishRes.drawFrame(g, 0x4b, 0, GameCanvas.fishRes.frameHeight(0x4b), 0);
         GameCanvas.fishRes.drawFrame(g, 0x4b, GameCanvas.fishRes.frameWidth(0x4b), GameCanvas.fishRes.frameHeight(0x4b), 0);
         break;      
      case 5 :
         GameCanvas.fishRes.drawFrame(g, 0x72, 0, 0, 0);
         GameCanvas.fishRes.drawFrame(g, 0x72, GameCanvas.fishRes.frameWidth(0x72), 0, 0);
         GameCanvas.fishRes.drawFrame(g, 0x72, GameCanvas.fishRes.frameWidth(0x72), 0, 0);
         GameCanvas.fishRes.drawFrame(g, 0x72, 0, GameCanvas.fishRes.frameHeight(0x72), 0);
         GameCanvas.fishRes.drawFrame(g, 0x72, GameCanvas.fishRes.frameWidth(0x72), GameCanvas.fishRes.frameHeight(0x72), 0);
         break;      
         
      case 6 :
         // In MIDP an anchor of 0 is taken as top-left, so the image sits at the panel origin.
         g.drawImage(GameConfig.dakaruImage.getImage(), 0, 0, 0);
         break;      
      }   
   }
   
   public final int getPanelHeight() {
      switch (this.getStyle()) {
      case 0 :
         // Style 0 reports frame 2's size whatever frame levelVariant picked for painting.
         return GameCanvas.manaBarRes.frameHeight(2);      
      case 1 :
         return this.wideImage.getHeight();      
      case 2 :
         return this.baseImage.getHeight();      
      case 3 :
         return this.baseImage.getHeight();
      case 4 :
         return GameCanvas.fishRes.frameHeight(0x4b);      
      case 5 :
         return GameCanvas.fishRes.frameHeight(0x72);      
      case 6 :
         return GameConfig.dakaruImage.getImage().getHeight();      
      default :
            return 0;      
      }   
   }
   
   public final int getPanelWidth() {
      
      switch (this.getStyle()) {
      case 0 :
         return GameCanvas.manaBarRes.frameWidth(2);     
      case 1 :
          return this.wideImage.getWidth();     
      case 2 :
         return this.baseImage.getWidth();     
      case 3 :
         return this.baseImage.getWidth();
      case 4 :
         // Width is doubled for the two tile columns, while the height above stays one frame.
         return GameCanvas.fishRes.frameWidth(0x4b) << 1;     
      case 5 :
         return GameCanvas.fishRes.frameWidth(0x72) << 1;     
      case 6 :
         return GameConfig.dakaruImage.getImage().getWidth();     
      default :
         return 0;     
      }   
      
   }

}
