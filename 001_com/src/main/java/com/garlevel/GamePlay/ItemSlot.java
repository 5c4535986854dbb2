package com.garlevel.GamePlay;

import sprites.AnimSprite;

public final class ItemSlot {
   int index;
   int count;
   int total;
   boolean active;
   AnimSprite sprite;

   public ItemSlot(int i, int s) {
      index = i;
      count = 0;
      sprite = new AnimSprite(GameCanvas.fishRes, 0x2b);
   }
}
