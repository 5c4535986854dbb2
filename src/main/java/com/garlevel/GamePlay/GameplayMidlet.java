/*
 * MIDlet entry point that shows the game canvas and starts it on the splash screen.
 */
package com.garlevel.GamePlay;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import com.garlevel.util.ImageCache;
import com.garlevel.util.MidletContext;

public class GameplayMidlet extends MIDlet {
	private Display display;

      public static GameplayMidlet instance;
	/**
	 * Stores the instance for other classes first, then wires the image cache and context to the
	 * canvas before setting SPLASH_SCREEN.
	 */
	public void startApp() {
		instance = this;
		display = Display.getDisplay(this);
		display.setCurrent(GameCanvas.getInstance());
		ImageCache.getInstance();
		ImageCache.attach(GameCanvas.getInstance());
		MidletContext.bind(GameCanvas.getInstance(), this);

		GameCanvas.getInstance().setState(GameCanvas.SPLASH_SCREEN);
	}

	protected void pauseApp() {
	}

	protected void destroyApp(boolean unconditional) {
	}

}
