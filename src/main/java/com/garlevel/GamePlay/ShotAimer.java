/*
 * Runs a player aimer that is steered by keys or touch, launched along a straight path, and leaves
 * a list of Line links behind it; when the newest link crosses an older one, the enclosed links
 * become a closed net. The constructor stores the shared segment Vector. handleKey and
 * checkCollision move the aimer or fire it. update advances a three-state machine (0 ready, 1
 * moving along a LinearPathMover, 2 at rest at the path end), ages and expires links, and calls
 * closeNetIfCrossed. draw paints whichever state is current. While the static reflecting flag is
 * true, firing is blocked, links stop ageing, and dragTimer counts until the net is released and
 * the list cleared. The world's hazard type and hidden flag change which inputs launch, whether
 * spawnSegments builds a ring of links, and which extra rings are drawn.
 */
package com.garlevel.GamePlay;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import com.garlevel.util.DistanceUtil;
import com.garlevel.util.LinearPathMover;
import com.garlevel.util.MathUtil;
import sprite.AnimSprite;

public final class ShotAimer {

	/**
	 * Aimer position. Movement bounds keep it half a sprite from each edge, so it acts as the
	 * sprite centre.
	 */
	int posX;

	int posY;

	/**
	 * Point boardY pixels ahead along angle, recomputed at the end of every update. State 1 reads
	 * the values from the previous tick to pick the direction zone.
	 */
	private int nextX;
	private int nextY;

	/**
	 * Links in order, oldest first: launch appends, expiry removes anywhere, and a net closing
	 * trims from the front. Because it is static and set by the constructor, every instance uses
	 * the Vector passed most recently.
	 */
	public static Vector segments;

	// intersection point found by closeNetIfCrossed
	private int hitX;

	private int hitY;

	/**
	 * Set true only by closeNetIfCrossed. It is cleared by that method when there is no crossing,
	 * or by update once dragTimer passes hookSpeed.
	 */
	public static boolean reflecting;

	/**
	 * Step counter for the expanding-ring animations in draw state 2, incremented once per draw
	 * while hitFlash or flashing holds; rings are drawn only for values 1 to 4.
	 */
	int flashStep;
	LinearPathMover path;
	/**
	 * Direction index from DistanceUtil.getDirection. It indexes the 20-entry frameTable and
	 * chooses between pointSprite and rangeSprite.
	 */
	int zone;
	/**
	 * 0 ready, 1 moving along path, 2 at rest at the path end; launch sets 1 and update moves 1 to
	 * 2.
	 */
	private int state;

	// centre of the ring spawned by spawnSegments
	private int startPointX = 0;
	private int startPointY = 0;

	/**
	 * Integer centroid of all link end points, recomputed each update while reflecting;
	 * drawNetMesh aims its spokes here.
	 */
	private int centerX;

	private int centerY;

	/**
	 * Ring-spawn step for a hidden type-4 hazard. The first fire raises 0 to 1 and spawns a small
	 * ring around the aimer; the first net release raises it to 2, which spawns a larger ring and
	 * resets it to 0; the next release clears the hazard.
	 */
	int phase;

	/**
	 * One counter shared by states 0 and 2. When it passes 100 it emits a Puff and resets, so a
	 * puff appears every 101 ticks.
	 */
	private int idleTimer;

	/**
	 * Counts update ticks while reflecting. drawNetMesh blinks on its multiples of 4, and update
	 * releases the net once it exceeds hookSpeed.
	 */
	int dragTimer;

	/**
	 * Launch direction in degrees. draw steps it through 0, 18, ..., 342 along with animFrame, so
	 * a launch follows the direction the spinning indicator showed at that moment.
	 */
	private int angle = 270;

	/**
	 * When set, state 2 draws four growing rings over four draws and then clears this flag;
	 * flashStep must be 0 at that point or no ring matches.
	 */
	boolean hitFlash;

	/**
	 * Like hitFlash, but only under a hidden type-0 hazard, and it is not cleared here; once
	 * flashStep passes 4, nothing more is drawn.
	 */
	boolean flashing;

	/**
	 * While true, a tap elsewhere on screen no longer fires.
	 */
	boolean touchOnAimer;

	/**
	 * Flipped on every draw under a hidden type-2 hazard to alternate two ring colours.
	 */
	private boolean blinkOn;

	public final int getState() {
		return state;
	}

	public final void setState(int s) {
		state = s;
	}

	// the current animation
	AnimSprite currentSprite;

	/**
	 * Two boyRes animations (indices 2 and 3) that currentSprite switches between by zone.
	 */
	private AnimSprite rangeSprite;
	private AnimSprite pointSprite;

	/**
	 * Indicator frame 0..19 drawn by boyRes.drawFrame. It also sets angle, at 18 degrees per
	 * frame.
	 */
	private int animFrame;

	/**
	 * Scratch arrays filled by getFrameRect. Only entries 0 and 1 are read, as x and y offsets
	 * from the aimer centre for placing puffs.
	 */
	private int[] offset;
	private int[] positions;

	public final int getWidth() {
		// While the path is still running, the size comes from boyRes frame animFrame instead of
		// currentSprite.
		if (path.isFinished())
			return currentSprite.getWidth();
		else
			return GameCanvas.boyRes.frameWidth(animFrame);
	}

	public final int getHeight() {
		if (path.isFinished())
			return currentSprite.getHeight();
		else
			return GameCanvas.boyRes.frameHeight(animFrame);
	}

	/**
	 * Maps zone 0..19 to boyRes frames 20..39, drawn while moving; a zone outside 0..19 would
	 * throw on indexing.
	 */
	int[] frameTable = { 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 30, 31, 32,
			33, 34, 35, 36, 37, 38, 39 };

	public ShotAimer(int x, int y, Vector shotLinks) {
		posX = x;
		posY = y;
		// Overwrites the static list, so any older instance now shares this Vector.
		segments = shotLinks;
		path = new LinearPathMover();
		rangeSprite = new AnimSprite(GameCanvas.boyRes, 2);
		pointSprite = new AnimSprite(GameCanvas.boyRes, 3);
		currentSprite = new AnimSprite(GameCanvas.boyRes, 2);
		new AnimSprite(GameCanvas.boyRes, 5);

		offset = new int[4];
		positions = new int[4];
		state = 0;
	}

	/**
	 * Does nothing while a net is showing. Otherwise it projects panelWidth pixels along angle,
	 * scaling the trig result down by 2^14, and clamps the end so the cursor sprite stays wholly
	 * on screen. It then appends that line, starts path along it, spends mana and enters state 1.
	 * Example: posX 100, angle 0 and panelWidth 200 give destinationx 300 if cos(0) is 16384,
	 * which is then clamped to screenWidth minus half the cursor width.
	 */
	private void launch() {
		if (!reflecting) {
			int destinationx, destinationy;
			destinationx = posX
					+ (GameConfig.panelWidth * MathUtil.cos(Math
							.abs(angle)) >> 14);
			destinationy = posY
					+ (GameConfig.panelWidth * MathUtil.sin(Math
							.abs(angle)) >> 14);

			// keep the destination inside the screen, measured by the player's sprite
			if (destinationx > GameConfig.screenWidth - (GameCanvas.getInstance().world.cursor.currentSprite.getWidth() >> 1))
				destinationx = GameConfig.screenWidth - (GameCanvas.getInstance().world.cursor.currentSprite.getWidth() >> 1);

			if (destinationx < GameCanvas.getInstance().world.cursor.currentSprite.getWidth() >> 1)
				destinationx = GameCanvas.getInstance().world.cursor.currentSprite.getWidth() >> 1;

			if (destinationy < GameCanvas.getInstance().world.cursor.currentSprite.getHeight() >> 1)
				destinationy = GameCanvas.getInstance().world.cursor.currentSprite.getHeight() >> 1;

			if (destinationy > GameConfig.screenHeight - (GameCanvas.getInstance().world.cursor.currentSprite.getHeight() >> 1))
				destinationy = GameConfig.screenHeight - (GameCanvas.getInstance().world.cursor.currentSprite.getHeight() >> 1);
			// The new link's full end is stored now, but draw state 1 paints this last element
			// only from its start to the aimer, so it appears to grow as the aimer moves.
			segments
					.addElement(new Line(posX, posY, destinationx, destinationy));

			path.start(posX, posY, destinationx, destinationy);
			GameCanvas.getInstance().world.spendMana();

			state = 1;
		}
	}

	/**
	 * Builds a closed ring of nine chords around the stored centre, one every 40 degrees (0-40,
	 * 40-80, ..., 320-360). Phase 1 records the aimer position as the centre and takes a radius
	 * from randomRange(30, 50). Phase 2 clears the list, keeps the old centre, uses
	 * randomRange(70, 100) and resets phase to 0. Any other phase leaves radius 0, giving nine
	 * zero-length lines at the centre.
	 */
	public final void spawnSegments() {
		int radius = 0;
		if (phase == 1) {
			startPointX = posX;
			startPointY = posY;
			radius = DistanceUtil.randomRange(30, 50);
		} else if (phase == 2) {
			segments.removeAllElements();
			radius = DistanceUtil.randomRange(70, 100);
			phase = 0;
		}

		for (int theta = 0; theta < 360; theta += 40) {

			int startPointX1 = startPointX
					+ ((radius * MathUtil.cos(Math.abs(theta))) >> 14);
			int startPointY1 = startPointY
					+ ((radius * MathUtil.sin(Math.abs(theta))) >> 14);
			int endPointX1 = startPointX
					+ ((radius * MathUtil.cos(Math.abs(theta
							+ 40))) >> 14);
			int endPointY1 = startPointY
					+ ((radius * MathUtil.sin(Math.abs(theta
							+ 40))) >> 14);

			// Each end is clamped on its own: a point past an edge is pulled in to lineGap from
			// that edge, while a point exactly on the edge stays put.
			if (startPointX1 > GameConfig.screenWidth)
				startPointX1 = GameConfig.screenWidth
						- GameConfig.lineGap;

			if (startPointX1 < 0)
				startPointX1 = GameConfig.lineGap;

			if (startPointY1 < 0)
				startPointY1 = GameConfig.lineGap;

			if (startPointY1 > GameConfig.screenHeight)
				startPointY1 = GameConfig.screenHeight
						- GameConfig.lineGap;

			if (endPointX1 > GameConfig.screenWidth)
				endPointX1 = GameConfig.screenWidth
						- GameConfig.lineGap;

			if (endPointX1 < 0)
				endPointX1 = GameConfig.lineGap;

			if (endPointY1 < 0)
				endPointY1 = GameConfig.lineGap;

			if (endPointY1 > GameConfig.screenHeight)
				endPointY1 = GameConfig.screenHeight
						- GameConfig.lineGap;

			segments.addElement(new Line(startPointX1, startPointY1,
					endPointX1, endPointY1));
		}
	}

	/**
	 * Fire is ignored in state 1, while reflecting, or under a hidden type-2 hazard, and those
	 * early returns also skip the movement checks for this key. A hidden type-4 hazard turns the
	 * first fire into a ring spawn, a hidden type-1 hazard makes fire do nothing, and otherwise
	 * fire launches. Arrow keys then step menuSpacing pixels if the centre is still more than half
	 * a sprite from that edge.
	 */
	public final void handleKey(int key) {
		int oldx = posX;
		int oldy = posY;

		if (DistanceUtil.isFirePressed(key)) {
			if (state == 1
					|| reflecting)
				return;
			if (GameCanvas.getInstance().world.hazard != null) {
				if (GameCanvas.getInstance().world.hazard.getType() == 2
						&& GameCanvas.getInstance().world.hazard.hidden) {
					return;
				}
			}
			if (GameCanvas.getInstance().world.hazard != null) {
				if (GameCanvas.getInstance().world.hazard.getType() == 4
						&& GameCanvas.getInstance().world.hazard.hidden) {
					if (phase == 0) {
						phase++;
						spawnSegments();
					}
				} else if (GameCanvas.getInstance().world.hazard.getType() == 1
						&& GameCanvas.getInstance().world.hazard.hidden) {

				} else {

					launch();
				}
			} else {
				launch();

			}
		}

		if (DistanceUtil.isUpPressed(key)) {
			if (posY > (currentSprite.getHeight() >> 1))
				posY -= GameConfig.menuSpacing;
		}

		if (DistanceUtil.isDownPressed(key)) {
			if (posY < GameConfig.screenHeight - (currentSprite.getHeight() >> 1))
				posY += GameConfig.menuSpacing;
		}
		if (DistanceUtil.isRightPressed(key)) {
			if (posX < GameConfig.screenWidth - (currentSprite.getWidth() >> 1))
				posX += GameConfig.menuSpacing;
		}
		if (DistanceUtil.isLeftPressed(key)) {
			if (posX > currentSprite.getWidth() >> 1)
				posX -= GameConfig.menuSpacing;
		}

		// zone is recomputed on every key, including keys that moved nothing, and the sprite
		// choice follows it.
		zone = DistanceUtil.getDirection(oldx, oldy, posX, posY);

		// Zones 0-4 and 15-19 pick pointSprite and all others pick rangeSprite; update state 1
		// applies the same split when the path ends.
		if (zone == 0 || zone == 1 || zone == 2 || zone == 3 || zone == 4
				|| zone == 15 || zone == 16 || zone == 17 || zone == 18
				|| zone == 19) {
			currentSprite = pointSprite;

		}

		else {
			currentSprite = rangeSprite;

		}

	}

	// SEGMENTS OF SHOTLINKS
	private void drawNetMesh(Graphics g) { // PAINT EACH SAVED SEGMENT

		// Draws the net as a dotted web. For each link end point it draws a spoke to the centroid,
		// a second spoke from near the midpoint toward the next end point, and three cross threads
		// between neighbouring spokes at 1/4, 1/2 and 2/3 of their length. The last end point
		// wraps around to pair with the first. While reflecting, multiples of 4 in dragTimer
		// switch to colour 0x000000, so the mesh blinks.
		g.setStrokeStyle(Graphics.DOTTED);
		if (reflecting) {
			if (dragTimer % 4 == 0)
				g.setColor(0x000000);
			else {
				if (GamePlayScreen.levelVariant == 0)
					g.setColor(0x6adff3);
				if (GamePlayScreen.levelVariant == 1)
					g.setColor(0xb7b5b8);
				if (GamePlayScreen.levelVariant == 2)
					g.setColor(0xf6f840);
			}
		}

		for (int i = 0; i < segments.size(); ++i) {
			Line l = (Line) segments.elementAt(i);
			// PAINT THIS LINK
			Line l2;
			if (i < segments.size() - 1)
				l2 = (Line) segments.elementAt(i + 1);
			else
				l2 = (Line) segments.firstElement();

			DistanceUtil.drawLine(g, l.x2, l.y2, centerX, centerY);
			// Half the distance along the angle toward the next end point lands near the midpoint
			// of the chord between them.
			int distance = distance(l.x2, l.y2, l2.x2, l2.y2);
			int angle = DistanceUtil.getAngle(l.x2, l.y2, l2.x2, l2.y2);
			DistanceUtil
					.drawLine(
							g,
							l.x2
									+ (((distance / 2) * MathUtil.cos(Math
											.abs(angle))) >> 14),
							l.y2
									+ (((distance / 2) * MathUtil.sin(Math
											.abs(angle))) >> 14), centerX,
							centerY);

			int distanceOne = distance(l.x2, l.y2, centerX, centerY);

			int distanceTwo = distance(l2.x2, l2.y2, centerX, centerY);

			int angleOne = DistanceUtil.getAngle(centerX, centerY, l.x2, l.y2);

			int angleTwo = DistanceUtil.getAngle(centerX, centerY, l2.x2, l2.y2);

			// Each thread joins points at the same fraction along this spoke and along the next
			// one, so the three threads form rings at 1/4, 1/2 and 2/3 of the radius.
			DistanceUtil.drawLine(
					g,
					centerX
							+ (((distanceOne / 4) * MathUtil.cos(Math
									.abs(angleOne))) >> 14),
					centerY
							+ (((distanceOne / 4) * MathUtil.sin(Math
									.abs(angleOne))) >> 14),
					centerX
							+ (((distanceTwo / 4) * MathUtil.cos(Math
									.abs(angleTwo))) >> 14),
					centerY
							+ (((distanceTwo / 4) * MathUtil.sin(Math
									.abs(angleTwo))) >> 14));

			DistanceUtil.drawLine(
					g,
					centerX
							+ (((distanceOne / 2) * MathUtil.cos(Math
									.abs(angleOne))) >> 14),
					centerY
							+ (((distanceOne / 2) * MathUtil.sin(Math
									.abs(angleOne))) >> 14),
					centerX
							+ (((distanceTwo / 2) * MathUtil.cos(Math
									.abs(angleTwo))) >> 14),
					centerY
							+ (((distanceTwo / 2) * MathUtil.sin(Math
									.abs(angleTwo))) >> 14));

			DistanceUtil.drawLine(
					g,
					centerX
							+ ((((distanceOne * 2) / 3) * MathUtil.cos(Math
									.abs(angleOne))) >> 14),
					centerY
							+ ((((distanceOne * 2) / 3) * MathUtil.sin(Math
									.abs(angleOne))) >> 14),
					centerX
							+ ((((distanceTwo * 2) / 3) * MathUtil.cos(Math
									.abs(angleTwo))) >> 14),
					centerY
							+ ((((distanceTwo * 2) / 3) * MathUtil.sin(Math
									.abs(angleTwo))) >> 14));

		}
		// Restores solid strokes so later drawing in the same frame is not dotted.
		g.setStrokeStyle(Graphics.SOLID);
	}

	/**
	 * Handles a touch at (x, y). A touch inside the aimer's bounding box counts as touching the
	 * aimer only when no links exist, or under a hidden type-3 hazard; it then sets touchOnAimer
	 * and returns. If the current frame has no collision rectangles, the aimer test is skipped.
	 * Any other on-screen touch, while touchOnAimer is false, goes through the same gating as
	 * handleKey's fire branch.
	 */
	public final void checkCollision(int x, int y) {
		int rectCount = GameCanvas.boyRes.getCollisionRectCount(currentSprite.getCurrentFrame());

		for (int m = 0; m < rectCount; m++) {
			GameCanvas.boyRes.getFrameRect(currentSprite.getCurrentFrame(), positions, m);

			if (GameCanvas.getInstance().world.hazard != null) {
				if (((DistanceUtil
						.isInRect(posX - (currentSprite.getWidth() >> 1), posY
								- (currentSprite.getHeight() >> 1), currentSprite
								.getWidth(), currentSprite.getHeight(), x, y)))
						&& (segments.size() == 0 || (GameCanvas.getInstance().world.hazard.getType() == 3 && GameCanvas.getInstance().world.hazard.hidden))) {

					touchOnAimer = true;
					return;
				}

				if (((DistanceUtil
						.isInRect(posX - (currentSprite.getWidth() >> 1), posY
								- (currentSprite.getHeight() >> 1), currentSprite
								.getWidth(), currentSprite.getHeight(), x, y)))
						&& (segments.size() == 0 || (GameCanvas.getInstance().world.hazard.getType() == 3 && GameCanvas.getInstance().world.hazard.hidden))) {
					touchOnAimer = true;
					return;
				}
			} else {
				if (((DistanceUtil
						.isInRect(posX - (currentSprite.getWidth() >> 1), posY
								- (currentSprite.getHeight() >> 1), currentSprite
								.getWidth(), currentSprite.getHeight(), x, y)))
						&& (segments.size() == 0)) {
					touchOnAimer = true;
					return;
				}
			}
		}

		if (DistanceUtil.isInRect(0, 0, GameConfig.screenWidth,
				GameConfig.screenHeight, x, y) && !touchOnAimer) {

			if (state == 1
					|| reflecting)
				return;
			if (GameCanvas.getInstance().world.hazard != null) {
				if (GameCanvas.getInstance().world.hazard.getType() == 2
						&& GameCanvas.getInstance().world.hazard.hidden) {
					return;
				}
			}
			if (GameCanvas.getInstance().world.hazard != null) {
				if (GameCanvas.getInstance().world.hazard.getType() == 4
						&& GameCanvas.getInstance().world.hazard.hidden) {
					if (phase == 0) {
						phase++;
						spawnSegments();
					}
				} else if (GameCanvas.getInstance().world.hazard.getType() == 1
						&& GameCanvas.getInstance().world.hazard.hidden) {

				} else {

					launch();
				}
			} else {
				launch();

			}
		}
	}

	/**
	 * Paints by state. State 0 draws the sprite and spinning indicator. State 1 draws finished
	 * links, the growing last link and the zone frame. State 2 draws the net, rings, links, sprite
	 * and indicator. After the switch, a hidden type-1 hazard repaints the net and links.
	 */
	public final void draw(Graphics g) {
		switch (state) {
		case 0:
			currentSprite.paint(g, posX, posY,
					0, true);

			// This break also skips the frame advance below, so angle stays fixed while such a
			// hazard is hidden.
			if (GameCanvas.getInstance().world.hazard != null) {
				if (GameCanvas.getInstance().world.hazard.hidden
						&& GameCanvas.getInstance().world.hazard.getType() != 0)
					break;
			}

			// The indicator is hidden on the end screens, but animFrame still advances.
			if (GameCanvas.getInstance().getState() != GameCanvas.LEVEL_CLEARED
					&& GameCanvas.getInstance().getState() != GameCanvas.GAME_WON
					&& GameCanvas.getInstance().getState() != GameCanvas.GAME_OVER)
				GameCanvas.boyRes.drawFrame(g, animFrame, posX, posY,
						0);
			animFrame++;
			if (animFrame > 19)
				animFrame = 0;
			// Example: animFrame 5 gives 360 * 5 / 20 = 90 degrees; the multiplication comes
			// first, so there is no rounding loss.
			angle = 360 * animFrame / 20;
			break;

		case 1:
			// The loop below stops before the last element, so the last link is drawn only once,
			// as this partial line.
			if (!segments.isEmpty()) {
				// PAINT LAST LINK SO FAR
				Line l = (Line) segments.lastElement();
				g.setColor(0xffffff);
				g.drawLine(l.x1, l.y1, posX, posY);
			}

			for (int i = 0; i < segments.size() - 1; ++i) {
				Line l = (Line) segments.elementAt(i);
				// PAINT THIS LINK
				l.draw(g);
			}

			// zone comes from update's getDirection toward nextX/nextY.
			GameCanvas.boyRes.drawFrame(g, frameTable[zone], posX,
					posY, 0);

			if (GameCanvas.getInstance().world.getSubState() == GamePlayScreen.STATE_PLAYING
					&& !reflecting) {
				if (GameCanvas.getInstance().world.hazard != null) {
					if (GameCanvas.getInstance().world.hazard.hidden
							&& (GameCanvas.getInstance().world.hazard.getType() == 3
									|| GameCanvas.getInstance().world.hazard.getType() == 2
									|| GameCanvas.getInstance().world.hazard.getType() == 4 || GameCanvas.getInstance().world.hazard
									.getType() == 1)) {
						break;
					}
				}

				if (GameCanvas.getInstance().getState() != GameCanvas.LEVEL_CLEARED
						&& GameCanvas.getInstance().getState() != GameCanvas.GAME_WON)
					GameCanvas.boyRes.drawFrame(g, animFrame,

					posX, posY, 0);
			}
			break;
		case 2:

			if (reflecting) {
				if (GamePlayScreen.levelVariant == 0)
					g.setColor(0x6adff3);

				if (GamePlayScreen.levelVariant == 1)
					g.setColor(0xb7b5b8);

				if (GamePlayScreen.levelVariant == 2)
					g.setColor(0xf6f840);

				drawNetMesh(g);

			}
			// Each draw advances flashStep and draws one ring. With boardWidth 40 the diameters
			// are 20, 40, 80 and then 320 at step 4, where hitFlash clears.
			if (hitFlash) {
				g.setColor(0xff0000);
				flashStep++;
				if (flashStep == 1)
					g.drawArc(posX - (GameConfig.boardWidth >> 2), posY
							- (GameConfig.boardWidth >> 2),
							(GameConfig.boardWidth >> 2) << 1,
							(GameConfig.boardWidth >> 2) << 1, 0, 360);
				else if (flashStep == 2)
					g.drawArc(posX - (GameConfig.boardWidth >> 1), posY
							- (GameConfig.boardWidth >> 1),
							GameConfig.boardWidth,
							GameConfig.boardWidth, 0, 360);
				else if (flashStep == 3)
					g.drawArc(posX - GameConfig.boardWidth, posY
							- GameConfig.boardWidth,
							GameConfig.boardWidth << 1,
							GameConfig.boardWidth << 1, 0, 360);
				else if (flashStep == 4) {
					hitFlash = false;
					g.drawArc(posX - (GameConfig.boardWidth << 2), posY
							- (GameConfig.boardWidth << 2),
							(GameConfig.boardWidth << 2) << 1,
							(GameConfig.boardWidth << 2) << 1, 0, 360);
				}

			}

			if (GameCanvas.getInstance().world.hazard != null) {

				if (GameCanvas.getInstance().world.hazard.getType() == 0
						&& GameCanvas.getInstance().world.hazard.hidden) {

					if (flashing) {

						g.setColor(0x00ff00);
						flashStep++;
						if (flashStep == 1)
							g.drawArc(posX - (GameConfig.boardWidth >> 2),
									posY - (GameConfig.boardWidth >> 2),
									(GameConfig.boardWidth >> 2) << 1,
									(GameConfig.boardWidth >> 2) << 1, 0,
									360);
						else if (flashStep == 2)
							g.drawArc(posX - (GameConfig.boardWidth >> 1),
									posY - (GameConfig.boardWidth >> 1),
									GameConfig.boardWidth,
									GameConfig.boardWidth, 0, 360);
						else if (flashStep == 3)
							g.drawArc(posX - GameConfig.boardWidth, posY
									- GameConfig.boardWidth,
									GameConfig.boardWidth << 1,
									GameConfig.boardWidth << 1, 0, 360);
						else if (flashStep == 4) {
							g
									.drawArc(
											posX
													- (GameConfig
															.boardWidth << 2),
											posY
													- (GameConfig
															.boardWidth << 2),
											(GameConfig.boardWidth << 2) << 1,
											(GameConfig.boardWidth << 2) << 1,
											0, 360);
						}
					}
				}

				if (GameCanvas.getInstance().world.hazard.getType() == 2
						&& GameCanvas.getInstance().world.hazard.hidden) {
					// blinkOn flips each draw to alternate two colours. Three concentric rings
					// (diameters about boardWidth/2, boardWidth and 2*boardWidth) are drawn, then
					// four spokes of length boardWidth.
					blinkOn = !blinkOn;
					if (blinkOn) {
						g.setColor(0xff0000);
					} else {
						g.setColor(0xff6600);
					}
					g.drawArc(posX - (GameConfig.boardWidth >> 2), posY
							- (GameConfig.boardWidth >> 2),
							(GameConfig.boardWidth >> 2) << 1,
							(GameConfig.boardWidth >> 2) << 1, 0, 360);
					g.drawArc(posX - (GameConfig.boardWidth >> 1), posY
							- (GameConfig.boardWidth >> 1),
							GameConfig.boardWidth,
							GameConfig.boardWidth, 0, 360);
					g.drawArc(posX - GameConfig.boardWidth, posY
							- GameConfig.boardWidth,
							GameConfig.boardWidth << 1,
							GameConfig.boardWidth << 1, 0, 360);

					int lineCount = 4;
					int angleStep = 0;
					int startAngle = 0;
					angleStep = 360 / lineCount;

					// first spoke at 45 degrees
					startAngle = 45;

					for (int i = 0; i < lineCount; i++) {
						// Angles are 45, 135, 225 and 315 degrees, 90 apart.
						int angleDeg = i * angleStep + startAngle;
						int endX = posX
								+ ((GameConfig.boardWidth * MathUtil.cos(Math
										.abs(angleDeg))) >> 14);
						int endY = posY
								+ ((GameConfig.boardWidth * MathUtil.sin(Math
										.abs(angleDeg))) >> 14);
						g.drawLine(posX, posY, endX, endY);
					}

				}
			}
			for (int i = 0; i < segments.size(); ++i) {
				Line l = (Line) segments.elementAt(i);

				if (GamePlayScreen.levelVariant == 0)
					g.setColor(0x6adff3);

				if (GamePlayScreen.levelVariant == 1)
					g.setColor(0xb7b5b8);

				if (GamePlayScreen.levelVariant == 2)
					g.setColor(0xf6f840);

				// PAINT THIS LINK
				l.draw(g);

			}

			currentSprite.paint(g, posX, posY,
					0, true);
			// While a net is showing, the indicator and the frame advance are both skipped.
			if (reflecting)
				break;
			if (GameCanvas.getInstance().world.hazard != null) {
				if (GameCanvas.getInstance().world.hazard.hidden
						&& GameCanvas.getInstance().world.hazard.getType() != 0)
					break;
			}

			if (GameCanvas.getInstance().getState() != GameCanvas.LEVEL_CLEARED
					&& GameCanvas.getInstance().getState() != GameCanvas.GAME_WON
					&& GameCanvas.getInstance().getState() != GameCanvas.GAME_OVER)
				GameCanvas.boyRes.drawFrame(g, animFrame,
						
						posX, posY, 0);
			animFrame++;
			if (animFrame > 19)
				animFrame = 0;
			angle = 360 * animFrame / 20;
			break;

		}

		if (GameCanvas.getInstance().world.hazard != null) {
			if (GameCanvas.getInstance().world.hazard.getType() == 1
					&& GameCanvas.getInstance().world.hazard.hidden) {

				if (reflecting) {
					if (GamePlayScreen.levelVariant == 0)
						g.setColor(0x6adff3);

					if (GamePlayScreen.levelVariant == 1)
						g.setColor(0xb7b5b8);

					if (GamePlayScreen.levelVariant == 2)
						g.setColor(0xf6f840);

					drawNetMesh(g);
				}

				for (int i = 0; i < segments.size(); ++i) {
					Line l = (Line) segments.elementAt(i);
					// PAINT THIS LINK
					if (GamePlayScreen.levelVariant == 0)
						g.setColor(0x6adff3);

					if (GamePlayScreen.levelVariant == 1)
						g.setColor(0xb7b5b8);

					if (GamePlayScreen.levelVariant == 2)
						g.setColor(0xf6f840);

					l.draw(g);

				}

			}
		}
	}

	/**
	 * One tick: state-specific movement, then nextX/nextY, then net release once dragTimer passes
	 * hookSpeed, then either crossing detection and link ageing (no net) or the dragTimer and
	 * centroid update (net shown).
	 */
	public final void update() {
		switch (state) {
		case 0: // READY

			idleTimer++;
			if (idleTimer > 100) {
				idleTimer = 0;
				// positions receives the frame's last collision rectangle; its first two entries
				// offset the puff from the aimer.
				GameCanvas.boyRes.getFrameRect(currentSprite.getCurrentFrame(), positions,
						GameCanvas.boyRes.getCollisionRectCount(currentSprite.getCurrentFrame()) - 1);
				GamePlayScreen.particles.addElement(new Puff(posX
						+ positions[0], posY + positions[1], DistanceUtil
						.randomRange(0, 5)));
			}

			break;
		case 1: // SLOW MOVE TO PRESET DESTINATION

			// The position is read before advancing, so the aimer trails the mover by one step.
			// zone uses the nextX/nextY left from the previous tick.
			if (!path.isFinished()) {
				posX = path.getX();
				posY = path.getY();
				path.advance(GameConfig.menuSpacing);
				zone = DistanceUtil.getDirection(posX, posY, nextX, nextY);

				if (zone != 0) {
					GameCanvas.boyRes.getFrameRect(frameTable[zone], offset, 0);
					int random = DistanceUtil.randomRange(0, 3);
					GamePlayScreen.particles.addElement(new Puff(posX
							+ offset[0], posY + offset[1], DistanceUtil
							.randomRange(0, random)));
				}
			} else {
				// Snaps to the exact end, picks the sprite with the same zone split as handleKey,
				// and rests in state 2.
				posX = path.getEndX();
				posY = path.getEndY();
				if (zone == 0 || zone == 1 || zone == 2 || zone == 3 || zone == 4
						|| zone == 15 || zone == 16 || zone == 17 || zone == 18
						|| zone == 19) {
					currentSprite = pointSprite;
				}

				else {
					currentSprite = rangeSprite;
				}
				state = 2;
			}
			break;

		case 2: // IDLE, READY TO STRIKE
			idleTimer++;
			if (idleTimer > 100) {
				idleTimer = 0;
				GameCanvas.boyRes.getFrameRect(currentSprite.getCurrentFrame(), positions,
						GameCanvas.boyRes.getCollisionRectCount(currentSprite.getCurrentFrame()) - 1);
				GamePlayScreen.particles.addElement(new Puff(posX
						+ positions[0], posY + positions[1], DistanceUtil
						.randomRange(0, 5)));
			}

			// In state 2 the aimer sits on the last link's end, which closeNetIfCrossed may have
			// moved to a crossing point; a hidden type-3 hazard leaves the aimer where it is.
			if (GameCanvas.getInstance().world.hazard != null) {
				if (!segments.isEmpty()
						&& !(GameCanvas.getInstance().world.hazard.getType() == 3 && GameCanvas.getInstance().world.hazard.hidden)) {
					Line l = (Line) segments.lastElement();
					posX = l.x2;
					posY = l.y2;

				}
			} else {
				if (!segments.isEmpty()) {
					Line l = (Line) segments.lastElement();
					posX = l.x2;
					posY = l.y2;

				}
			}
			break;

		}

		nextX = posX + ((GameConfig.boardY * MathUtil.cos(Math
				.abs(angle))) >> 14);

		nextY = posY + ((GameConfig.boardY * MathUtil.sin(Math
				.abs(angle))) >> 14);

		// A hidden type-3 hazard returns before the reset, so the net stays up and dragTimer keeps
		// growing. Otherwise the net is dropped, the list cleared, and the hazard phase logic
		// runs.
		if (dragTimer > GameConfig.hookSpeed && reflecting) {

			if (GameCanvas.getInstance().world.hazard != null) {
				if (GameCanvas.getInstance().world.hazard.getType() == 3
						&& GameCanvas.getInstance().world.hazard.hidden) {
					return;
				}

			}
			dragTimer = 0;
			reflecting = false;
			GamePlayScreen.initialState = 0;
			segments.removeAllElements();
			
			if (GameCanvas.getInstance().world.hazard != null) {
				if (GameCanvas.getInstance().world.hazard.hidden
						&& GameCanvas.getInstance().world.hazard.getType() == 4) {

					// Phase going from 1 to 2 spawns the larger ring and returns; any other value
					// resets phase and clears the hazard.
					phase++;
					if (phase == 2) {
						spawnSegments();
						return;
					}

					phase = 0;
					GameCanvas.getInstance().world.clearHazard();
					return;

				} else if (GameCanvas.getInstance().world.hazard.hidden
						&& (GameCanvas.getInstance().world.hazard.getType() == 4
								|| GameCanvas.getInstance().world.hazard.getType() == 3 || GameCanvas.getInstance().world.hazard
								.getType() == 1)) {
					GameCanvas.getInstance().world.clearHazard();

				}

			}

		}

		// Runs only while no net is showing. It may set reflecting, which the branch below reads
		// in this same tick.
		if (!segments.isEmpty() && !reflecting)
			closeNetIfCrossed();

		if (!reflecting) {

			for (int i = 0; i < segments.size(); i++) {
				Line l = (Line) segments.elementAt(i);

				// After age passes linkLifetime - 10, a link sinks one pixel per tick and cycles
				// colours by fadeStep mod 5 (remainders 4 and 0 share one). Once age passes
				// linkLifetime it is removed, and i is decremented so the element that shifted
				// down is not skipped. With linkLifetime 100 it fades over ages 91 to 101 and
				// sinks 11 pixels.
				l.age++;
				// links about to expire sink and change colour
				if (l.age > GameConfig.linkLifetime - 10) {
					l.fading = true;
					l.y1++;
					l.y2++;
					l.fadeStep++;
					if (l.fadeStep % 5 == 1)
						l.color = 0xb6d2fc;
					if (l.fadeStep % 5 == 2)
						l.color = 0x7caffc;

					if (l.fadeStep % 5 == 3)
						l.color = 0x3d8afd;

					if (l.fadeStep % 5 == 4 || l.fadeStep % 5 == 0)
						l.color = 0x0066ff;

				}
				if (l.age > GameConfig.linkLifetime) {
					l.age = 0;
					if (!reflecting) {
						segments.removeElement(l);
						i--;
					}
				}

			}


		} else {

			dragTimer++;

			// Integer average of the end points; for example, ends (0,0), (10,0) and (10,10) give
			// (6,3). The isEmpty guard avoids dividing by zero.
			int x = 0;
			int y = 0;

			for (int i = 0; i < segments.size(); i++) {
				Line l = (Line) segments.elementAt(i);
				x += l.x2;
				y += l.y2;

			}

			if (!segments.isEmpty()) {
				centerX = (x) / segments.size();
				centerY = (y) / segments.size();

			}
		}

	}

	/**
	 * Tests the newest link against each older link except its immediate predecessor (j stops at
	 * size - 3). On the first crossing found in state 2, it trims both links to the crossing
	 * point, moves the aimer there, sets reflecting and drops the j links older than the crossed
	 * one, leaving the closed loop. With no crossing, reflecting is cleared. The list must not be
	 * empty, because lastElement throws on an empty Vector.
	 */
	public final void closeNetIfCrossed() {

		Line lastLink = (Line) segments.lastElement();
		for (int j = 0; j < segments.size() - 2; j++) {
			Line link = (Line) segments.elementAt(j);
			int a = link.x1;
			int b = link.y1;
			int c = link.x2;
			int d = link.y2;
			int l_ax1 = lastLink.x1;
			int l_ay1 = lastLink.y1;
			int l_ax2 = lastLink.x2;
			int l_ay2 = lastLink.y2;

			// i becomes 1 when the last link crosses this link
			int i;
			test: {
				// A zero-length segment never counts as a crossing.
				if ((a == c && b == d) || (l_ax1 == l_ax2 && l_ay1 == l_ay2)) {
					i = 0;
				}

				else {
					int f_dx1 = c - a;
					int f_dy1 = d - b;
					int f_dx2 = l_ax1 - l_ax2;
					int f_dy2 = l_ay1 - l_ay2;
					int f_dx3 = a - l_ax1;
					int f_dy3 = b - l_ay1;

					// f_det3 is the cross determinant of the two directions. f_det1 / f_det3 is
					// the parameter along link and f_det2 / f_det3 the parameter along the last
					// link, and a crossing needs both in [0, 1]. Comparing against the signed
					// denominator avoids dividing. Example: link (0,0)-(10,0) and last
					// (5,-5)-(5,5) give f_det1 50, f_det2 50, f_det3 100, and a hit at (5,0).
					int f_det1 = f_dy2 * f_dx3 - f_dx2 * f_dy3; // s * det(Denom)
					int f_det3 = f_dy1 * f_dx2 - f_dx1 * f_dy2; // det(Denom)

					if (f_det3 > 0) { // Denominator > 0
						if ((f_det1 < 0) || (f_det1 > f_det3)) {
							i = 0;
							break test;
						}
					} else if (f_det3 < 0) {// Denominator < 0
						if ((f_det1 > 0) || (f_det1 < f_det3)) {
							i = 0;
							break test;
						}
					}

					int f_det2 = f_dx1 * f_dy3 - f_dy1 * f_dx3; // t * det(Denom)

					if (f_det3 > 0) { // Denominator > 0
						if ((f_det2 < 0) || (f_det2 > f_det3)) {
							i = 0;
							break test;
						}
					} else if (f_det3 < 0) { // Denominator < 0
						if ((f_det2 > 0) || (f_det2 < f_det3)) {
							i = 0;
							break test;
						}
					}

					if (f_det3 == 0) {
						// parallel: a hit only when collinear and overlapping on both axes
						i = (a * (d - l_ay1) + c * (l_ay1 - b) + l_ax1 * (b - d)) == 0
								&& ((a >= l_ax1 && a <= l_ax2)
										|| (a <= l_ax1 && a >= l_ax2)
										|| (c >= l_ax1 && c <= l_ax2)
										|| (c <= l_ax1 && c >= l_ax2)
										|| (l_ax1 >= a && l_ax1 <= c)
										|| (l_ax1 <= a && l_ax1 >= c))
								&& ((b >= l_ay1 && b <= l_ay2)
										|| (b <= l_ay1 && b >= l_ay2)
										|| (d >= l_ay1 && d <= l_ay2)
										|| (d <= l_ay1 && d >= l_ay2)
										|| (l_ay1 >= b && l_ay1 <= d)
										|| (l_ay1 <= b && l_ay1 >= d)) ? 1 : 0;
						hitX = Math.max(Math.min(a, c), Math.min(Math.max(a, c), l_ax2));
						hitY = Math.max(Math.min(b, d), Math.min(Math.max(b, d), l_ay2));

					} else {

						// rounded division to get the crossing point
						int numX = f_det1 * f_dx1;
						int roundX;
						// A non-negative XOR means numX and f_det3 share a sign. Adding half the
						// denominator with the quotient's sign rounds to nearest instead of
						// truncating toward zero; for example, 550 / 100 gives 5.
						if ((numX ^ f_det3) >= 0) {
							roundX = f_det3 / 2;
						} else {
							roundX = -f_det3 / 2;
						}
						hitX = a + (numX + roundX) / f_det3;

						int numY = f_det1 * f_dy1;
						int roundY;
						if ((numY ^ f_det3) >= 0) {
							roundY = f_det3 / 2;
						} else {
							roundY = -f_det3 / 2;
						}
						hitY = b + (numY + roundY) / f_det3;

						i = 1;
					}

				}
			}

			// A crossing closes the net only when the aimer is at rest. The last link's end and
			// the crossed link's start both move to the crossing point, cutting off the overhang.
			if (i != 0 && state == 2) {
				lastLink.x2 = hitX;
				lastLink.y2 = hitY;
				link.x1 = hitX;
				link.y1 = hitY;
				link.fading = false;
				posX = hitX;
				posY = hitY;
				reflecting = true;

				// drop the links that lie before the crossed one
				for (int k = 0; k < j; k++) {
					// Always takes index 0, because each removal shifts the rest down; afterwards
					// the crossed link is first.
					Line l = (Line) segments.elementAt(0);
					segments.removeElement(l);
				}

				return;
			}

		}

		reflecting = false;

	}

	/**
	 * Euclidean distance through MathUtil.square and MathUtil.sqrt; for (0,0) to (3,4), r is 25.
	 */
	private static int distance(int x1, int y1, int x2, int y2) {
		int r = MathUtil.square(x1 - x2) + MathUtil.square(y1 - y2);
		return MathUtil.sqrt(r);
	}

}
