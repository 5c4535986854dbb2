package level;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import com.garlevel.GamePlay.GameCanvas;
import com.garlevel.GamePlay.GameConfig;
import com.garlevel.util.DistanceUtil;

import engine.GameContext;
import screens.BaseScreen;
import screens.GameListener;

/**
 * The level-select screen ("Home", "Select"): the levels of GameConfig.levels
 * in a grid, locked ones marked, the selected one framed. It also keeps which
 * level is selected (the one played) and how many levels are unlocked.
 */
public final class LevelProgress extends BaseScreen implements GameListener {
	/**
	 * Grid width in cells. The row count is derived from it in load().
	 */
	private static final int COLUMNS = 4;

	/** How many levels are playable: levels 0 .. unlocked - 1. */
	public static int unlocked = 1;

	private int level;
	private int margin;
	private int top;
	private int cellWidth;
	private int cellHeight;

	public LevelProgress(GameContext context, String left, String right) {
		super(context, left, right);
		setListener(this);
	}

	/** Makes level n playable and saves it in the record store "unlocked". */
	public static void unlockLevel(int n) {
		// Only ever raises the count. With unlocked 3 and n 4, unlocked becomes 5 and is saved.
		if (n + 1 > unlocked) {
			unlocked = n + 1;
			DistanceUtil.saveRecord("unlocked", String.valueOf(unlocked).getBytes());
		}
	}

	/** Makes the level after the last playable one playable. */
	public static void loadNextLevel() {
		// Stops at GameConfig.levels.length.
		if (unlocked < GameConfig.levels.length) {
			unlockLevel(unlocked);
		}
	}

	/** Loads the images of the screen and lays the grid out. */
	public final void load() {
		GameConfig.woodBackground.load();
		GameConfig.lockedIcon.load();
		GameConfig.selectionIcon.load();
		GameConfig.arrowImage.load();
		// Rows are rounded up: 10 levels in 4 columns need 3 rows.
		int rows = (GameConfig.levels.length + COLUMNS - 1) / COLUMNS;
		// The side margins are one arrow width each, leaving room for the arrow drawn left of the
		// selected cell.
		margin = GameConfig.arrowImage.getImage().getWidth();
		top = context.getLineHeight();
		cellWidth = (GameConfig.screenWidth - (margin << 1)) / COLUMNS;
		// Cells share the height left after one text line at the top and two at the bottom.
		// GameConfig.levels must not be empty, or rows is 0 and this divides by zero.
		cellHeight = (GameConfig.screenHeight - top - (context.getLineHeight() << 1)) / rows;
	}

	private void release() {
		GameConfig.woodBackground.release();
		GameConfig.lockedIcon.release();
		GameConfig.selectionIcon.release();
		GameConfig.arrowImage.release();
	}

	public final int getLevel() {
		return level;
	}

	public final void setLevel(int level) {
		this.level = level;
	}

	protected final void paint(Graphics g) {
		g.setColor(0x000000);
		g.fillRect(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
		g.drawImage(GameConfig.woodBackground.getImage(), GameConfig.screenWidth >> 1,
				GameConfig.screenHeight >> 1, Graphics.HCENTER | Graphics.VCENTER);
		for (int i = 0; i < GameConfig.levels.length; i++) {
			// x and y are the centre of cell i.
			int x = margin + (i % COLUMNS) * cellWidth + (cellWidth >> 1);
			int y = top + (i / COLUMNS) * cellHeight + (cellHeight >> 1);
			if (i == level) {
				g.drawImage(GameConfig.selectionIcon.getImage(), x, y, Graphics.HCENTER | Graphics.VCENTER);
				// The arrow's right edge sits on the cell's left edge.
				g.drawImage(GameConfig.arrowImage.getImage(), x - (cellWidth >> 1), y,
						Graphics.RIGHT | Graphics.VCENTER);
			}
			if (i < unlocked) {
				// Levels are shown 1-based and centred in their cell.
				String number = String.valueOf(i + 1);
				context.drawString(g, number, x - (context.stringWidth(number) >> 1),
						y - (context.getLineHeight() >> 1), Graphics.TOP | Graphics.LEFT);
			} else {
				g.drawImage(GameConfig.lockedIcon.getImage(), x, y, Graphics.HCENTER | Graphics.VCENTER);
			}
		}
	}

	/**
	 * Selection moves only onto unlocked levels. LEFT and RIGHT wrap across row ends (from level
	 * 4, LEFT selects 3); UP and DOWN jump a whole row.
	 */
	protected final void keyPressed(int gameAction) {
		switch (gameAction) {
		case Canvas.LEFT:
			select(level - 1);
			break;
		case Canvas.RIGHT:
			select(level + 1);
			break;
		case Canvas.UP:
			select(level - COLUMNS);
			break;
		case Canvas.DOWN:
			select(level + COLUMNS);
			break;
		case Canvas.FIRE:
			start();
			break;
		}
	}

	/** A tap on an unlocked level selects and starts it; elsewhere it may be a soft key. */
	public final void onPointerPressed(int x, int y) {
		if (x >= margin && x < margin + COLUMNS * cellWidth && y >= top) {
			// Row times COLUMNS plus column: row 1, column 2 is level 6. Taps on locked cells are
			// swallowed, while taps past the last level fall through to the soft keys.
			int i = (y - top) / cellHeight * COLUMNS + (x - margin) / cellWidth;
			if (i < GameConfig.levels.length) {
				if (i < unlocked) {
					level = i;
					start();
				}
				return;
			}
		}
		super.onPointerPressed(x, y);
	}

	public final void onCommand(int command) {
		switch (command) {
		// Command 0 goes to STATE_LOADING; command 1 starts the selected level.
		case 0:
			release();
			GameCanvas.getInstance().setState(GameCanvas.STATE_LOADING);
			break;
		case 1:
			start();
			break;
		}
	}

	private void select(int n) {
		if (n >= 0 && n < unlocked) {
			level = n;
		}
	}

	private void start() {
		// The screen's images are released before the state changes.
		release();
		GameCanvas.flagActive = true;
		GameCanvas.getInstance().setState(GameCanvas.LOADING_INGAME);
	}
}
