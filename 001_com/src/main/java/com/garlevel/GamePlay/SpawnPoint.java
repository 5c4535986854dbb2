package com.garlevel.GamePlay;

import com.garlevel.util.DistanceUtil;

public final class SpawnPoint {

   public SpawnPoint(int i, int s) {
      spawnDelay = DistanceUtil.randomRange(10, 
            GameConfig.verticalScale);
      state = 0;
      speed = s;
   }

   int state;
   int speed;
   int lane;
   int ticks;
   
   public int spawnDelay;
}
