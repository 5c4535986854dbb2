/*
 * A plain holder for one level's settings, filled once by the constructor and read directly
 * through package-private fields. It holds a path given as parallel coordinate, flag and id
 * arrays, along with bonus, timer, hint and message data and star thresholds.
 */
package com.garlevel.GamePlay;

public final class LevelData
{
  /**
   * The constructor does not check that the path arrays have matching lengths or agree with
   * rowCount.
   */
  int[] pathX;
  int[] pathY;
  int rowCount;
  String[] labels;
  int startX;
  int startY;
  int endX;
  int stars;
  boolean hasBonus;
  int bonusId;
  String bonusText;
  boolean hasTimer;
  boolean locked;
  int timeLimit;
  boolean hasHint;
  String[] hints;
  int[] hintIds;
  boolean boss;
  boolean flipped;
  int[] starThresholds;
  int[] pathFlags;
  int[] pathIds;
  int bonusValue;
  int linkLifetime;
  int crabCutDelay;
  String[] messages;
  int[] messageIds;
  boolean repeat;

  /**
   * Arrays are stored by reference, so later changes to the caller's arrays show up here. stars is
   * not a parameter and always starts at 0.
   */
  public LevelData(String[] labels, int[] pathIds, int startX, int startY, int endX, int rowCount, int[] pathX, int[] pathY, int[] pathFlags, int[] starThresholds, boolean hasBonus, int bonusId, String bonusText, int bonusValue, boolean hasTimer, int extraA, int timeLimit, boolean locked, boolean boss, boolean flipped, String[] hints, int[] hintIds, boolean hasHint, String[] messages, int[] messageIds, boolean repeat, int linkLifetime, int bitmask, int crabCutDelay)
  {
    this.labels = labels;
    this.startX = startX;
    this.startY = startY;
    this.endX = endX;
    this.pathX = pathX;
    this.pathY = pathY;
    this.pathFlags = pathFlags;
    this.rowCount = rowCount;
    this.pathIds = pathIds;
    this.hasBonus = hasBonus;
    this.bonusId = bonusId;
    this.bonusText = bonusText;
    this.bonusValue = bonusValue;
    this.hasTimer = hasTimer;
    this.locked = locked;
    stars = 0;
    this.timeLimit = timeLimit;
    this.starThresholds = starThresholds;
    this.hasHint = hasHint;
    this.hints = hints;
    this.hintIds = hintIds;
    this.boss = boss;
    this.flipped = flipped;
    this.repeat = repeat;
    this.messages = messages;
    this.messageIds = messageIds;
    this.linkLifetime = linkLifetime;
    this.crabCutDelay = crabCutDelay;
  }
}
