/*
 * Static holder of the running canvas and MIDlet; bind must run before BaseScreen reads the
 * canvas.
 */
package com.garlevel.util;

import javax.microedition.lcdui.Canvas;
import javax.microedition.midlet.MIDlet;

public final class MidletContext {
	public static Canvas canvas;
	public static MIDlet midlet;

	public static void bind(Canvas canvas, MIDlet midlet) {
		MidletContext.canvas = canvas;
		MidletContext.midlet = midlet;
	}
}
