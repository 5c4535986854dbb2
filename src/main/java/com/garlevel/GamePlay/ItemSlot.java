/*
 * Holds a slot's position, score, selection flag and icon sprite, with y starting at 0.
 */
package com.garlevel.GamePlay;

import sprite.AnimSprite;

public final class ItemSlot {
   int x;
   int y;
   int score;
   boolean selected;
   AnimSprite icon;

   public ItemSlot(int i, int s) {
      x = i;
      y = 0;
      icon = new AnimSprite(GameCanvas.fishRes, 0x2b);
   }
}
