/*
 * Runs an enemy through a per-update state machine: 3 picks a random x at the cursor's height and
 * waits, and 4 plays an entry animation facing the cursor. 0 idles and takes damage from the
 * reflected path, 1 fires a widening beam, and 2 plays an exit animation and returns to 3. In
 * state 1, paint computes the beam's source and end points, and update later tests them against
 * ShotAimer.segments and the cursor's collision rectangles, so those tests use whatever paint last
 * stored. The path in ShotAimer.segments is shared state that this class cuts or clears. A beam
 * touching the player ends the game.
 */
package com.garlevel.GamePlay;

import javax.microedition.lcdui.Graphics;

import com.garlevel.util.DistanceUtil;
import com.garlevel.util.MathUtil;

import sprite.AnimSprite;
import menu.MotionUtil;
import widgets.ButtonWidget;
import widgets.TextWidget;

public final class Sentinel {
    /**
     * Shared counter: the waiting time in state 3, beam step pacing in state 1 and the pause
     * length after the beam.
     */
    int ticks;
    /**
     * Starts at bossEnergy and drops by bossHitDamage for each accepted hit from the reflected
     * path.
     */
    int energy;
    /**
     * Set when a reflected hit lands. While it is set, further hits are ignored until frameCounter
     * passes playerSpeed.
     */
    private boolean blocked;
    /**
     * Starts at 3, and paint and update both switch on it.
     */
    int state;
    /**
     * Counts updates in state 0. Reaching netDuration while no reflection is active starts the
     * beam.
     */
    int frameCounter;
    /**
     * 1 aims the beam around angle 0 from posX plus the frame rect's x offset. 0 mirrors it around
     * angle 180, using posX minus that offset.
     */
    private int facing;
    int posX;
    int posY;
    /**
     * Index of the first path segment the beam crossed. Segments 0 through this index are removed.
     */
    private int hitIndex;
    /**
     * Beam end points that paint recomputes each frame in state 1. All six beam coordinates are
     * set to -1 when the pause ends, which disables the player test.
     */
    private int endX1;
    private int endX2;
    private int endY1;
    private int endY2;
    boolean hit;
    /**
     * Scratch buffer filled by getFrameRect and used as x offset, y offset, width and height.
     */
    private int coords[] = new int[4];
    /**
     * Chosen at random from three animations per facing when state 1 begins, and dropped when the
     * pause ends.
     */
    AnimSprite aimAnimation;
    private int sourceX;
    private int sourceY;
    /**
     * True once the beam has run its steps. State 1 then only counts ticks until maxMana is
     * exceeded.
     */
    boolean pausing;
    /**
     * Beam stage read by paint: 0 draws a line, 1 a triangle 10 degrees either side, and 2 one 20
     * degrees either side. At 3 no branch matches, so nothing is drawn and the stored geometry
     * stays from step 2.
     */
    int step;
    AnimSprite animation;

    
    public final int getEnergy() {
        return this.energy;
    }
    
    /**
     * Starts in state 3 with full energy, so the first update picks a position.
     */
    public Sentinel() {
        this.state = 3;
        this.energy = GameConfig.bossEnergy;
    }
    
    /**
     * Each state paints the body animation when there is one. State 1 also draws the aim animation
     * and the beam, and stores the beam geometry for update.
     */
    public final void paint(final Graphics g) {
        switch (this.state) {
            case 0: {
                if (this.animation != null) {
                    // blink while recovering from a reflected shot
                    if (this.blocked && this.frameCounter < GameConfig.playerSpeed) {
                        // Painting only on even counts makes the body skip every other frame until
                        // frameCounter reaches playerSpeed.
                        if (this.frameCounter % 2 == 0) {
                            this.animation.paint(g, this.posX, this.posY, 0, true);
                            break;
                        }
                    }
                    else {
                        this.animation.paint(g, this.posX, this.posY, 0, true);
                        break;
                    }
                    break;
                }
                break;
            }
            case 3: {
                if (this.animation != null) {
                    this.animation.paint(g, this.posX, this.posY, 0, true);
                    break;
                }
                break;
            }
            case 2:
            case 4: {
                if (this.animation != null) {
                    this.animation.paint(g, this.posX, this.posY, 0, false);
                    break;
                }
                break;
            }
            case 1: {
                if (this.animation != null) {
                    this.animation.paint(g, this.posX, this.posY, 0, true);
                }
                if (this.aimAnimation != null) {
                    if (this.facing == 1) {
                        // 16776960 is 0xFFFF00, yellow. The rect of the current aim frame gives
                        // the beam origin's offset from posX and posY.
                        g.setColor(16776960);
                        GameCanvas.dakaruRes.getFrameRect(this.aimAnimation.getCurrentFrame(), this.coords, 0);
                        if (this.step == 0) {
                            this.aimAnimation.paint(g, this.posX, this.posY, 0, false);
                            this.sourceX = this.posX + this.coords[0];
                            this.sourceY = this.posY + this.coords[1];
                            // Shifting right by 14 divides by 16384, so MathUtil's sin and cos
                            // values are treated as fixed-point fractions, putting the end point
                            // panelHeight away along the angle. In step 0 the second end is copied
                            // from the first, so the beam is a single line.
                            this.endX1 = this.sourceX + (GameConfig.panelHeight * MathUtil.cos(Math.abs(0)) >> 14);
                            this.endY1 = this.sourceY + (GameConfig.panelHeight * MathUtil.sin(Math.abs(0)) >> 14);
                            this.endX2 = this.endX1;
                            this.endY2 = this.endY1;
                            g.drawLine(this.sourceX, this.sourceY, this.endX1, this.endY1);
                        }
                        else if (this.step == 1) {
                            this.aimAnimation.paint(g, this.posX, this.posY, 0, false);
                            this.sourceX = this.posX + this.coords[0];
                            this.sourceY = this.posY + this.coords[1];
                            // 10 and 350 give a triangle spreading 10 degrees either side of angle
                            // 0. Step 2 widens it with 20 and 340.
                            this.endX1 = this.sourceX + (GameConfig.panelHeight * MathUtil.cos(Math.abs(10)) >> 14);
                            this.endY1 = this.sourceY + (GameConfig.panelHeight * MathUtil.sin(Math.abs(10)) >> 14);
                            this.endX2 = this.sourceX + (GameConfig.panelHeight * MathUtil.cos(Math.abs(350)) >> 14);
                            this.endY2 = this.sourceY + (GameConfig.panelHeight * MathUtil.sin(Math.abs(350)) >> 14);
                            g.fillTriangle(this.sourceX, this.sourceY, this.endX1, this.endY1, this.endX2, this.endY2);
                        }
                        else if (this.step == 2) {
                            this.aimAnimation.paint(g, this.posX, this.posY, 0, false);
                            this.sourceX = this.posX + this.coords[0];
                            this.sourceY = this.posY + this.coords[1];
                            this.endX1 = this.sourceX + (GameConfig.panelHeight * MathUtil.cos(Math.abs(20)) >> 14);
                            this.endY1 = this.sourceY + (GameConfig.panelHeight * MathUtil.sin(Math.abs(20)) >> 14);
                            this.endX2 = this.sourceX + (GameConfig.panelHeight * MathUtil.cos(Math.abs(340)) >> 14);
                            this.endY2 = this.sourceY + (GameConfig.panelHeight * MathUtil.sin(Math.abs(340)) >> 14);
                            g.fillTriangle(this.sourceX, this.sourceY, this.endX1, this.endY1, this.endX2, this.endY2);
                        }
                    }
                    else {
                        g.setColor(16776960);
                        GameCanvas.dakaruRes.getFrameRect(this.aimAnimation.getCurrentFrame(), this.coords, 0);
                        if (this.step == 0) {
                            this.aimAnimation.paint(g, this.posX, this.posY, 0, false);
                            // Mirrored: the origin is posX minus the rect's x offset, and the
                            // angles centre on 180.
                            this.sourceX = this.posX - this.coords[0];
                            this.sourceY = this.posY + this.coords[1];
                            this.endX1 = this.sourceX + (GameConfig.panelHeight * MathUtil.cos(Math.abs(180)) >> 14);
                            this.endY1 = this.sourceY + (GameConfig.panelHeight * MathUtil.sin(Math.abs(180)) >> 14);
                            this.endX2 = this.endX1;
                            this.endY2 = this.endY1;
                            g.drawLine(this.sourceX, this.sourceY, this.endX1, this.endY1);
                        }
                        else if (this.step == 1) {
                            this.aimAnimation.paint(g, this.posX, this.posY, 0, false);
                            this.sourceX = this.posX - this.coords[0];
                            this.sourceY = this.posY + this.coords[1];
                            this.endX1 = this.sourceX + (GameConfig.panelHeight * MathUtil.cos(Math.abs(190)) >> 14);
                            this.endY1 = this.sourceY + (GameConfig.panelHeight * MathUtil.sin(Math.abs(190)) >> 14);
                            this.endX2 = this.sourceX + (GameConfig.panelHeight * MathUtil.cos(Math.abs(170)) >> 14);
                            this.endY2 = this.sourceY + (GameConfig.panelHeight * MathUtil.sin(Math.abs(170)) >> 14);
                            g.fillTriangle(this.sourceX, this.sourceY, this.endX1, this.endY1, this.endX2, this.endY2);
                        }
                        else if (this.step == 2) {
                            this.aimAnimation.paint(g, this.posX, this.posY, 0, false);
                            this.sourceX = this.posX - this.coords[0];
                            this.sourceY = this.posY + this.coords[1];
                            this.endX1 = this.sourceX + (GameConfig.panelHeight * MathUtil.cos(Math.abs(200)) >> 14);
                            this.endY1 = this.sourceY + (GameConfig.panelHeight * MathUtil.sin(Math.abs(200)) >> 14);
                            this.endX2 = this.sourceX + (GameConfig.panelHeight * MathUtil.cos(Math.abs(160)) >> 14);
                            this.endY2 = this.sourceY + (GameConfig.panelHeight * MathUtil.sin(Math.abs(160)) >> 14);
                            g.fillTriangle(this.sourceX, this.sourceY, this.endX1, this.endY1, this.endX2, this.endY2);
                        }
                    }
                }
                break;
            }
        }
    }
    /**
     * Advances the state machine by one tick. Several branches return right after a transition, so
     * the new state starts acting on the next update.
     */
    public final void update() {
        switch (this.state) {
            case 2: {
                // When the exit animation is done, it is dropped and state 3 restarts with ticks
                // 0, which repositions the sentinel.
                if (this.animation.isFinished()) {
                    this.animation = null;
                    this.ticks = 0;
                    this.state = 3;
                    return;
                }
                break;
            }
            case 3: {
                if (this.ticks == 0) {
                    // x lies between half of frame 14's width and screenWidth minus that half.
                    // Only ticks 0 picks the spot; the appear animation (9) starts on the next
                    // update.
                    this.posX = DistanceUtil.randomRange(GameCanvas.dakaruRes.frameWidth(14) >> 1, GameConfig.screenWidth - (GameCanvas.dakaruRes.frameWidth(14) >> 1));
                    this.posY = GameCanvas.getInstance().world.cursor.posY;
                }
                else {
                    if (this.animation == null) {
                        this.animation = new AnimSprite(GameCanvas.dakaruRes, 9);
                    }
                    // Once past initialMana updates, the sentinel faces the cursor: angles 90 to
                    // 270 inclusive select facing 0, others facing 1. The increment after this
                    // block leaves ticks at 1 when state 1 later begins, since states 4 and 0
                    // never touch it.
                    if (this.ticks > GameConfig.initialMana) {
                        this.ticks = 0;
                        this.step = 0;
                        this.animation = null;
                        final int angle = DistanceUtil.getAngle(this.posX, this.posY, GameCanvas.getInstance().world.cursor.posX, GameCanvas.getInstance().world.cursor.posY);
                        if (angle >= 90 && angle <= 270) {
                            this.facing = 0;
                        }
                        else {
                            this.facing = 1;
                        }
                        this.state = 4;
                    }
                }
                ++this.ticks;
                break;
            }
            case 4: {
                // The first pass creates the turn-in animation for the facing. When it ends, the
                // idle animation for the same facing replaces it and state 0 begins.
                if (this.animation == null) {
                    if (this.facing == 1) {
                        this.animation = new AnimSprite(GameCanvas.dakaruRes, 8);
                    }
                    else {
                        this.animation = new AnimSprite(GameCanvas.dakaruRes, 17);
                    }
                }
                else if (this.animation.isFinished()) {
                    if (this.facing == 1) {
                        this.animation = new AnimSprite(GameCanvas.dakaruRes, 0);
                    }
                    else {
                        this.animation = new AnimSprite(GameCanvas.dakaruRes, 10);
                    }
                    this.state = 0;
                }
                break;
            }
            case 0: {
                ++this.frameCounter;
                // Recovery ends once frameCounter passes playerSpeed. frameCounter is zeroed with
                // it, so the wait for netDuration starts again from zero.
                if (this.blocked && this.frameCounter > GameConfig.playerSpeed) {
                    this.blocked = false;
                    this.frameCounter = 0;
                    break;
                }
                else {
                    // The beam starts only while no reflection is in progress; otherwise the
                    // counter keeps growing.
                    if (this.frameCounter >= GameConfig.netDuration && !ShotAimer.reflecting) {
                        this.frameCounter = 0;
                        this.state = 1;
                        this.blocked = false;
                        break;
                    }
                    if (this.animation != null) {
                        // The collision box comes from the current idle frame, and hits are tested
                        // only while a reflection is active.
                        GameCanvas.dakaruRes.getFrameRect(this.animation.getCurrentFrame(), this.coords, 0);
                        if (!ShotAimer.reflecting) {
                            break;
                        }
                        final int left = this.posX + this.coords[0];
                        final int top = this.posY + this.coords[1];
                        final int right = left + this.coords[2];
                        final int bottom = top + this.coords[3];
                        // each rectangle edge is tested against the reflected path, which is also
                        // treated as a polygon containing the edge's start corner
                        int i = 0;
                        // prevI starts at the last index, so the first pair joins the last point
                        // to the first and closes the polygon. With an empty path no loop runs and
                        // nothing counts as hit.
                        int prevI = ShotAimer.segments.size() - 1;
                        while (i < ShotAimer.segments.size()) {
                            final Line current = (Line)ShotAimer.segments.elementAt(i);
                            final Line previous = (Line)ShotAimer.segments.elementAt(prevI);
                            // The second test is the ray-casting crossing test: it is true when
                            // the polygon edge straddles the top line and crosses it to the right
                            // of the corner. The straddle check short-circuits, so the division
                            // never sees equal y values. Example: current (0,0), previous (10,20),
                            // top 10, left 2 gives a crossing x of 10*10/20 = 5, and 2 < 5, so it
                            // counts.
                            if (DistanceUtil.linesIntersect(left, top, right, top, current.x1, current.y1, previous.x1, previous.y1) || ((current.y1 > top) != (previous.y1 > top) && left < (previous.x1 - current.x1) * (top - current.y1) / (previous.y1 - current.y1) + current.x1)) {
                                break;
                            }
                            prevI = i++;
                        }
                        // Each loop breaks at its first match, so an index below size marks a hit.
                        final boolean topHit = i < ShotAimer.segments.size();
                        int j = 0;
                        int prevJ = ShotAimer.segments.size() - 1;
                        while (j < ShotAimer.segments.size()) {
                            final Line current = (Line)ShotAimer.segments.elementAt(j);
                            final Line previous = (Line)ShotAimer.segments.elementAt(prevJ);
                            // This loop and the two after repeat the test with the left, bottom
                            // and right edges. Their crossing checks use the top-right,
                            // bottom-left and bottom-right corners, so all four corners are
                            // covered.
                            if (DistanceUtil.linesIntersect(left, top, left, bottom, current.x1, current.y1, previous.x1, previous.y1) || ((current.y1 > top) != (previous.y1 > top) && right < (previous.x1 - current.x1) * (top - current.y1) / (previous.y1 - current.y1) + current.x1)) {
                                break;
                            }
                            prevJ = j++;
                        }
                        final boolean leftHit = j < ShotAimer.segments.size();
                        int k = 0;
                        int prevK = ShotAimer.segments.size() - 1;
                        while (k < ShotAimer.segments.size()) {
                            final Line current = (Line)ShotAimer.segments.elementAt(k);
                            final Line previous = (Line)ShotAimer.segments.elementAt(prevK);
                            if (DistanceUtil.linesIntersect(left, bottom, right, bottom, current.x1, current.y1, previous.x1, previous.y1) || ((current.y1 > bottom) != (previous.y1 > bottom) && left < (previous.x1 - current.x1) * (bottom - current.y1) / (previous.y1 - current.y1) + current.x1)) {
                                break;
                            }
                            prevK = k++;
                        }
                        final boolean bottomHit = k < ShotAimer.segments.size();
                        int l = 0;
                        int prevL = ShotAimer.segments.size() - 1;
                        while (l < ShotAimer.segments.size()) {
                            final Line current = (Line)ShotAimer.segments.elementAt(l);
                            final Line previous = (Line)ShotAimer.segments.elementAt(prevL);
                            if (DistanceUtil.linesIntersect(right, top, right, bottom, current.x1, current.y1, previous.x1, previous.y1) || ((current.y1 > bottom) != (previous.y1 > bottom) && right < (previous.x1 - current.x1) * (bottom - current.y1) / (previous.y1 - current.y1) + current.x1)) {
                                break;
                            }
                            prevL = l++;
                        }
                        final boolean rightHit = l < ShotAimer.segments.size();
                        // blocked lets damage apply once and keeps the following frames from
                        // draining energy until recovery ends.
                        if ((topHit || leftHit || bottomHit || rightHit) && !this.blocked) {
                            this.blocked = true;
                            this.frameCounter = 0;
                            this.energy -= GameConfig.bossHitDamage;
                            return;
                        }
                        break;
                    }
                    else {
                        break;
                    }
                }
            }
            case 1: {
                if (this.aimAnimation == null) {
                    // Picks one of three aim animations per facing; any result other than 0 or 1
                    // takes the third.
                    final int choice = DistanceUtil.randomRange(0, 3);
                    if (choice == 0) {
                        if (this.facing == 1) {
                            this.aimAnimation = new AnimSprite(GameCanvas.dakaruRes, 1);
                        }
                        else {
                            this.aimAnimation = new AnimSprite(GameCanvas.dakaruRes, 11);
                        }
                    }
                    else if (choice == 1) {
                        if (this.facing == 1) {
                            this.aimAnimation = new AnimSprite(GameCanvas.dakaruRes, 2);
                        }
                        else {
                            this.aimAnimation = new AnimSprite(GameCanvas.dakaruRes, 12);
                        }
                    }
                    else if (this.facing == 1) {
                        this.aimAnimation = new AnimSprite(GameCanvas.dakaruRes, 3);
                    }
                    else {
                        this.aimAnimation = new AnimSprite(GameCanvas.dakaruRes, 13);
                    }
                }
                // Steps advance only after the aim animation ends. Steps 0, 1 and 3 last one
                // update each, and step 2 holds until ticks is a multiple of 20. Entering with
                // ticks 1 gives step 1 at ticks 2, step 2 at 3, step 3 at 20, and at 21 step 4
                // resets ticks and starts the pause.
                if (this.aimAnimation.isFinished() && !this.pausing) {
                    ++this.ticks;
                    if (this.step != 2 || this.ticks % 20 == 0) {
                        ++this.step;
                    }
                    if (this.step > 3) {
                        this.ticks = 0;
                        this.pausing = true;
                    }
                    int segmentHit = 0;
                    for (int index = 0; index < ShotAimer.segments.size(); ++index) {
                        // A path segment counts as hit if it crosses any of the three triangle
                        // edges. At step 0 the third edge has zero length, and segmentsIntersect
                        // rejects it.
                        if (segmentsIntersect(((Line)ShotAimer.segments.elementAt(index)).x1, ((Line)ShotAimer.segments.elementAt(index)).y1, ((Line)ShotAimer.segments.elementAt(index)).x2, ((Line)ShotAimer.segments.elementAt(index)).y2, this.sourceX, this.sourceY, this.endX1, this.endY1) || segmentsIntersect(((Line)ShotAimer.segments.elementAt(index)).x1, ((Line)ShotAimer.segments.elementAt(index)).y1, ((Line)ShotAimer.segments.elementAt(index)).x2, ((Line)ShotAimer.segments.elementAt(index)).y2, this.sourceX, this.sourceY, this.endX2, this.endY2) || segmentsIntersect(((Line)ShotAimer.segments.elementAt(index)).x1, ((Line)ShotAimer.segments.elementAt(index)).y1, ((Line)ShotAimer.segments.elementAt(index)).x2, ((Line)ShotAimer.segments.elementAt(index)).y2, this.endX2, this.endY2, this.endX1, this.endY1)) {
                            this.hitIndex = index;
                            segmentHit = 1;
                            break;
                        }
                    }
                    if (segmentHit != 0) {
                        if (!ShotAimer.reflecting) {
                            // cut the path back to the segment the beam crossed
                            for (int removeIndex = this.hitIndex; removeIndex >= 0; --removeIndex) {
                                if (!ShotAimer.segments.isEmpty()) {
                                    ShotAimer.segments.removeElementAt(removeIndex);
                                }
                            }
                        }
                        else {
                            ShotAimer.segments.removeAllElements();
                        }
                    }
                    // Once the player has been hit, no further player test runs.
                    if (this.hit) {
                        return;
                    }
                    int playerHit = 0;
                    // -1 marks beam geometry cleared after a pause, and the player test waits
                    // until paint fills it again.
                    if (this.sourceX != -1 && this.endX1 != -1 && this.endX2 != -1 && this.sourceY != -1 && this.endY1 != -1 && this.endY2 != -1) {
                        // While the cursor's path is still running, its frame comes from
                        // frameTable at zone; otherwise it comes from its current sprite. Each
                        // collision rectangle of that frame is tested against all three triangle
                        // edges.
                        if (!GameCanvas.getInstance().world.cursor.path.isFinished()) {
                            final int rectCount = GameCanvas.boyRes.getCollisionRectCount(GameCanvas.getInstance().world.cursor.frameTable[GameCanvas.getInstance().world.cursor.zone]);
                            int found = 0;
                            for (int rectIndex = 0; rectIndex < rectCount; ++rectIndex) {
                                GameCanvas.boyRes.getFrameRect(GameCanvas.getInstance().world.cursor.frameTable[GameCanvas.getInstance().world.cursor.zone], this.coords, rectIndex);
                                if (Line.intersectsRect(this.sourceX, this.sourceY, this.endX1, this.endY1, GameCanvas.getInstance().world.cursor.posX + this.coords[0], GameCanvas.getInstance().world.cursor.posY + this.coords[1], this.coords[2], this.coords[3]) || Line.intersectsRect(this.sourceX, this.sourceY, this.endX2, this.endY2, GameCanvas.getInstance().world.cursor.posX + this.coords[0], GameCanvas.getInstance().world.cursor.posY + this.coords[1], this.coords[2], this.coords[3]) || Line.intersectsRect(this.endX2, this.endY2, this.endX1, this.endY1, GameCanvas.getInstance().world.cursor.posX + this.coords[0], GameCanvas.getInstance().world.cursor.posY + this.coords[1], this.coords[2], this.coords[3])) {
                                    found = 1;
                                    break;
                                }
                            }
                            playerHit = found;
                        }
                        else if (GameCanvas.getInstance().world.cursor.currentSprite != null) {
                            final int rectCount = GameCanvas.boyRes.getCollisionRectCount(GameCanvas.getInstance().world.cursor.currentSprite.getCurrentFrame());
                            int found = 0;
                            for (int rectIndex = 0; rectIndex < rectCount; ++rectIndex) {
                                GameCanvas.boyRes.getFrameRect(GameCanvas.getInstance().world.cursor.currentSprite.getCurrentFrame(), this.coords, rectIndex);
                                if (Line.intersectsRect(this.sourceX, this.sourceY, this.endX1, this.endY1, GameCanvas.getInstance().world.cursor.posX + this.coords[0], GameCanvas.getInstance().world.cursor.posY + this.coords[1], this.coords[2], this.coords[3]) || Line.intersectsRect(this.sourceX, this.sourceY, this.endX2, this.endY2, GameCanvas.getInstance().world.cursor.posX + this.coords[0], GameCanvas.getInstance().world.cursor.posY + this.coords[1], this.coords[2], this.coords[3]) || Line.intersectsRect(this.endX1, this.endY1, this.endX2, this.endY2, GameCanvas.getInstance().world.cursor.posX + this.coords[0], GameCanvas.getInstance().world.cursor.posY + this.coords[1], this.coords[2], this.coords[3])) {
                                    found = 1;
                                    break;
                                }
                            }
                            playerHit = found;
                        }
                    }
                    // On a player hit, the game-over menu's text and button selection are set, the
                    // menu is shown and the canvas switches to GAME_OVER.
                    if (playerHit != 0 && !this.hit) {
                        this.hit = true;
                        ((TextWidget)MotionUtil.getWidget(GameCanvas.getInstance().getGameOverMenu(), 7)).setText("Azog killed you");
                        ((ButtonWidget)MotionUtil.getWidget(GameCanvas.getInstance().getGameOverMenu(), 3)).setSelection(6);
                        MotionUtil.showMenu(GameCanvas.getInstance().getGameOverMenu());
                        GameCanvas.getInstance().setState(GameCanvas.GAME_OVER);
                    }
                }
                // When the pause is over, the beam is cleared, the exit animation for the current
                // facing plays and state 2 begins.
                if (this.pausing && this.ticks > GameConfig.maxMana) {
                    this.sourceX = -1;
                    this.sourceY = -1;
                    this.endX1 = -1;
                    this.endY1 = -1;
                    this.endX2 = -1;
                    this.endY2 = -1;
                    this.pausing = false;
                    this.ticks = 0;
                    if (this.facing == 1) {
                        this.animation = new AnimSprite(GameCanvas.dakaruRes, 7);
                    }
                    else {
                        this.animation = new AnimSprite(GameCanvas.dakaruRes, 17);
                    }
                    this.aimAnimation = null;
                    this.state = 2;
                    return;
                }
                if (this.pausing) {
                    ++this.ticks;
                    return;
                }
                break;
            }
        }
    }
    // Integer segment intersection; collinear segments count only when they overlap.
    private static boolean segmentsIntersect(final int x1, final int y1, final int x2, final int y2, final int x3, final int y3, final int x4, final int y4) {
        // Zero-length segments never intersect. Otherwise alpha/denominator and beta/denominator
        // are the crossing's fractions along the two segments. Both must lie in 0..1, which is
        // checked without division by comparing against the signed denominator.
        if ((x1 == x2 && y1 == y2) || (x3 == x4 && y3 == y4)) {
            return false;
        }
        final int ax = x2 - x1;
        final int ay = y2 - y1;
        final int bx = x3 - x4;
        final int by = y3 - y4;
        final int cx = x1 - x3;
        final int cy = y1 - y3;
        // Example: (0,0)-(10,0) against (5,-5)-(5,5) gives ax 10, by -10, cx -5 and cy 5, so alpha
        // is 50, denominator 100 and beta 50. Both are halfway, so the segments cross at (5,0).
        final int alpha = by * cx - bx * cy;
        final int denominator = ay * bx - ax * by;
        if (denominator > 0) {
            if (alpha < 0 || alpha > denominator) {
                return false;
            }
        }
        else if (denominator < 0 && (alpha > 0 || alpha < denominator)) {
            return false;
        }
        final int beta = ax * cy - ay * cx;
        if (denominator > 0) {
            if (beta < 0 || beta > denominator) {
                return false;
            }
        }
        else if (denominator < 0 && (beta > 0 || beta < denominator)) {
            return false;
        }
        // A zero denominator means the segments are parallel. area is zero only when the third
        // point lies on the first segment's line, and then the x and y ranges must also overlap.
        if (denominator == 0) {
            final int area = x1 * (y2 - y3) + x2 * (y3 - y1) + x3 * (y1 - y2);
            if (area == 0 && ((x1 >= x3 && x1 <= x4) || (x1 <= x3 && x1 >= x4) || (x2 >= x3 && x2 <= x4) || (x2 <= x3 && x2 >= x4) || (x3 >= x1 && x3 <= x2) || (x3 <= x1 && x3 >= x2)) && ((y1 >= y3 && y1 <= y4) || (y1 <= y3 && y1 >= y4) || (y2 >= y3 && y2 <= y4) || (y2 <= y3 && y2 >= y4) || (y3 >= y1 && y3 <= y2) || (y3 <= y1 && y3 >= y2))) {
                return true;
            }
            return false;
        }
        return true;
    }
}
