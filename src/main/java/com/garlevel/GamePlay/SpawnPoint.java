/*
 * Holds a spawn position, with x at 0, y from the second argument, and padding set to
 * percentOf(10, GameConfig.verticalScale).
 */
package com.garlevel.GamePlay;

import com.garlevel.util.DistanceUtil;

public final class SpawnPoint {

   public SpawnPoint(int i, int s) {
      padding = DistanceUtil.percentOf(10, 
            GameConfig.verticalScale);
      x = 0;
      y = s;
   }

   int x;
   int y;
   int lane;
   int ticks;
   
   public int padding;
}
