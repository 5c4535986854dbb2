/*
 * Static helpers for an MIDP game: bounded random numbers, integer-only 2D hit tests, integer
 * direction estimates, nearest-neighbour image scaling, single-record RMS storage, a two-pass
 * dotted line, a percentage scale around 10, and game-action key tests. The methods do not call
 * one another; scaleImage is used by ImageCache, and saveRecord and readRecord pair up by store
 * name. The only shared state is one static Random and the public debugEnabled flag.
 */
package com.garlevel.util;

import com.garlevel.GamePlay.GamePlayScreen;

import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

public final class DistanceUtil {
	/**
	 * One generator shared by every randomRange call.
	 */
	private static Random random = new Random();

	public static boolean debugEnabled = false;

	/**
	 * Returns a value from min to max inclusive: max is bumped by one to make the span exclusive,
	 * and the outer Math.abs keeps the offset non-negative. For example, min 2 and max 4 give a
	 * span of 3 and results 2, 3 or 4.
	 */
	public static int randomRange(int min, int max) {
		if (++max == min)
			return 0;
		return min + Math.abs( Math.abs( random.nextInt() ) % (max - min) );
	}

	public static boolean isInRect(int x, int y, int w, int h,
			int px, int py) {
		// Edges count as inside, so the hit area is w+1 by h+1 pixels.
		if (px >= x && px <= x + w && py >= y && py <= y + h) {
			return true;
		}
		return false;
	}

	/**
	 * Estimates the heading from point 1 to point 2 without trigonometry and returns one of twenty
	 * 18-degree sectors. In screen coordinates, where y grows downward, dx 0 and dy 1 give
	 * 2*0x3249 here, which becomes 89 degrees and then sector 4. Equal points leave angle at 0.
	 */
	public static int getDirection(int x1, int y1, int x2, int y2) {
		int dx = x2 - x1;
		int dy = y2 - y1;
		int angle = 0;
		int slashLength = 0x3249;
		int addy;
		int s;
		if (dy < 0) {
			addy = -dy;
		} else {
			addy = dy;
		}
		if (dx >= 0) {
			s = dx + addy;
			if (s != 0) {
				angle = slashLength - (slashLength * (dx - addy)) / s;
			}
		} else {
			// For dx < 0 the divisor addy - dx is at least 1, so this branch cannot divide by
			// zero.
			angle = 3 * slashLength - (slashLength * (dx + addy)) / (addy - dx);
		}
		if (dy < 0) {
			angle = -angle;
		}
		// Converts to degrees with a multiply and shift. Because the shift is arithmetic, negative
		// values round toward minus infinity before being wrapped into 0..359.
		angle = (angle * 57) >> 14;
		if (angle < 0) {
			angle = 360 + angle;
		}
		// Integer division buckets the degrees; for example, 89 becomes 4 and 271 becomes 15. A
		// result of 20 is folded back to 0.
		angle = angle / 18;
		if (angle == 20) {
			angle = 0;
		}
		return angle;
	}
	
	/**
	 * Same estimate as getDirection, but it returns whole degrees, roughly 0..359, instead of a
	 * sector.
	 */
	public static int getAngle(int x1, int y1, int x2, int y2) {
		int dx = x2 - x1;
		int dy = y2 - y1;
		int angle = 0;
		int slashLength = 0x3249;
		int addy;
		int s;
		if (dy < 0) {
			addy = -dy;
		} else {
			addy = dy;
		}
		if (dx >= 0) {
			s = dx + addy;
			if (s != 0) {
				angle = slashLength - (slashLength * (dx - addy)) / s;
			}
		} else {
			angle = 3 * slashLength - (slashLength * (dx + addy)) / (addy - dx);
		}
		if (dy < 0) {
			angle = -angle;
		}
		angle = (angle * 57) >> 14;
		if (angle < 0) {
			angle = 360 + angle;
		}
		return angle;
	}
	

	public static boolean circleHitsRect(int mobX, int mobY, int radius,
			int bulletX, int bulletY, int bulletXShift, int bulletYShift) {

		// Compares the straight-line distance from the bullet point to the mob centre with radius.
		// For example, offsets 3 and 4 give a squared distance of 25.
		int gaps = (mobX - bulletX) * (mobX - bulletX) + (mobY - bulletY)
		* (mobY - bulletY);
		int distances = MathUtil.sqrt(gaps);
		return distances <= radius;
	}

	public static boolean linesIntersect(int p1X, int p1Y, int p2X, int p2Y,
			int p3X, int p3Y, int p4X, int p4Y) {
		// A zero-length segment never counts as intersecting.
		if (((p1X == p2X) && (p1Y == p2Y)) || ((p3X == p4X) && (p3Y == p4Y))) {
			return false;
		}

		int v1X = p2X - p1X;
		int v1Y = p2Y - p1Y;
		int v2X = p3X - p4X;
		int v2Y = p3Y - p4Y;
		int v3X = p1X - p3X;
		int v3Y = p1Y - p3Y;
		int x2 = v2Y * v3X - v2X * v3Y;// cross(v2,v3);
		// f is the shared denominator. Each cross product must share its sign and not exceed its
		// size, which keeps both segment parameters within 0..1.
		int f = v1Y * v2X - v1X * v2Y;// cross(v1,v2);
		if (f > 0) {
			if (x2 < 0 || x2 > f)
				return false;
		} else if (f < 0) {
			if (x2 > 0 || x2 < f)
				return false;
		}
		x2 = v1X * v3Y - v1Y * v3X;// cross(v1,v3);
		if (f > 0) {
			if (x2 < 0 || x2 > f)
				return false;
		} else if (f < 0) {
			if (x2 > 0 || x2 < f)
				return false;
		}
		// For parallel segments, the three-point cross product tests collinearity. The segments
		// then count as touching only when their x and y ranges overlap.
		if (f == 0) {
			x2 = p1X * (p2Y - p3Y) + p2X * (p3Y - p1Y) + p3X * (p1Y - p2Y);// cross(p1,p2,p3);
			if (x2 == 0 && (p1X >= p3X && p1X <= p4X || p1X <= p3X
					&& p1X >= p4X || p2X >= p3X && p2X <= p4X || p2X <= p3X
					&& p2X >= p4X || p3X >= p1X && p3X <= p2X || p3X <= p1X
					&& p3X >= p2X)
					&& (p1Y >= p3Y && p1Y <= p4Y || p1Y <= p3Y
							&& p1Y >= p4Y || p2Y >= p3Y && p2Y <= p4Y || p2Y <= p3Y
							&& p2Y >= p4Y || p3Y >= p1Y && p3Y <= p2Y || p3Y <= p1Y
							&& p3Y >= p2Y)) {
				return true;// in case of collinearity
			} else
				return false;
		}
		return true;
	}

	public static boolean rectsIntersect(int rax, int ray, int rwa, int rha, int rbx,
			int rby, int rwb, int rhb) {
		// Edges are inclusive, so rectangles that merely touch, such as x 0 width 10 and x 10,
		// still intersect.
		if (rax > rbx + rwb || rax + rwa < rbx) {
			return false;
		}
		if (ray > rby + rhb || ray + rha < rby) {
			return false;
		}
		return true;
	}

	public static Image scaleImage(Image src, int new_width, int new_height) {

		int width, height;

		width = src.getWidth();
		height = src.getHeight();

		int[] srcRGB = new int[src.getWidth() * src.getHeight()];
		src.getRGB(srcRGB, 0, src.getWidth(), 0, 0, src.getWidth(), src
				.getHeight());

		int[] tempRGB = new int[new_width * new_height];

		for (int y = 0; y < new_height; y++) {
			for (int x = 0; x < new_width; x++) {
				// Nearest-neighbour sampling. Halving a 100-pixel width maps column 10 to source
				// column 20.
				tempRGB[y * new_width + x] = srcRGB[(height * y / new_height)
				* width + width * x / new_width];
			}
		}

		return Image.createRGBImage(tempRGB, new_width, new_height, true);
	}

	public static void saveRecord(String name, byte[] data) {
		// Delete the old stuff
		try {
			// Dropping the old store first keeps exactly one record, which readRecord expects. If
			// no store exists yet, the exception is ignored.
			RecordStore.deleteRecordStore(name);
		} catch (Exception e) {
		}
		RecordStore rec = null;
		try { // Create a new record store
			rec = RecordStore.openRecordStore(name, true); // Write the record
			// to the record store
			rec.addRecord(data, 0, data.length);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				// If opening failed, rec is null; that exception and any close error are swallowed
				// here.
				rec.closeRecordStore();
			} catch (Exception e) {
			}
		}
	}

	public static void drawLine(Graphics g, int x1, int y1, int x2, int y2) {
		// A solid white line is drawn first. The dotted pass then overlays it in a colour chosen
		// by level variant; other variants keep white.
		g.setColor(0xffffff);
		g.drawLine(x1, y1, x2, y2);
		if (GamePlayScreen.levelVariant == 0) {
			g.setColor(0x6adff3);
		}
		if (GamePlayScreen.levelVariant == 1) {
			g.setColor(0xb7b5b8);
		}
		if (GamePlayScreen.levelVariant == 2) {
			g.setColor(0xf6f840);
		}
		g.setStrokeStyle(Graphics.DOTTED);
		g.drawLine(x1, y1, x2, y2);
		// Restores solid stroke so later drawing on the same Graphics is not dotted.
		g.setStrokeStyle(Graphics.SOLID);

	}

	public static byte[] readRecord(String name) {
		RecordStore rec = null;
		try {
			// Open the RecordStore for read/write
			rec = RecordStore.openRecordStore(name, false);
			// The store is opened without being created. A missing store, an empty store or any
			// error all yield null; otherwise the first enumerated record is returned.
			if (rec.getNumRecords() > 0) {
				// get the first ( and only ) record
				RecordEnumeration recEn = rec.enumerateRecords(null, null,
						false);
				if (!recEn.hasNextElement())
					return null;
				byte[] data = recEn.nextRecord();
				recEn.destroy();
				return data;
			} else {
				return null;
			}
		} catch (Exception e) {
			return null;
		} finally {
			try {
				rec.closeRecordStore();
			} catch (Exception e) {
			}
		}
	}

	// the base is always 10, whatever base_width is passed
	public static int percentOf(int base_width, int percentage) {
		if (percentage < 0) {
			// Scales 10 by the percentage with integer division. For example, 50 gives 15, -50
			// gives 5, and 25 gives 12.
			return 10 - Math.abs(10) * Math.abs(percentage) / 100;
		} else {
			return 10 + percentage * 10 / 100;
		}
	}
	
	/**
	 * These tests compare a game-action code, not a raw key code, with the matching Canvas
	 * constant.
	 */
	public static boolean isLeftPressed(int gameAction){
		if(gameAction == Canvas.LEFT){
			return true;
		}else{
			return false;
		}
	}
	public static boolean isRightPressed(int gameAction){
		if(gameAction == Canvas.RIGHT){
			return true;
		}else{
			return false;
		}
	}
	public static boolean isDownPressed(int gameAction){
		if(gameAction == Canvas.DOWN){
			return true;
		}else{
			return false;
		}
	}
	public static boolean isFirePressed(int gameAction){
		if(gameAction == Canvas.FIRE){
			return true;
		}else{
			return false;
		}
	}
	public static boolean isUpPressed(int gameAction){
		if(gameAction == Canvas.UP){
			return true;
		}else{
			return false;
		}
	}


}
