/*
 * A marker holding a column, a score, a hit count that starts at zero, a selection flag and its
 * own animation 30.
 */
package com.garlevel.GamePlay;

import sprite.AnimSprite;

public final class Marker
{
  int score;
  int column;
  int hits;
  boolean selected;
  AnimSprite icon;

  public Marker(int column, int score)
  {
    this.column = column;
    this.score = score;
    hits = 0;
    icon = new AnimSprite(GameCanvas.fishRes, 30);
  }
}
