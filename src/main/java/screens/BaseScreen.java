package screens;

import javax.microedition.lcdui.Graphics;

import com.garlevel.util.MidletContext;

import engine.GameContext;

/**
 * A screen with two soft keys whose labels are drawn with the game font in the
 * bottom corners. The left soft key, or a tap on the bottom-left corner, sends
 * command 0 to the listener; the right soft key, or a tap on the bottom-right
 * corner, sends command 1. Any other key goes to {@link #keyPressed(int)} as a
 * game action.
 */
public abstract class BaseScreen {
	private static final int LEFT_SOFT_KEY = -6;
	private static final int RIGHT_SOFT_KEY = -7;

	/** The font the soft key labels are drawn with. */
	protected final GameContext context;
	private final String left;
	private String right;
	private GameListener listener;
	private boolean flagActive = true;

	public BaseScreen(GameContext context, String left, String right) {
		this.context = context;
		this.left = left;
		this.right = right;
	}

	/** Draws the screen's own content. */
	protected abstract void paint(Graphics g);

	/** Handles a key other than an active soft key. */
	protected abstract void keyPressed(int gameAction);

	/** Draws the screen, then the soft key labels when the soft keys are on. */
	public final void paintAll(Graphics g) {
		paint(g);
		if (flagActive) {
			// The labels sit on the last text line, and the right one ends at the right edge by
			// its measured width.
			int y = MidletContext.canvas.getHeight() - context.getLineHeight();
			context.drawString(g, left, 0, y, Graphics.TOP | Graphics.LEFT);
			context.drawString(g, right, MidletContext.canvas.getWidth() - context.stringWidth(right), y,
					Graphics.TOP | Graphics.LEFT);
		}
	}

	public final void keyPressed(int keyCode, int gameAction) {
		// With the soft keys off, soft key codes reach keyPressed(gameAction) like any other key.
		// With them on, the listener must already be set.
		if (flagActive && keyCode == LEFT_SOFT_KEY) {
			listener.onCommand(0);
		} else if (flagActive && keyCode == RIGHT_SOFT_KEY) {
			listener.onCommand(1);
		} else {
			keyPressed(gameAction);
		}
	}

	/** A tap on the bottom-left or bottom-right corner works as that soft key. */
	public void onPointerPressed(int x, int y) {
		int width = MidletContext.canvas.getWidth();
		// Only a strip two lines high at the bottom counts, and its middle third does nothing. For
		// example, with width 240, x < 80 is left and x >= 160 is right.
		if (!flagActive || y < MidletContext.canvas.getHeight() - (context.getLineHeight() << 1)) {
			return;
		}
		if (x < width / 3) {
			listener.onCommand(0);
		} else if (x >= width - width / 3) {
			listener.onCommand(1);
		}
	}

	public final void setListener(GameListener listener) {
		this.listener = listener;
	}

	/** Replaces the label of the right soft key. */
	public void setTitle(String title) {
		right = title;
	}

	/** Turns the soft keys on or off. */
	public final void setFlagActive(boolean flagActive) {
		this.flagActive = flagActive;
	}
}
