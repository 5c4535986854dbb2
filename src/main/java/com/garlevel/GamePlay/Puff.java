/*
 * A particle at a spawn point that stores the depth argument as its frame and plays animation 28.
 */
package com.garlevel.GamePlay;

import sprite.AnimSprite;

public final class Puff
{
  int x;
  int y;
  int frame;
  AnimSprite sprite;
  private int spawnCount;
  public Puff(int x, int y, int depth)
  {
    this.x = x;
    this.y = y;
    frame = depth;
    spawnCount += 1;
    sprite = new AnimSprite(GameCanvas.fishRes, 28);
  }
}
