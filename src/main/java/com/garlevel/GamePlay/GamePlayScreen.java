/*
 * Runs the in-play screen of a fishing game: it builds a level, spawns and advances every moving
 * object each tick, checks the level goal, draws the scene and HUD, and turns key and pointer
 * input into dialog steps or aimer moves. reset() must run before update() and paint(), because it
 * loads the LevelData, message list and spawn list in campaign mode (GameCanvas.flagActive) or
 * sets up quick play otherwise. Each tick update() spawns objects, and in STATE_PLAYING it also
 * moves them and compares the counter chosen by activeMode with requiredCount, opening the
 * game-over or win menu. The four object lists are static and emptied by reset(), and subState
 * decides which overlay paint() draws and how input is handled.
 */
package com.garlevel.GamePlay;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import menu.MotionUtil;
import widgets.ButtonWidget;
import widgets.LabelWidget;
import widgets.TextWidget;
import com.garlevel.util.DistanceUtil;
import com.garlevel.util.LinearPathMover;
import sprite.AnimSprite;
import engine.GameContext;
import level.LevelProgress;
import screens.BaseScreen;
import screens.GameListener;

/**
 * The constructor registers this screen as its own GameListener, so onCommand receives its
 * commands. The public getters and setters expose the per-kind catch counters that update() tests
 * against requiredCount and that paint() clamps and prints as "count/required".
 */
public final class GamePlayScreen extends BaseScreen implements GameListener {
	/**
	 * The player's aimer. reset() puts it at the screen centre with a fresh LinearPathMover. The
	 * pointer handlers move it only while its touchOnAimer flag is set, and they keep its sprite
	 * inside the screen.
	 */
	public ShotAimer cursor;
	/**
	 * Every GameObject in play. The field is static so the static helpers countObjectsOfType and
	 * countActiveObjects can scan it. The kind codes returned by getKind are what every spawn cap
	 * and goal check counts.
	 */
	public static Vector objects;
	/**
	 * Crawler instances, added by spawnOctopus and by the level-20 spawn. update() and paint()
	 * cast each element to Crawler, so nothing else may be stored here.
	 */
	public static Vector octopuses;
	/**
	 * Puff entries. update() removes each one once its sprite reports finished, and makes the rest
	 * rise a little each tick.
	 */
	public static Vector particles;
	/**
	 * Projectile entries added by spawnEnemy. Goal mode 1 is met when this list is empty, and the
	 * HUD shows targetCount minus its size.
	 */
	public static Vector enemies;
	/**
	 * The number of enemies spawned at level start (level.startY). It is the denominator of the
	 * mode-1 HUD counter.
	 */
	private int targetCount;
	/**
	 * Chooses the mana bar frame in paint(): 0 draws manaBarRes frame 2, 1 draws frame 0, and any
	 * other value draws frame 1. Campaign levels take it from level.timeLimit, and quick play sets
	 * it to 0.
	 */
	public static int levelVariant = 0;
	/**
	 * Holds the Crawler most recently built by spawnOctopus or the level-20 spawn, just before it
	 * is appended to octopuses.
	 */
	private Crawler newOctopus;
	private int score;
	private int octopusCount;
	private int fishCount;
	private int fishCountAlt;
	private int pinkFishCount;
	private int yellowFishCount;
	private int turtleCount;
	private int blueFishCount;
	private int redFishCount;
	private int wormCount;
	private int greenFishCount;
	private int goldenFishCount;
	private AnimSprite tutorialAnimTouch;
	private AnimSprite tutorialAnimKeys;
	private AnimSprite tutorialAnim;
	/**
	 * Tutorial page index on level 1. 0 shows tutorialAnim with the first text, and 1 shows the
	 * touch or keys animation. Input moves 0 to 1, and the next input sets it back to 0 and leaves
	 * the tutorial.
	 */
	private int hintStep;
	private int enemyCount;
	private int totalScore;
	/**
	 * The single active power-up or trap. spawnHazard overwrites it, and paint() creates one only
	 * while it is null. countActiveObjects-based refills in spawnFromLevelData also wait until it
	 * is null.
	 */
	Ship hazard;
	/**
	 * Spent per link through spendMana, with no lower bound, so it can go below zero. Goal checks
	 * compare it with 0, and paint() draws it as a fraction of manaMax.
	 */
	private int mana;
	/**
	 * Upper bound on objects.size() in quick play. update() adds one random object per tick while
	 * the list is below it.
	 */
	private int maxObjects;
	/**
	 * Index into messages and level.pathIds for the current dialog line. It is also the tutorial
	 * step counter on level 1, and the storyboard page on level 0.
	 */
	private int messageStep;
	/**
	 * Type codes from level.pathY. Each entry is passed to spawnFromLevelData together with its
	 * own index, which selects its cap in level.pathFlags.
	 */
	private int[] spawnTypes;
	/**
	 * Pickups still to drop: a gem in mode 2 or a bug on boss levels. It starts at
	 * level.bonusValue, and each drop decrements it only while it is above zero.
	 */
	private int remaining;
	/**
	 * Full-scale value for the mana bar. paint() divides by it, so it must be non-zero before the
	 * first paint: 200 at the top of reset(), or level.rowCount in campaign mode.
	 */
	private int manaMax;
	/**
	 * Alternates the side a new object enters from. Each spawn call uses it, then flips it, so
	 * consecutive spawns swap between the pair (0 first, screenWidth later) and the reverse pair
	 * of edge arguments.
	 */
	private boolean spawnFlip;
	/**
	 * Sub-state codes stored in subState. Only STATE_PLAYING lets update() go past spawning. Each
	 * of the other codes selects an overlay in paint() and an input branch in keyPressed and
	 * onPointerReleased.
	 */
	public static int STATE_PLAYING = 0;
	private static int STATE_DIALOG = 1;
	public static int STATE_OBJECTIVE = 2;
	private static int STATE_CAPTURE = 3;
	public static int STATE_MESSAGE = 4;
	private static int STATE_BONUS = 5;
	private static int STATE_WARNING = 6;
	private static int STATE_TUTORIAL = 7;
	/**
	 * Dialog lines of the current level (level.labels), indexed by messageStep.
	 */
	private String[] messages;
	/**
	 * Falling gem marker in mode 2. column is its x and hits is its y. When it reaches mid-screen
	 * it releases a burst of kind-8 objects at its own position.
	 */
	private Marker gemPickup;
	/**
	 * Shared by the low-mana bar and the zero-pickups label. Each is drawn only when the counter
	 * is even after incrementing, which makes it appear on every other frame that blinks.
	 */
	private int blinkCounter;
	public static boolean paused;
	/**
	 * Receives the x, y, width and height of the drawn mana bar frame from getFrameRect, in that
	 * order. paint() uses it to black out the empty part of the bar.
	 */
	private int[] hudRect;
	public MessageBanner dialog;
	public LevelData level;
	/**
	 * Objective panel. lane takes activeMode and ticks takes requiredCount when the intro dialog
	 * ends, and paint() chooses the objective text by lane. Quick play sets lane to 15.
	 */
	private SpawnPoint objective;
	/**
	 * Bubble shown in STATE_CAPTURE. It is filled from level.bonusId and level.bonusText when a
	 * level with hasBonus leaves the objective panel.
	 */
	private HelpBubble hintPanel;
	public static int initialState = 0;
	public static int bonusTime;
	/**
	 * Gates the sliding catch panels and the power-up spawn in paint(), and the gem drop in
	 * update(). It is always true in quick play and comes from level.hasTimer in campaign mode.
	 */
	private boolean showBonusPanel;
	private int ticks;
	private boolean hasSpawner;
	/**
	 * Positions and slide state of the five catch panels that paint() animates.
	 */
	LayoutOffsets bonusPanel;
	/**
	 * Counts ticks on levels with level.locked set. When it passes 150 it returns to 0 and one
	 * octopus is spawned, so one arrives every 151 ticks.
	 */
	private int spawnTimer;
	/**
	 * Ticks since the last Grabber (kind 11) spawn. It gates further Grabber spawns against
	 * GameConfig.scoreTarget, and resetFishTimer restarts it.
	 */
	private int fishTimer;
	/**
	 * Index into level.hints and level.hintIds for the STATE_MESSAGE hints. Input steps it
	 * forward, and it returns to 0 after the last hint.
	 */
	int messageIndex;
	/**
	 * Tick counter used only on level 20. It is compared for equality with 20 to time a paired
	 * Grabber and Crawler spawn.
	 */
	private int bonusTimer;
	/**
	 * Index into level.messages and level.messageIds for the bonus dialog after a level-21 or
	 * level-22 goal is met.
	 */
	private int bonusIndex;
	/**
	 * Falling bug marker on boss levels. At mid-screen it releases five kind-12 objects at its x
	 * and y.
	 */
	private ItemSlot bugPickup;
	/**
	 * Boss object, present only on level 24. Mode 14 reads its energy for both the goal check and
	 * the health bar, so that mode needs this field set.
	 */
	private Sentinel boss;
	/**
	 * Counts ticks only in quick play. The extra enemy spawns in spawnRandomObject need it above
	 * 600, and they set it back to 0.
	 */
	private int spawnCounter;
	/**
	 * Goal code that selects which counter update() checks and which HUD counter paint() shows.
	 * Campaign mode takes it from level.pathX[0], and quick play uses 15, which can only fail when
	 * mana runs out.
	 */
	public static int activeMode = -1;
	/**
	 * Target that the goal counter must reach, from level.pathX[1]. paint() also clamps each
	 * displayed counter to it.
	 */
	private static int requiredCount = 10;
	private int subState = 0;
	/**
	 * True while at least one kind-8 object is in objects. Mode 2 waits for it to be false before
	 * dropping another gem, or before declaring gems exhausted.
	 */
	private boolean enemyPresent = false;

	public final int getGreenFishCount() {
		return greenFishCount;
	}

	public final int getEnemyCount() {
		return enemyCount;
	}

	public final void setEnemyCount(int enemyCount) {
		this.enemyCount = enemyCount;
	}

	public final void setGoldenFishCount(int goldenFishCount) {
		this.goldenFishCount = goldenFishCount;
	}

	public final int getGoldenFishCount() {
		return goldenFishCount;
	}

	public final void setGreenFishCount(int greenFishCount) {
		this.greenFishCount = greenFishCount;
	}

	public final int getWormCount() {
		return wormCount;
	}

	public final void setWormCount(int wormCount) {
		this.wormCount = wormCount;
	}

	public final int getRedFishCount() {
		return redFishCount;
	}

	public final void setRedFishCount(int redFishCount) {
		this.redFishCount = redFishCount;
	}

	public final int getFishCountAlt() {
		return fishCountAlt;
	}

	public final int getPinkFishCount() {
		return pinkFishCount;
	}

	public final int getTurtleCount() {
		return turtleCount;
	}

	public final int getYellowFishCount() {
		return yellowFishCount;
	}

	public final int getBlueFishCount() {
		return blueFishCount;
	}

	public final int getFishCount() {
		return fishCount;
	}

	public final void setFishCount(int fishCount) {
		this.fishCount = fishCount;
	}

	public final void setPinkFishCount(int pinkFishCount) {
		this.pinkFishCount = pinkFishCount;
	}

	public final void setTurtleCount(int turtleCount) {
		this.turtleCount = turtleCount;
	}

	public final void setBlueFishCount(int blueFishCount) {
		this.blueFishCount = blueFishCount;
	}

	public final void setFishCountAlt(int fishCountAlt) {
		this.fishCountAlt = fishCountAlt;
	}

	public final void setYellowFishCount(int yellowFishCount) {
		this.yellowFishCount = yellowFishCount;
	}

	public final int getOctopusCount() {
		return octopusCount;
	}

	public final int getSubState() {
		return subState;
	}

	/**
	 * menuButtonImage0 is loaded on first use because paint() reads its width to wrap dialog text.
	 * Whether the new state equals STATE_PLAYING is then passed to setFlagActive before the field
	 * changes.
	 */
	public final void setSubState(int subState) {
		if (!GameConfig.menuButtonImage0.isLoaded()) {
			GameConfig.menuButtonImage0.load();
		}

		if (subState == STATE_PLAYING) {
			setFlagActive(true);
		} else {
			setFlagActive(false);
		}

		this.subState = subState;
	}

	private int getScoreValue() {
		return score;
	}

	/**
	 * Adds without any cap. paint() later pulls mana back to manaMax once the computed bar would
	 * be wider than its frame.
	 */
	public final void addMana(int amount) {
		mana += amount;
	}

	/**
	 * Subtracts GameConfig.linkManaCost with no floor, so mana can drop below zero. Modes 8 to 12
	 * fail only when mana is below 0, while other modes fail at 0 or below.
	 */
	public final void spendMana() {
		mana -= GameConfig.linkManaCost;
	}

	public final void setOctopusCount(int octopusCount) {
		this.octopusCount = octopusCount;
	}

	/**
	 * The lists are created before reset(), because reset() calls isEmpty and removeAllElements on
	 * them. The cursor is created before reset() because reset() moves it and gives it a new path.
	 */
	public GamePlayScreen(final GameContext context, final String set,
			final String value) {
		super(context, set, value);
		objects = new Vector();
		particles = new Vector();
		octopuses = new Vector();
		enemies = new Vector();
		// The banner sits at the bottom of the screen, raised by the amount
		// DistanceUtil.percentOf(10, GameConfig.verticalScale) returns.
		dialog = new MessageBanner(0, GameConfig.screenHeight
				- DistanceUtil.percentOf(10, GameConfig.verticalScale));
		gemPickup = null;
		cursor = new ShotAimer(GameConfig.screenWidth >> 1,
				GameConfig.screenHeight >> 1, new Vector());
		boss = null;
		hudRect = new int[4];
		objective = new SpawnPoint(0, GameConfig.screenHeight >> 1);
		hintPanel = new HelpBubble(0, GameConfig.screenHeight >> 1);
		bonusPanel = new LayoutOffsets(0, 100);
		bugPickup = null;
		messageIndex = 0;
		// Three tutorial animations from the same resource, using animations 7, 8 and 6. paint()
		// picks among them by hintStep and GameCanvas.pointerDown.
		tutorialAnimTouch = new AnimSprite(GameCanvas.boyRes, 7);
		tutorialAnimKeys = new AnimSprite(GameCanvas.boyRes, 8);
		tutorialAnim = new AnimSprite(GameCanvas.boyRes, 6);
		// reset() runs with the current GameCanvas mode, so a screen built in campaign mode loads
		// the current level at once. setListener(this) then routes commands to onCommand.
		reset();
		setListener(this);
	}

	public final void reset() {
		// These defaults hold in quick play. The campaign branch below overwrites mana and manaMax
		// from the level data.
		paused = false;
		manaMax = 200;
		mana = 100;

		// removeAllElements keeps the same Vector instances, so anything holding these static
		// references sees them emptied rather than replaced.
		if (!objects.isEmpty()) {
			objects.removeAllElements();
		}
		if (!particles.isEmpty()) {
			particles.removeAllElements();
		}
		if (!octopuses.isEmpty()) {
			octopuses.removeAllElements();
		}
		// ShotAimer.segments is static, so links from a previous level would survive without this.
		// The cursor check matters only if cursor were null.
		if (cursor != null && !ShotAimer.segments.isEmpty()) {
			ShotAimer.segments.removeAllElements();
		}
		if (!enemies.isEmpty()) {
			enemies.removeAllElements();
		}

		hazard = null;
		// Campaign mode. If GameCanvas has no level object, nothing below runs, and the screen
		// keeps only the cleared lists and default mana.
		if (GameCanvas.flagActive) {
			if (GameCanvas.getInstance().level != null) {
				paused = false;
				ticks = 0;
				messageStep = 0;
				messageIndex = 0;
				bonusIndex = 0;
				gemPickup = null;
				bugPickup = null;
				remaining = 0;
				mana = 0;
				// activeMode stays 0 while the initial spawns below run, and level.pathX[0] is
				// applied only after them. Type-17 entries at reset therefore take the branch that
				// matches none of goal modes 8 to 12.
				activeMode = 0;
				showBonusPanel = false;
				wormCount = 0;
				fishCountAlt = 0;
				fishCount = 0;
				octopusCount = 0;
				redFishCount = 0;
				goldenFishCount = 0;
				blueFishCount = 0;
				greenFishCount = 0;
				enemyCount = 0;
				turtleCount = 0;
				yellowFishCount = 0;
				pinkFishCount = 0;
				score = 0;
				ShotAimer.reflecting = false;
				cursor.posX = GameConfig.screenWidth >> 1;
				cursor.posY = GameConfig.screenHeight >> 1;
				cursor.path = null;
				cursor.path = new LinearPathMover();
				cursor.setState(0);
				// The LevelData is picked from GameConfig.levels by the current level index, and
				// everything after this point reads it.
				level = GameConfig.levels[GameCanvas.getInstance().level
						.getLevel()];
				messages = level.labels;
				requiredCount = 0;
				targetCount = 0;
				// These are zeroed before spawning and filled from the level afterwards. No spawn
				// helper reads them.
				manaMax = 0;
				levelVariant = level.timeLimit;
				spawnTypes = level.pathY;
				hasSpawner = level.locked;
				// One pass over the spawn list fills the board. Capped types add at most one
				// object per call, so the board fills up one object at a time as update() keeps
				// calling.
				for (int i = 0; i < spawnTypes.length; ++i) {
					spawnFromLevelData(spawnTypes[i], i);
				}

				// level.startX octopuses and level.startY enemies are placed immediately. startY
				// is also kept as targetCount for the mode-1 counter.
				for (int i = 0; i < level.startX; ++i) {
					spawnOctopus();
				}

				for (int i = 0; i < level.startY; ++i) {
					spawnEnemy();
				}

				mana = level.endX;
				activeMode = level.pathX[0];
				requiredCount = level.pathX[1];
				targetCount = level.startY;
				bonusTime = level.stars;
				manaMax = level.rowCount;
				// Opens the first dialog line. level.pathIds and messages are indexed together, so
				// they must have at least as many entries as messageStep reaches.
				dialog.setState(level.pathIds[messageStep]);
				dialog.reset();
				GameConfig.linkLifetime = level.linkLifetime;
				GameConfig.crabCutDelay = level.crabCutDelay;
				dialog.text = messages[messageStep];
				remaining = level.bonusValue;
				showBonusPanel = level.hasTimer;
				// Only level 24 has a boss. An existing Sentinel is reused and rewound rather than
				// rebuilt, and every other level drops it.
				if (GameCanvas.getInstance().level.getLevel() == 24) {
					if (boss == null) {
						boss = new Sentinel();
					} else {
						boss.state = 3;
						boss.step = 0;
						boss.frameCounter = 0;
						boss.animation = null;
						boss.aimAnimation = null;
						boss.posY = GameCanvas.getInstance().world.cursor.posY;
						// The random x keeps half of frame 14's width clear on both sides, so the
						// sprite starts fully on screen. Example: width 240 and frame width 40
						// give an x from 20 to 220.
						boss.posX = DistanceUtil.randomRange(
								GameCanvas.dakaruRes.frameWidth(14) >> 1,
								GameConfig.screenWidth
										- (GameCanvas.dakaruRes.frameWidth(14) >> 1));
						boss.energy = GameConfig.bossEnergy;
						boss.ticks = 0;
						boss.pausing = false;
						boss.hit = false;
					}
				} else {
					boss = null;
				}

				// Level 1 replaces the first dialog with the tutorial. Input will walk hintStep
				// through two pages before the level's own messages appear.
				if (GameCanvas.getInstance().level.getLevel() == 1) {
					dialog.setState(2);
					dialog.reset();

					dialog.text = " Press Fire or Tap on screen to create Link"
							+ "  in the direction of arrow. \n"
							+ " Create a close loop to complete net ";
					setSubState(STATE_TUTORIAL);
				} else {
					setSubState(STATE_DIALOG);
				}

				// Level 0 needs both storyboard images, and level 25 needs the final image. Every
				// other level releases any of the three that are loaded and returns.
				if (GameCanvas.getInstance().level.getLevel() == 0) {
					GameConfig.storyboardImage1.load();
					GameConfig.storyboardImage2.load();
				} else {
					if (GameCanvas.getInstance().level.getLevel() != 25) {
						if (GameConfig.storyboardImage1.isLoaded()) {
							GameConfig.storyboardImage1.release();
						}
						if (GameConfig.storyboardImage2.isLoaded()) {
							GameConfig.storyboardImage2.release();
						}
						if (GameConfig.lastScreenImage.isLoaded()) {
							GameConfig.lastScreenImage.release();
						}
						return;
					}
					GameConfig.lastScreenImage.load();
				}
			}
		} else {
			// Quick-play setup. mana and manaMax keep the 100 and 200 set at the top of reset(),
			// and no LevelData is read.
			showBonusPanel = true;
			hazard = null;
			cursor.path = null;
			cursor.path = new LinearPathMover();
			boss = null;
			gemPickup = null;
			bugPickup = null;
			wormCount = 0;
			fishCountAlt = 0;
			fishCount = 0;
			octopusCount = 0;
			redFishCount = 0;
			goldenFishCount = 0;
			blueFishCount = 0;
			greenFishCount = 0;
			enemyCount = 0;
			turtleCount = 0;
			yellowFishCount = 0;
			pinkFishCount = 0;
			maxObjects = 10;
			cursor.posX = GameConfig.screenWidth >> 1;
			cursor.posY = GameConfig.screenHeight >> 1;
			cursor.path = null;
			cursor.path = new LinearPathMover();
			cursor.setState(0);

			ShotAimer.reflecting = false;
			// Mode 15 has no catch target. update() only ends it when mana runs out.
			activeMode = 15;
			levelVariant = 0;
			cursor.posX = GameConfig.screenWidth >> 1;
			cursor.posY = GameConfig.screenHeight >> 1;
			// The warning overlay appears while GameConfig.quickPlayNotice is set and fewer than
			// 20 levels are unlocked. The first key press or release clears that global flag.
			if (GameConfig.quickPlayNotice && LevelProgress.unlocked < 20) {
				setSubState(STATE_WARNING);
			} else {
				setSubState(STATE_PLAYING);
			}
			objective.lane = 15;
			// Fills the board to maxObjects right away. update() then tops it up one object per
			// tick.
			for (int i = 0; i < maxObjects; ++i) {
				spawnRandomObject();
			}
		}
	}

	public final void clearHazard() {
		hazard = null;
	}

	/**
	 * Quick-play spawner. It draws a random type code, replaces it with 0 while fewer than three
	 * kind-0 objects exist, and adds at most one object from the side chosen by spawnFlip. Codes
	 * not handled below add nothing on that call.
	 */
	private void spawnRandomObject() {
		int i = DistanceUtil.randomRange(0, 17);

		if (countObjectsOfType(0) < 3) {
			i = 0;
		}

		if (spawnFlip) {
			if (i != 0 && i != 6) {
				if (i == 1) {
					// Kinds 1 to 5 only appear while fewer than two such objects are counted by
					// countActiveObjects, and only after enough campaign levels are unlocked: more
					// than 7, 9, 16, 18 and 20 for codes 1, 3, 2, 4 and 5.
					if (countActiveObjects() < 2 && LevelProgress.unlocked > 7) {
						objects.addElement(new Stalker(0, DistanceUtil.randomRange(0, GameConfig.screenHeight),
								DistanceUtil.randomRange(0, GameConfig.screenWidth),
								DistanceUtil.randomRange(0, GameConfig.screenHeight),
								DistanceUtil.randomRange(0, GameConfig.screenWidth),
								DistanceUtil.randomRange(0, GameConfig.screenHeight), GameConfig.screenWidth,
								DistanceUtil.randomRange(0, GameConfig.screenHeight), 1));
					}
					} else if (i == 3) {
						if (countActiveObjects() < 2 && LevelProgress.unlocked > 9) {
							objects.addElement(new Tracker(0, DistanceUtil.randomRange(0, GameConfig.screenHeight),
									DistanceUtil.randomRange(0, GameConfig.screenWidth),
									DistanceUtil.randomRange(0, GameConfig.screenHeight),
									DistanceUtil.randomRange(0, GameConfig.screenWidth),
									DistanceUtil.randomRange(0, GameConfig.screenHeight), GameConfig.screenWidth,
									DistanceUtil.randomRange(0, GameConfig.screenHeight), 3));
						}
						} else if (i == 2) {
							if (countActiveObjects() < 2 && LevelProgress.unlocked > 16) {
								objects.addElement(new ShooterEnemy(0,
										DistanceUtil.randomRange(0, GameConfig.screenHeight),
										DistanceUtil.randomRange(0, GameConfig.screenWidth),
										DistanceUtil.randomRange(0, GameConfig.screenHeight),
										DistanceUtil.randomRange(0, GameConfig.screenWidth),
										DistanceUtil.randomRange(0, GameConfig.screenHeight), GameConfig.screenWidth,
										DistanceUtil.randomRange(0, GameConfig.screenHeight), 2));
							}
							} else if (i == 4) {
								if (countActiveObjects() < 2 && LevelProgress.unlocked > 18) {
									objects.addElement(new Hunter(0,
											DistanceUtil.randomRange(0, GameConfig.screenHeight),
											DistanceUtil.randomRange(0, GameConfig.screenWidth),
											DistanceUtil.randomRange(0, GameConfig.screenHeight),
											DistanceUtil.randomRange(0, GameConfig.screenWidth),
											DistanceUtil.randomRange(0, GameConfig.screenHeight),
											GameConfig.screenWidth,
											DistanceUtil.randomRange(0, GameConfig.screenHeight), 4));
								}
								} else if (i == 5) {
									if (countActiveObjects() < 2 && LevelProgress.unlocked > 20) {
										objects.addElement(new ChaserEnemy(0,
												DistanceUtil.randomRange(0, GameConfig.screenHeight),
												DistanceUtil.randomRange(0, GameConfig.screenWidth),
												DistanceUtil.randomRange(0, GameConfig.screenHeight),
												DistanceUtil.randomRange(0, GameConfig.screenWidth),
												DistanceUtil.randomRange(0, GameConfig.screenHeight),
												GameConfig.screenWidth,
												DistanceUtil.randomRange(0, GameConfig.screenHeight), 5));
									}
									} else if (i == 7) {
										objects.addElement(new Bullet(0,
												DistanceUtil.randomRange(0, GameConfig.screenHeight),
												DistanceUtil.randomRange(0, GameConfig.screenWidth),
												DistanceUtil.randomRange(0, GameConfig.screenHeight),
												DistanceUtil.randomRange(0, GameConfig.screenWidth),
												DistanceUtil.randomRange(0, GameConfig.screenHeight),
												GameConfig.screenWidth,
												DistanceUtil.randomRange(0, GameConfig.screenHeight), i));
									} else if (i == 9) {
										objects.addElement(new TrackingEnemy(0,
												DistanceUtil.randomRange(0, GameConfig.screenHeight),
												DistanceUtil.randomRange(0, GameConfig.screenWidth),
												DistanceUtil.randomRange(0, GameConfig.screenHeight),
												DistanceUtil.randomRange(0, GameConfig.screenWidth),
												DistanceUtil.randomRange(0, GameConfig.screenHeight),
												GameConfig.screenWidth,
												DistanceUtil.randomRange(0, GameConfig.screenHeight), i));
									} else if (i == 11 && fishTimer > GameConfig.scoreTarget << 2) {
										fishTimer = 0;
										objects.addElement(new Grabber(0,
												DistanceUtil.randomRange(0, GameConfig.screenHeight),
												DistanceUtil.randomRange(0, GameConfig.screenWidth),
												DistanceUtil.randomRange(0, GameConfig.screenHeight),
												DistanceUtil.randomRange(0, GameConfig.screenWidth),
												DistanceUtil.randomRange(0, GameConfig.screenHeight),
												GameConfig.screenWidth,
												DistanceUtil.randomRange(0, GameConfig.screenHeight), i));
									}
			} else {
				// Codes 0 and 6 both produce a Shooter, which carries the drawn code as its kind.
				objects.addElement(new Shooter(0, DistanceUtil.randomRange(0, GameConfig.screenHeight),
						DistanceUtil.randomRange(0, GameConfig.screenWidth),
						DistanceUtil.randomRange(0, GameConfig.screenHeight),
						DistanceUtil.randomRange(0, GameConfig.screenWidth),
						DistanceUtil.randomRange(0, GameConfig.screenHeight), GameConfig.screenWidth,
						DistanceUtil.randomRange(0, GameConfig.screenHeight), i));
			}

			// On this side of the flip an octopus is added when none exist. Enemies are topped up
			// below two once spawnCounter passes 600.
			if (octopuses.size() < 1) {
				spawnOctopus();
			}

			// Restarting spawnCounter makes the next extra enemy wait another 600 or more
			// quick-play ticks.
			if (enemies.size() < 2 && spawnCounter > 600) {
				spawnCounter = 0;
				spawnEnemy();
			}

			spawnFlip = false;
			return;
		}

		if (i != 0 && i != 6) {
			if (i == 1) {
				if (countActiveObjects() < 2 && LevelProgress.unlocked > 7) {
					objects.addElement(new Stalker(GameConfig.screenWidth,
							DistanceUtil.randomRange(0, GameConfig.screenHeight),
							DistanceUtil.randomRange(0, GameConfig.screenWidth),
							DistanceUtil.randomRange(0, GameConfig.screenHeight),
							DistanceUtil.randomRange(0, GameConfig.screenWidth),
							DistanceUtil.randomRange(0, GameConfig.screenHeight), 0,
							DistanceUtil.randomRange(0, GameConfig.screenHeight), 1));
				}
			} else if (i == 3) {
				if (countActiveObjects() < 2 && LevelProgress.unlocked > 9) {
					objects.addElement(new Tracker(GameConfig.screenWidth,
							DistanceUtil.randomRange(0, GameConfig.screenHeight),
							DistanceUtil.randomRange(0, GameConfig.screenWidth),
							DistanceUtil.randomRange(0, GameConfig.screenHeight),
							DistanceUtil.randomRange(0, GameConfig.screenWidth),
							DistanceUtil.randomRange(0, GameConfig.screenHeight), 0,
							DistanceUtil.randomRange(0, GameConfig.screenHeight), 3));
				}
			} else if (i == 2) {
				if (countActiveObjects() < 2 && LevelProgress.unlocked > 16) {
					objects.addElement(new ShooterEnemy(GameConfig.screenWidth,
							DistanceUtil.randomRange(0, GameConfig.screenHeight),
							DistanceUtil.randomRange(0, GameConfig.screenWidth),
							DistanceUtil.randomRange(0, GameConfig.screenHeight),
							DistanceUtil.randomRange(0, GameConfig.screenWidth),
							DistanceUtil.randomRange(0, GameConfig.screenHeight), 0,
							DistanceUtil.randomRange(0, GameConfig.screenHeight), 2));
				}
			} else if (i == 4) {
				if (countActiveObjects() < 2 && LevelProgress.unlocked > 18) {
					objects.addElement(new Hunter(GameConfig.screenWidth,
							DistanceUtil.randomRange(0, GameConfig.screenHeight),
							DistanceUtil.randomRange(0, GameConfig.screenWidth),
							DistanceUtil.randomRange(0, GameConfig.screenHeight),
							DistanceUtil.randomRange(0, GameConfig.screenWidth),
							DistanceUtil.randomRange(0, GameConfig.screenHeight), 0,
							DistanceUtil.randomRange(0, GameConfig.screenHeight), 4));
				}
			} else if (i == 5 && LevelProgress.unlocked > 20) {
				if (countActiveObjects() < 2) {
					objects.addElement(new ChaserEnemy(GameConfig.screenWidth,
							DistanceUtil.randomRange(0, GameConfig.screenHeight),
							DistanceUtil.randomRange(0, GameConfig.screenWidth),
							DistanceUtil.randomRange(0, GameConfig.screenHeight),
							DistanceUtil.randomRange(0, GameConfig.screenWidth),
							DistanceUtil.randomRange(0, GameConfig.screenHeight), 0,
							DistanceUtil.randomRange(0, GameConfig.screenHeight), 5));
				}
			} else if (i == 7) {
				objects.addElement(new Bullet(GameConfig.screenWidth,
						DistanceUtil.randomRange(0, GameConfig.screenHeight),
						DistanceUtil.randomRange(0, GameConfig.screenWidth),
						DistanceUtil.randomRange(0, GameConfig.screenHeight),
						DistanceUtil.randomRange(0, GameConfig.screenWidth),
						DistanceUtil.randomRange(0, GameConfig.screenHeight), 0,
						DistanceUtil.randomRange(0, GameConfig.screenHeight), i));
			} else if (i == 9) {
				objects.addElement(new TrackingEnemy(GameConfig.screenWidth,
						DistanceUtil.randomRange(0, GameConfig.screenHeight),
						DistanceUtil.randomRange(0, GameConfig.screenWidth),
						DistanceUtil.randomRange(0, GameConfig.screenHeight),
						DistanceUtil.randomRange(0, GameConfig.screenWidth),
						DistanceUtil.randomRange(0, GameConfig.screenHeight), 0,
						DistanceUtil.randomRange(0, GameConfig.screenHeight), i));
			} else if (i == 11 && fishTimer > GameConfig.scoreTarget << 2) {
				fishTimer = 0;
				objects.addElement(new Grabber(0, DistanceUtil.randomRange(0, GameConfig.screenHeight),
						DistanceUtil.randomRange(0, GameConfig.screenWidth),
						DistanceUtil.randomRange(0, GameConfig.screenHeight),
						DistanceUtil.randomRange(0, GameConfig.screenWidth),
						DistanceUtil.randomRange(0, GameConfig.screenHeight), GameConfig.screenWidth,
						DistanceUtil.randomRange(0, GameConfig.screenHeight), i));
			}
		} else {
			objects.addElement(new Shooter(GameConfig.screenWidth,
					DistanceUtil.randomRange(0, GameConfig.screenHeight),
					DistanceUtil.randomRange(0, GameConfig.screenWidth),
					DistanceUtil.randomRange(0, GameConfig.screenHeight),
					DistanceUtil.randomRange(0, GameConfig.screenWidth),
					DistanceUtil.randomRange(0, GameConfig.screenHeight), 0,
					DistanceUtil.randomRange(0, GameConfig.screenHeight), i));
		}

		if (octopuses.size() == 1) {
			spawnOctopus();
		}

		if (enemies.size() == 2 && spawnCounter > 600) {
			spawnCounter = 0;
			spawnEnemy();
		}

		spawnFlip = true;
	}

	/**
	 * Type code to class: 0 TimedShip, 1 Vortex, 2 PursuitTrap, 3 Laser, 4 TimedPickup. The hazard
	 * starts at y 0 with x in the middle half of the screen (240 wide gives 60 to 180). It
	 * replaces any current hazard, and other codes leave it unchanged.
	 */
	private void spawnHazard(int type) {
		if (type == 3) {
			hazard = new Laser(DistanceUtil.randomRange(GameConfig.screenWidth / 4,
					GameConfig.screenWidth * 3 / 4), 0, type);
		}
		if (type == 0) {
			hazard = new TimedShip(DistanceUtil.randomRange(GameConfig.screenWidth / 4,
					GameConfig.screenWidth * 3 / 4), 0, type);
		}
		if (type == 2) {
			hazard = new PursuitTrap(DistanceUtil.randomRange(GameConfig.screenWidth / 4,
					GameConfig.screenWidth * 3 / 4), 0, type);
		}
		if (type == 1) {
			hazard = new Vortex(DistanceUtil.randomRange(GameConfig.screenWidth / 4,
					GameConfig.screenWidth * 3 / 4), 0, type);
		}
		if (type == 4) {
			hazard = new TimedPickup(DistanceUtil.randomRange(GameConfig.screenWidth / 4,
					GameConfig.screenWidth * 3 / 4), 0, type);
		}
	}

	/**
	 * Static so it can be called without an instance; it appends to the static enemies list.
	 * Directions 0 and 2 pass the same edge order, starting at 0 and ending at screenWidth, while
	 * 1 and 3 pass the reverse.
	 */
	public static void spawnEnemy() {
		int direction = DistanceUtil.randomRange(0, 3);
		Projectile projectile = null;
		if (direction == 0) {
			projectile = new Projectile(0, DistanceUtil.randomRange(0, GameConfig.screenHeight),
					DistanceUtil.randomRange(0, GameConfig.screenWidth),
					DistanceUtil.randomRange(0, GameConfig.screenHeight),
					DistanceUtil.randomRange(0, GameConfig.screenWidth),
					DistanceUtil.randomRange(0, GameConfig.screenHeight), GameConfig.screenWidth,
					DistanceUtil.randomRange(0, GameConfig.screenHeight));
		}

		if (direction == 1) {
			projectile = new Projectile(GameConfig.screenWidth,
					DistanceUtil.randomRange(0, GameConfig.screenHeight),
					DistanceUtil.randomRange(0, GameConfig.screenWidth),
					DistanceUtil.randomRange(0, GameConfig.screenHeight),
					DistanceUtil.randomRange(0, GameConfig.screenWidth),
					DistanceUtil.randomRange(0, GameConfig.screenHeight), 0,
					DistanceUtil.randomRange(0, GameConfig.screenHeight));
		}

		if (direction == 2) {
			projectile = new Projectile(0, DistanceUtil.randomRange(0, GameConfig.screenHeight),
					DistanceUtil.randomRange(0, GameConfig.screenWidth),
					DistanceUtil.randomRange(0, GameConfig.screenHeight),
					DistanceUtil.randomRange(0, GameConfig.screenWidth),
					DistanceUtil.randomRange(0, GameConfig.screenHeight), GameConfig.screenWidth,
					DistanceUtil.randomRange(0, GameConfig.screenHeight));
		}

		if (direction == 3) {
			projectile = new Projectile(GameConfig.screenWidth,
					DistanceUtil.randomRange(0, GameConfig.screenHeight),
					DistanceUtil.randomRange(0, GameConfig.screenWidth),
					DistanceUtil.randomRange(0, GameConfig.screenHeight),
					DistanceUtil.randomRange(0, GameConfig.screenWidth),
					DistanceUtil.randomRange(0, GameConfig.screenHeight), 0,
					DistanceUtil.randomRange(0, GameConfig.screenHeight));
		}

		enemies.addElement(projectile);
	}

	/**
	 * Edge 0 starts at x 0, 1 at x screenWidth, 2 at y 0 and 3 at y screenHeight, each with a
	 * random other coordinate. The cursor's position at this moment is passed as two plain ints.
	 */
	private void spawnOctopus() {
		int edge = DistanceUtil.randomRange(0, 3);

		if (edge == 0) {
			newOctopus = new Crawler(0, DistanceUtil.randomRange(0, GameConfig.screenHeight),
					DistanceUtil.randomRange(0, GameConfig.screenWidth),
					DistanceUtil.randomRange(0, GameConfig.screenHeight),
					DistanceUtil.randomRange(0, GameConfig.screenWidth),
					DistanceUtil.randomRange(0, GameConfig.screenHeight), cursor.posX, cursor.posY);
		}

		if (edge == 1) {
			newOctopus = new Crawler(GameConfig.screenWidth,
					DistanceUtil.randomRange(0, GameConfig.screenHeight),
					DistanceUtil.randomRange(0, GameConfig.screenWidth),
					DistanceUtil.randomRange(0, GameConfig.screenHeight),
					DistanceUtil.randomRange(0, GameConfig.screenWidth),
					DistanceUtil.randomRange(0, GameConfig.screenHeight), cursor.posX, cursor.posY);
		}

		if (edge == 2) {
			newOctopus = new Crawler(DistanceUtil.randomRange(0, GameConfig.screenWidth), 0,
					DistanceUtil.randomRange(0, GameConfig.screenWidth),
					DistanceUtil.randomRange(0, GameConfig.screenHeight),
					DistanceUtil.randomRange(0, GameConfig.screenWidth),
					DistanceUtil.randomRange(0, GameConfig.screenHeight), cursor.posX, cursor.posY);
		}

		if (edge == 3) {
			newOctopus = new Crawler(DistanceUtil.randomRange(0, GameConfig.screenWidth),
					GameConfig.screenHeight, DistanceUtil.randomRange(0, GameConfig.screenWidth),
					DistanceUtil.randomRange(0, GameConfig.screenHeight),
					DistanceUtil.randomRange(0, GameConfig.screenWidth),
					DistanceUtil.randomRange(0, GameConfig.screenHeight), cursor.posX, cursor.posY);
		}

		octopuses.addElement(newOctopus);
	}

	public final int getScore() {
		return score;
	}

	public final void setScore(int score) {
		this.score = score;
	}

	/**
	 * Linear scan of objects by getKind. It returns 0 for an empty list, and update() and the
	 * spawners use it as the per-kind cap test.
	 */
	private static int countObjectsOfType(int type) {
		int count = 0;

		for (int i = 0; i < objects.size(); ++i) {
			if (((GameObject) objects.elementAt(i)).getKind() == type) {
				++count;
			}
		}

		return count;
	}

	/**
	 * Bursts around a falling pickup. Type 8 needs gemPickup and passes its column and hits, type
	 * 12 needs bugPickup and passes its x and y, and other types add nothing. spawnFlip is toggled
	 * first, so the five or eight calls of one burst alternate sides.
	 */
	public final void spawnSpecialObject(int type) {
		if (spawnFlip) {
			spawnFlip = !spawnFlip;

			if (type == 8) {
				if (gemPickup != null) {
					objects.addElement(new MovingEnemy(0, DistanceUtil.randomRange(0, GameConfig.screenHeight),
							gemPickup.column, gemPickup.hits,
							DistanceUtil.randomRange(0, GameConfig.screenWidth),
							DistanceUtil.randomRange(0, GameConfig.screenHeight), GameConfig.screenWidth,
							DistanceUtil.randomRange(0, GameConfig.screenHeight), type));
					return;
				}
			} else if (type == 12 && bugPickup != null) {
				objects.addElement(new ChaserEnemy2(GameConfig.screenWidth,
						DistanceUtil.randomRange(0, GameConfig.screenHeight), bugPickup.x, bugPickup.y,
						DistanceUtil.randomRange(0, GameConfig.screenWidth),
						DistanceUtil.randomRange(0, GameConfig.screenHeight), 0,
						DistanceUtil.randomRange(0, GameConfig.screenHeight), type));
				return;
			}
		} else {
			spawnFlip = !spawnFlip;

			if (type == 8) {
				if (gemPickup != null) {
					objects.addElement(new MovingEnemy(GameConfig.screenWidth,
							DistanceUtil.randomRange(0, GameConfig.screenHeight), gemPickup.column,
							gemPickup.hits, DistanceUtil.randomRange(0, GameConfig.screenWidth),
							DistanceUtil.randomRange(0, GameConfig.screenHeight), 0,
							DistanceUtil.randomRange(0, GameConfig.screenHeight), type));
					return;
				}
			} else if (type == 12 && bugPickup != null) {
				objects.addElement(new ChaserEnemy2(0, DistanceUtil.randomRange(0, GameConfig.screenHeight),
						bugPickup.x, bugPickup.y, DistanceUtil.randomRange(0, GameConfig.screenWidth),
						DistanceUtil.randomRange(0, GameConfig.screenHeight), GameConfig.screenWidth,
						DistanceUtil.randomRange(0, GameConfig.screenHeight), type));
			}
		}
	}

	/**
	 * Counts kinds 1 to 5 but skips the kind that is the current goal: kind 1 in mode 11, 3 in
	 * mode 9, 2 in mode 10, 4 in mode 8 and 5 in mode 12. Example: mode 9 with two kind-3 objects
	 * and one kind-1 object returns 1.
	 */
	private static int countActiveObjects() {
		int count = 0;

		for (int i = 0; i < objects.size(); ++i) {
			if (((GameObject) objects.elementAt(i)).getKind() == 1) {
				if (activeMode != 11) {
					++count;
				}
			} else if (((GameObject) objects.elementAt(i)).getKind() == 3) {
				if (activeMode != 9) {
					++count;
				}
			} else if (((GameObject) objects.elementAt(i)).getKind() == 2) {
				if (activeMode != 10) {
					++count;
				}
			} else if (((GameObject) objects.elementAt(i)).getKind() == 4) {
				if (activeMode != 8) {
					++count;
				}
			} else if (((GameObject) objects.elementAt(i)).getKind() == 5 && activeMode != 12) {
				++count;
			}
		}

		return count;
	}

	/**
	 * Restarting fishTimer delays the next Grabber, because every kind-11 spawn waits for
	 * fishTimer to pass a threshold.
	 */
	public final void resetFishTimer(int cost) {
		fishTimer = 0;
	}

	/**
	 * Campaign spawner for one entry of spawnTypes. limitIndex picks the cap in level.pathFlags,
	 * and each call adds at most one object of a capped type. Example: type 0 with cap 4 adds one
	 * Shooter per tick until four exist. Each call then flips spawnFlip for the next entry.
	 */
	private void spawnFromLevelData(final int type, final int limitIndex) {
		if (spawnFlip) {
			if (type == 0 || type == 6) {
				if (countObjectsOfType(type) < level.pathFlags[limitIndex]) {
					objects.addElement(new Shooter(0, DistanceUtil.randomRange(0, GameConfig.screenHeight),
							DistanceUtil.randomRange(0, GameConfig.screenWidth),
							DistanceUtil.randomRange(0, GameConfig.screenHeight),
							DistanceUtil.randomRange(0, GameConfig.screenWidth),
							DistanceUtil.randomRange(0, GameConfig.screenHeight), GameConfig.screenWidth,
							DistanceUtil.randomRange(0, GameConfig.screenHeight), type));
				}
			}

			// Type 17 keeps up to two of the goal creature for modes 8 to 12. When no non-goal
			// creature of kinds 1 to 5 is left and no hazard exists, it adds up to
			// pathFlags[limitIndex] random kinds from level.starThresholds, skipping picks that
			// equal the goal kind.
			if (type == 17) {
				if (activeMode == 11) {
					if (countObjectsOfType(1) < 2) {
						objects.addElement(new Stalker(0, DistanceUtil.randomRange(0, GameConfig.screenHeight),
								DistanceUtil.randomRange(0, GameConfig.screenWidth),
								DistanceUtil.randomRange(0, GameConfig.screenHeight),
								DistanceUtil.randomRange(0, GameConfig.screenWidth),
								DistanceUtil.randomRange(0, GameConfig.screenHeight), GameConfig.screenWidth,
								DistanceUtil.randomRange(0, GameConfig.screenHeight), 1));
					}
				} else if (activeMode == 9) {
					if (countObjectsOfType(3) < 2) {
						objects.addElement(new Tracker(0, DistanceUtil.randomRange(0, GameConfig.screenHeight),
								DistanceUtil.randomRange(0, GameConfig.screenWidth),
								DistanceUtil.randomRange(0, GameConfig.screenHeight),
								DistanceUtil.randomRange(0, GameConfig.screenWidth),
								DistanceUtil.randomRange(0, GameConfig.screenHeight), GameConfig.screenWidth,
								DistanceUtil.randomRange(0, GameConfig.screenHeight), 3));
					}
				} else if (activeMode == 10) {
					if (countObjectsOfType(2) < 2) {
						objects.addElement(new ShooterEnemy(0, DistanceUtil.randomRange(0, GameConfig.screenHeight),
								DistanceUtil.randomRange(0, GameConfig.screenWidth),
								DistanceUtil.randomRange(0, GameConfig.screenHeight),
								DistanceUtil.randomRange(0, GameConfig.screenWidth),
								DistanceUtil.randomRange(0, GameConfig.screenHeight), GameConfig.screenWidth,
								DistanceUtil.randomRange(0, GameConfig.screenHeight), 2));
					}
				} else if (activeMode == 8) {
					if (countObjectsOfType(4) < 2) {
						objects.addElement(new Hunter(0, DistanceUtil.randomRange(0, GameConfig.screenHeight),
								DistanceUtil.randomRange(0, GameConfig.screenWidth),
								DistanceUtil.randomRange(0, GameConfig.screenHeight),
								DistanceUtil.randomRange(0, GameConfig.screenWidth),
								DistanceUtil.randomRange(0, GameConfig.screenHeight), GameConfig.screenWidth,
								DistanceUtil.randomRange(0, GameConfig.screenHeight), 4));
					}
				} else if (activeMode == 12 && countObjectsOfType(5) < 2) {
					objects.addElement(new ChaserEnemy(0, DistanceUtil.randomRange(0, GameConfig.screenHeight),
							DistanceUtil.randomRange(0, GameConfig.screenWidth),
							DistanceUtil.randomRange(0, GameConfig.screenHeight),
							DistanceUtil.randomRange(0, GameConfig.screenWidth),
							DistanceUtil.randomRange(0, GameConfig.screenHeight), GameConfig.screenWidth,
							DistanceUtil.randomRange(0, GameConfig.screenHeight), 5));
				}

				if (countActiveObjects() == 0 && hazard == null) {
					int count = level.pathFlags[limitIndex];

					for (int i = 0; i < count; ++i) {
						int rand = DistanceUtil.randomRange(0, level.starThresholds.length - 1);

						if (level.starThresholds[rand] == 1) {
							if (activeMode != 11) {
								objects.addElement(new Stalker(0, DistanceUtil.randomRange(0, GameConfig.screenHeight),
										DistanceUtil.randomRange(0, GameConfig.screenWidth),
										DistanceUtil.randomRange(0, GameConfig.screenHeight),
										DistanceUtil.randomRange(0, GameConfig.screenWidth),
										DistanceUtil.randomRange(0, GameConfig.screenHeight), GameConfig.screenWidth,
										DistanceUtil.randomRange(0, GameConfig.screenHeight), 1));
							}
						} else if (level.starThresholds[rand] == 3) {
							if (activeMode != 9) {
								objects.addElement(new Tracker(0, DistanceUtil.randomRange(0, GameConfig.screenHeight),
										DistanceUtil.randomRange(0, GameConfig.screenWidth),
										DistanceUtil.randomRange(0, GameConfig.screenHeight),
										DistanceUtil.randomRange(0, GameConfig.screenWidth),
										DistanceUtil.randomRange(0, GameConfig.screenHeight), GameConfig.screenWidth,
										DistanceUtil.randomRange(0, GameConfig.screenHeight), 3));
							}
						} else if (level.starThresholds[rand] == 2) {
							if (activeMode != 10) {
								objects.addElement(new ShooterEnemy(0,
										DistanceUtil.randomRange(0, GameConfig.screenHeight),
										DistanceUtil.randomRange(0, GameConfig.screenWidth),
										DistanceUtil.randomRange(0, GameConfig.screenHeight),
										DistanceUtil.randomRange(0, GameConfig.screenWidth),
										DistanceUtil.randomRange(0, GameConfig.screenHeight), GameConfig.screenWidth,
										DistanceUtil.randomRange(0, GameConfig.screenHeight), 2));
							}
						} else if (level.starThresholds[rand] == 4) {
							if (activeMode != 8) {
								objects.addElement(new Hunter(0, DistanceUtil.randomRange(0, GameConfig.screenHeight),
										DistanceUtil.randomRange(0, GameConfig.screenWidth),
										DistanceUtil.randomRange(0, GameConfig.screenHeight),
										DistanceUtil.randomRange(0, GameConfig.screenWidth),
										DistanceUtil.randomRange(0, GameConfig.screenHeight), GameConfig.screenWidth,
										DistanceUtil.randomRange(0, GameConfig.screenHeight), 4));
							}
						} else if (level.starThresholds[rand] == 5 && activeMode != 12) {
							objects.addElement(new ChaserEnemy(0, DistanceUtil.randomRange(0, GameConfig.screenHeight),
									DistanceUtil.randomRange(0, GameConfig.screenWidth),
									DistanceUtil.randomRange(0, GameConfig.screenHeight),
									DistanceUtil.randomRange(0, GameConfig.screenWidth),
									DistanceUtil.randomRange(0, GameConfig.screenHeight), GameConfig.screenWidth,
									DistanceUtil.randomRange(0, GameConfig.screenHeight), 5));
						}
					}
				}
			} else if (type == 7) {
				if (countObjectsOfType(type) < level.pathFlags[limitIndex]) {
					objects.addElement(new Bullet(0, DistanceUtil.randomRange(0, GameConfig.screenHeight),
							DistanceUtil.randomRange(0, GameConfig.screenWidth),
							DistanceUtil.randomRange(0, GameConfig.screenHeight),
							DistanceUtil.randomRange(0, GameConfig.screenWidth),
							DistanceUtil.randomRange(0, GameConfig.screenHeight), GameConfig.screenWidth,
							DistanceUtil.randomRange(0, GameConfig.screenHeight), type));
				}
			} else if (type == 9) {
				if (countObjectsOfType(type) < level.pathFlags[limitIndex]) {
					objects.addElement(new TrackingEnemy(0, DistanceUtil.randomRange(0, GameConfig.screenHeight),
							DistanceUtil.randomRange(0, GameConfig.screenWidth),
							DistanceUtil.randomRange(0, GameConfig.screenHeight),
							DistanceUtil.randomRange(0, GameConfig.screenWidth),
							DistanceUtil.randomRange(0, GameConfig.screenHeight), GameConfig.screenWidth,
							DistanceUtil.randomRange(0, GameConfig.screenHeight), type));
				}
			} else if (type == 11) {
				// A Grabber needs level.flipped, fishTimer above GameConfig.scoreTarget and no
				// existing kind-11 object. fishTimer then restarts.
				if (level.flipped && fishTimer > GameConfig.scoreTarget && countObjectsOfType(type) == 0) {
					fishTimer = 0;
					objects.addElement(new Grabber(0, DistanceUtil.randomRange(0, GameConfig.screenHeight),
							DistanceUtil.randomRange(0, GameConfig.screenWidth),
							DistanceUtil.randomRange(0, GameConfig.screenHeight),
							DistanceUtil.randomRange(0, GameConfig.screenWidth),
							DistanceUtil.randomRange(0, GameConfig.screenHeight), GameConfig.screenWidth,
							DistanceUtil.randomRange(0, GameConfig.screenHeight), type));
				}
			} else if (type == 13) {
				if (countObjectsOfType(type) < level.pathFlags[limitIndex]) {
					objects.addElement(new EnemyFish(0, DistanceUtil.randomRange(0, GameConfig.screenHeight),
							DistanceUtil.randomRange(0, GameConfig.screenWidth),
							DistanceUtil.randomRange(0, GameConfig.screenHeight),
							DistanceUtil.randomRange(0, GameConfig.screenWidth),
							DistanceUtil.randomRange(0, GameConfig.screenHeight), GameConfig.screenWidth,
							DistanceUtil.randomRange(0, GameConfig.screenHeight), type));
				}
			} else if (type == 14) {
				if (countObjectsOfType(type) < level.pathFlags[limitIndex]) {
					objects.addElement(new FishTarget(0, DistanceUtil.randomRange(0, GameConfig.screenHeight),
							DistanceUtil.randomRange(0, GameConfig.screenWidth),
							DistanceUtil.randomRange(0, GameConfig.screenHeight),
							DistanceUtil.randomRange(0, GameConfig.screenWidth),
							DistanceUtil.randomRange(0, GameConfig.screenHeight), GameConfig.screenWidth,
							DistanceUtil.randomRange(0, GameConfig.screenHeight), type));
				}
			}

			spawnFlip = false;
			return;
		}

		// Mirror of the flipped branch with the edge pairs swapped. Type 11 and parts of type 17
		// still pass the same order as the other side.
		if (type != 0 && type != 6) {
			if (type == 17) {
				if (activeMode == 11) {
					if (countObjectsOfType(1) < 2) {
						objects.addElement(new Stalker(GameConfig.screenWidth,
								DistanceUtil.randomRange(0, GameConfig.screenHeight),
								DistanceUtil.randomRange(0, GameConfig.screenWidth),
								DistanceUtil.randomRange(0, GameConfig.screenHeight),
								DistanceUtil.randomRange(0, GameConfig.screenWidth),
								DistanceUtil.randomRange(0, GameConfig.screenHeight), 0,
								DistanceUtil.randomRange(0, GameConfig.screenHeight), 1));
					}
				} else if (activeMode == 9) {
					if (countObjectsOfType(3) < 2) {
						objects.addElement(new Tracker(0, DistanceUtil.randomRange(0, GameConfig.screenHeight),
								DistanceUtil.randomRange(0, GameConfig.screenWidth),
								DistanceUtil.randomRange(0, GameConfig.screenHeight),
								DistanceUtil.randomRange(0, GameConfig.screenWidth),
								DistanceUtil.randomRange(0, GameConfig.screenHeight), GameConfig.screenWidth,
								DistanceUtil.randomRange(0, GameConfig.screenHeight), 3));
					}
				} else if (activeMode == 10) {
					if (countObjectsOfType(2) < 2) {
						objects.addElement(new ShooterEnemy(0, DistanceUtil.randomRange(0, GameConfig.screenHeight),
								DistanceUtil.randomRange(0, GameConfig.screenWidth),
								DistanceUtil.randomRange(0, GameConfig.screenHeight),
								DistanceUtil.randomRange(0, GameConfig.screenWidth),
								DistanceUtil.randomRange(0, GameConfig.screenHeight), GameConfig.screenWidth,
								DistanceUtil.randomRange(0, GameConfig.screenHeight), 2));
					}
				} else if (activeMode == 8) {
					if (countObjectsOfType(4) < 2) {
						objects.addElement(new Hunter(GameConfig.screenWidth,
								DistanceUtil.randomRange(0, GameConfig.screenHeight),
								DistanceUtil.randomRange(0, GameConfig.screenWidth),
								DistanceUtil.randomRange(0, GameConfig.screenHeight),
								DistanceUtil.randomRange(0, GameConfig.screenWidth),
								DistanceUtil.randomRange(0, GameConfig.screenHeight), 0,
								DistanceUtil.randomRange(0, GameConfig.screenHeight), 4));
					}
				} else if (activeMode == 12 && countObjectsOfType(5) < 2) {
					objects.addElement(new ChaserEnemy(GameConfig.screenWidth,
							DistanceUtil.randomRange(0, GameConfig.screenHeight),
							DistanceUtil.randomRange(0, GameConfig.screenWidth),
							DistanceUtil.randomRange(0, GameConfig.screenHeight),
							DistanceUtil.randomRange(0, GameConfig.screenWidth),
							DistanceUtil.randomRange(0, GameConfig.screenHeight), 0,
							DistanceUtil.randomRange(0, GameConfig.screenHeight), 5));
				}

				int count = level.pathFlags[limitIndex];

				if (countActiveObjects() == 0 && hazard == null) {
					for (int i = 0; i < count; ++i) {
						int rand = DistanceUtil.randomRange(0, level.starThresholds.length - 1);

						if (level.starThresholds[rand] == 1) {
							if (activeMode != 11) {
								objects.addElement(new Stalker(GameConfig.screenWidth,
										DistanceUtil.randomRange(0, GameConfig.screenHeight),
										DistanceUtil.randomRange(0, GameConfig.screenWidth),
										DistanceUtil.randomRange(0, GameConfig.screenHeight),
										DistanceUtil.randomRange(0, GameConfig.screenWidth),
										DistanceUtil.randomRange(0, GameConfig.screenHeight), 0,
										DistanceUtil.randomRange(0, GameConfig.screenHeight), 1));
							}
						} else if (level.starThresholds[rand] == 3) {
							if (activeMode != 9) {
								objects.addElement(new Tracker(GameConfig.screenWidth,
										DistanceUtil.randomRange(0, GameConfig.screenHeight),
										DistanceUtil.randomRange(0, GameConfig.screenWidth),
										DistanceUtil.randomRange(0, GameConfig.screenHeight),
										DistanceUtil.randomRange(0, GameConfig.screenWidth),
										DistanceUtil.randomRange(0, GameConfig.screenHeight), 0,
										DistanceUtil.randomRange(0, GameConfig.screenHeight), 3));
							}
						} else if (level.starThresholds[rand] == 2) {
							if (activeMode != 10) {
								objects.addElement(new ShooterEnemy(GameConfig.screenWidth,
										DistanceUtil.randomRange(0, GameConfig.screenHeight),
										DistanceUtil.randomRange(0, GameConfig.screenWidth),
										DistanceUtil.randomRange(0, GameConfig.screenHeight),
										DistanceUtil.randomRange(0, GameConfig.screenWidth),
										DistanceUtil.randomRange(0, GameConfig.screenHeight), 0,
										DistanceUtil.randomRange(0, GameConfig.screenHeight), 2));
							}
						} else if (level.starThresholds[rand] == 4) {
							if (activeMode != 8) {
								objects.addElement(new Hunter(GameConfig.screenWidth,
										DistanceUtil.randomRange(0, GameConfig.screenHeight),
										DistanceUtil.randomRange(0, GameConfig.screenWidth),
										DistanceUtil.randomRange(0, GameConfig.screenHeight),
										DistanceUtil.randomRange(0, GameConfig.screenWidth),
										DistanceUtil.randomRange(0, GameConfig.screenHeight), 0,
										DistanceUtil.randomRange(0, GameConfig.screenHeight), 4));
							}
						} else if (level.starThresholds[rand] == 5 && activeMode != 12) {
							objects.addElement(new ChaserEnemy(GameConfig.screenWidth,
									DistanceUtil.randomRange(0, GameConfig.screenHeight),
									DistanceUtil.randomRange(0, GameConfig.screenWidth),
									DistanceUtil.randomRange(0, GameConfig.screenHeight),
									DistanceUtil.randomRange(0, GameConfig.screenWidth),
									DistanceUtil.randomRange(0, GameConfig.screenHeight), 0,
									DistanceUtil.randomRange(0, GameConfig.screenHeight), 5));
						}
					}
				}
			} else if (type == 7) {
				if (countObjectsOfType(type) < level.pathFlags[limitIndex]) {
					objects.addElement(new Bullet(GameConfig.screenWidth,
							DistanceUtil.randomRange(0, GameConfig.screenHeight),
							DistanceUtil.randomRange(0, GameConfig.screenWidth),
							DistanceUtil.randomRange(0, GameConfig.screenHeight),
							DistanceUtil.randomRange(0, GameConfig.screenWidth),
							DistanceUtil.randomRange(0, GameConfig.screenHeight), 0,
							DistanceUtil.randomRange(0, GameConfig.screenHeight), type));
				}
			} else if (type == 9) {
				if (countObjectsOfType(type) < level.pathFlags[limitIndex]) {
					objects.addElement(new TrackingEnemy(GameConfig.screenWidth,
							DistanceUtil.randomRange(0, GameConfig.screenHeight),
							DistanceUtil.randomRange(0, GameConfig.screenWidth),
							DistanceUtil.randomRange(0, GameConfig.screenHeight),
							DistanceUtil.randomRange(0, GameConfig.screenWidth),
							DistanceUtil.randomRange(0, GameConfig.screenHeight), 0,
							DistanceUtil.randomRange(0, GameConfig.screenHeight), type));
				}
			} else if (type == 11) {
				if (level.flipped && fishTimer > GameConfig.scoreTarget && countObjectsOfType(type) == 0) {
					fishTimer = 0;
					objects.addElement(new Grabber(0, DistanceUtil.randomRange(0, GameConfig.screenHeight),
							DistanceUtil.randomRange(0, GameConfig.screenWidth),
							DistanceUtil.randomRange(0, GameConfig.screenHeight),
							DistanceUtil.randomRange(0, GameConfig.screenWidth),
							DistanceUtil.randomRange(0, GameConfig.screenHeight), GameConfig.screenWidth,
							DistanceUtil.randomRange(0, GameConfig.screenHeight), type));
				}
			} else if (type == 13) {
				if (countObjectsOfType(type) < level.pathFlags[limitIndex]) {
					objects.addElement(new EnemyFish(GameConfig.screenWidth,
							DistanceUtil.randomRange(0, GameConfig.screenHeight),
							DistanceUtil.randomRange(0, GameConfig.screenWidth),
							DistanceUtil.randomRange(0, GameConfig.screenHeight),
							DistanceUtil.randomRange(0, GameConfig.screenWidth),
							DistanceUtil.randomRange(0, GameConfig.screenHeight), 0,
							DistanceUtil.randomRange(0, GameConfig.screenHeight), type));
				}
			} else if (type == 14) {
				if (countObjectsOfType(type) < level.pathFlags[limitIndex]) {
					objects.addElement(new FishTarget(GameConfig.screenWidth,
							DistanceUtil.randomRange(0, GameConfig.screenHeight),
							DistanceUtil.randomRange(0, GameConfig.screenWidth),
							DistanceUtil.randomRange(0, GameConfig.screenHeight),
							DistanceUtil.randomRange(0, GameConfig.screenWidth),
							DistanceUtil.randomRange(0, GameConfig.screenHeight), 0,
							DistanceUtil.randomRange(0, GameConfig.screenHeight), type));
				}
			}
		} else {
			if (countObjectsOfType(type) < level.pathFlags[limitIndex]) {
				objects.addElement(new Shooter(GameConfig.screenWidth,
						DistanceUtil.randomRange(0, GameConfig.screenHeight),
						DistanceUtil.randomRange(0, GameConfig.screenWidth),
						DistanceUtil.randomRange(0, GameConfig.screenHeight),
						DistanceUtil.randomRange(0, GameConfig.screenWidth),
						DistanceUtil.randomRange(0, GameConfig.screenHeight), 0,
						DistanceUtil.randomRange(0, GameConfig.screenHeight), type));
			}
		}

		spawnFlip = true;
	}

	/**
	 * reset() never touches totalScore, so it keeps accumulating for the life of this screen. It
	 * is shown in the top-right HUD and on the win menu.
	 */
	private int getTotalScore() {
		return totalScore;
	}

	public final void addTotalScore(int highest) {
		totalScore += highest;
	}

	/**
	 * Widget 7 of the game-over menu is a TextWidget that receives the reason, and widget 3 is a
	 * ButtonWidget whose selection is set to 0. The menu is then shown and GameCanvas moves to
	 * GAME_OVER. log only prints the widget.
	 */
	private static void showOutOfManaMenu(boolean log) {
		TextWidget tw = (TextWidget) MotionUtil.getWidget(GameCanvas.getInstance().getGameOverMenu(), 7);
		if (log) {
			System.out.println("control--------------------------------------" + tw);
		}
		tw.setText(" You ran out of Mana \n (Each Llink creation Costs Mana)");
		ButtonWidget bw = (ButtonWidget) MotionUtil.getWidget(GameCanvas.getInstance().getGameOverMenu(), 3);
		bw.setSelection(0);
		MotionUtil.showMenu(GameCanvas.getInstance().getGameOverMenu());
		GameCanvas.getInstance().setState(GameCanvas.GAME_OVER);
	}

	/**
	 * Order per tick: spawn (this runs even outside STATE_PLAYING), then return unless playing,
	 * then timed spawns, the falling pickups, object updates, goal checks and tutorial triggers. A
	 * level-17 hint can return early and skip everything after the object updates.
	 */
	public final void update() {
		if (GameCanvas.flagActive) {
			++fishTimer;
			++ticks;

			// The whole spawn list is replayed every tick, so caps in spawnFromLevelData refill
			// the board as objects are removed.
			for (int i = 0; i < spawnTypes.length; ++i) {
				spawnFromLevelData(spawnTypes[i], i);
			}
		} else {
			++fishTimer;
			++ticks;
			++spawnCounter;

			// Quick play adds at most one random object per tick, and spawnCounter advances the
			// enemy top-up timer.
			if (objects.size() < maxObjects) {
				spawnRandomObject();
			}
		}

		if (subState != STATE_PLAYING) {
			return;
		}

		// On level 20, when bonusTimer reaches exactly 20 and no Grabber exists, a Grabber and a
		// Crawler share the same start and path points. If a Grabber exists, the timer restarts.
		// After a spawn the timer moves past 20 and this check stops matching.
		if (GameCanvas.getInstance().level.getLevel() == 20) {
			++bonusTimer;
			if (bonusTimer == 20) {
				if (countObjectsOfType(11) == 0) {
					int startY = DistanceUtil.randomRange(0, GameConfig.screenHeight);
					int pathX1 = DistanceUtil.randomRange(0, GameConfig.screenWidth);
					int pathY1 = DistanceUtil.randomRange(0, GameConfig.screenHeight);
					int pathX2 = DistanceUtil.randomRange(0, GameConfig.screenWidth);
					int pathY2 = DistanceUtil.randomRange(0, GameConfig.screenHeight);

					newOctopus = new Crawler(0, startY, pathX1, pathY1, pathX2, pathY2, cursor.posX, cursor.posY);
					objects.addElement(new Grabber(0, startY, pathX1, pathY1, pathX2, pathY2,
							GameConfig.screenWidth, DistanceUtil.randomRange(0, GameConfig.screenHeight), 11));
					octopuses.addElement(newOctopus);
				} else {
					bonusTimer = 0;
				}
			}
		}

		// spawnTimer goes above 150 on the 151st tick and returns to 0, so locked levels gain one
		// octopus every 151 playing ticks.
		if (hasSpawner) {
			++spawnTimer;

			if (spawnTimer > 150) {
				spawnTimer = 0;
				spawnOctopus();
			}
		}

		int gemCount = 0;

		// The gem freezes while ShotAimer.reflecting is set. Otherwise it falls rowGap per tick,
		// stops at mid-screen for about 40 ticks (score counts past 40), then falls again. It is
		// dropped once hits passes screenHeight.
		if (gemPickup != null) {
			Marker gem = gemPickup;

			if (!ShotAimer.reflecting) {
				if (gem.selected) {
					++gem.score;
					if (gem.score > 40) {
						gem.selected = false;
					}
				} else {
					// Needs an exact hit on screenHeight >> 1. With height 320 and rowGap 4, hits
					// reaches 160 after 40 steps. The step below runs in the same tick, so the
					// burst fires only once.
					if (gem.hits == (GameConfig.screenHeight >> 1)) {
						gem.selected = true;

						if (GameCanvas.getInstance().level.getLevel() == 4) {
							for (int i = 0; i < 8; ++i) {
								GameCanvas.getInstance().world.spawnSpecialObject(8);
							}
						} else {
							for (int i = 0; i < 5; ++i) {
								GameCanvas.getInstance().world.spawnSpecialObject(8);
							}
						}
					}

					gem.hits += GameConfig.rowGap;

					if (gem.hits > GameConfig.screenHeight) {
						GameCanvas.getInstance().world.gemPickup = null;
					}
				}
			}
		}

		// Same fall, pause and burst cycle as the gem, using y for the position and spawning five
		// kind-12 objects.
		if (bugPickup != null) {
			ItemSlot slot = bugPickup;

			if (!ShotAimer.reflecting) {
				if (slot.selected) {
					++slot.score;
					if (slot.score > 40) {
						slot.selected = false;
					}
				} else {
					if (slot.y == (GameConfig.screenHeight >> 1)) {
						slot.selected = true;

						for (int i = 0; i < 5; ++i) {
							GameCanvas.getInstance().world.spawnSpecialObject(12);
						}
					}

					slot.y += GameConfig.rowGap;

					if (slot.y > GameConfig.screenHeight) {
						GameCanvas.getInstance().world.bugPickup = null;
					}
				}
			}
		}

		// Stops at the first kind-8 object, so gemCount is only ever 0 or 1.
		for (int i = 0; i < objects.size(); ++i) {
			if (((GameObject) objects.elementAt(i)).getKind() == 8) {
				++gemCount;
				break;
			}
		}

		if (gemCount != 0) {
			enemyPresent = true;
		} else {
			enemyPresent = false;
		}

		// Mode 2 drops a new gem only once the previous one has left and its burst objects are
		// gone. Each drop uses up one of remaining. Example: remaining 3 allows three gems per
		// level.
		if (activeMode == 2 && showBonusPanel && !enemyPresent && remaining > 0 && gemPickup == null) {
			gemPickup = new Marker(DistanceUtil.randomRange(GameConfig.screenWidth / 4,
					GameConfig.screenWidth * 3 / 4), 0);
			--remaining;
		}

		// Boss levels share remaining with the gem counter and drop a bug only when no bug or
		// kind-12 object is left.
		if (GameCanvas.flagActive && level.boss) {
			int bugItems = countObjectsOfType(12);

			if (remaining > 0 && bugPickup == null && bugItems == 0) {
				bugPickup = new ItemSlot(DistanceUtil.randomRange(GameConfig.screenWidth / 4,
						GameConfig.screenWidth * 3 / 4), 0);
				--remaining;
			}
		}

		// Objects are updated before the level-17 check below, so the Grabber's position is
		// already current when it is compared.
		for (int i = 0; i < objects.size(); ++i) {
			((GameObject) objects.elementAt(i)).update();
		}

		// On level 17 with level.hasHint, a Grabber exactly at the horizontal centre opens the
		// next hint in STATE_MESSAGE. The return skips enemies, octopuses, particles and goal
		// checks for this tick.
		if (GameCanvas.flagActive && level.hasHint && GameCanvas.getInstance().level.getLevel() == 17) {
			for (int i = 0; i < objects.size(); ++i) {
				if (((GameObject) objects.elementAt(i)).getKind() == 11
						&& ((GameObject) objects.elementAt(i)).getBounds().getX() == GameConfig.screenWidth >> 1) {
					dialog.setState(level.hintIds[messageIndex]);
					dialog.reset();
					dialog.text = level.hints[messageIndex];
					setSubState(STATE_MESSAGE);
					return;
				}
			}
		}

		for (int i = 0; i < enemies.size(); ++i) {
			((GameObject) enemies.elementAt(i)).update();
		}

		for (int i = 0; i < octopuses.size(); ++i) {
			((Crawler) octopuses.elementAt(i)).update();
		}

		// Finished puffs are removed, the others float upwards.
		for (int i = 0; i < particles.size(); ++i) {
			Puff puff = (Puff) particles.elementAt(i);

			if (puff.sprite.isFinished()) {
				particles.removeElement(puff);
				// Stepping the index back after removal keeps the element that shifted into slot i
				// from being skipped.
				--i;
			} else if (puff.frame % 2 == 0) {
				puff.y -= GameConfig.textOffsetX;
			} else {
				puff.y -= GameConfig.textOffsetY;
			}
		}

		cursor.update();

		if (boss != null) {
			boss.update();
		}

		if (hazard != null) {
			hazard.update();
		}

		boolean levelCompleted = false;

		// Goal checks pause while ShotAimer.reflecting is set. Each case tests a failure on mana
		// first or a success on its counter. They do not return, so completion is handled after
		// the switch.
		if (!ShotAimer.reflecting) {
			switch (activeMode) {
			case -2:
				if (getScoreValue() < requiredCount && mana <= 0) {
					showOutOfManaMenu(true);
					break;
				}

				if (getScoreValue() >= requiredCount) {
					messageStep = 0;
					levelCompleted = true;
				}
				break;
			// Mode -1 goes straight to GAME_OVER without setting the game-over message, unlike the
			// other failures.
			case -1:
				if (fishCount < requiredCount && mana <= 0) {
					GameCanvas.getInstance().setState(GameCanvas.GAME_OVER);
					break;
				}

				if (fishCount >= requiredCount) {
					messageStep = 0;
					levelCompleted = true;
				}
				break;
			case 0:
				if (redFishCount < requiredCount && mana <= 0) {
					showOutOfManaMenu(true);
					break;
				}

				if (redFishCount >= requiredCount) {
					messageStep = 0;
					levelCompleted = true;
				}
				break;
			// Mode 1 is met once the enemies list is empty, whatever mana is left.
			case 1:
				if (enemies.isEmpty()) {
					messageStep = 0;
					levelCompleted = true;
					break;
				}

				if (mana <= 0) {
					showOutOfManaMenu(true);
				}
				break;
			// Mode 2 can also fail by running out of gems: none left to drop, no kind-8 object on
			// screen and no gem falling, while wormCount is still short.
			case 2:
				if (wormCount < requiredCount && mana <= 0) {
					showOutOfManaMenu(false);
					break;
				}

				if (wormCount >= requiredCount && remaining >= 0) {
					messageStep = 0;
					levelCompleted = true;
					break;
				}

				if (remaining == 0 && wormCount < requiredCount && !enemyPresent && gemPickup == null) {
					TextWidget tw = (TextWidget) MotionUtil.getWidget(GameCanvas.getInstance().getGameOverMenu(), 7);
					tw.setText(" No more Shining Gems available");
					ButtonWidget bw = (ButtonWidget) MotionUtil.getWidget(GameCanvas.getInstance().getGameOverMenu(), 3);
					bw.setSelection(4);
					MotionUtil.showMenu(GameCanvas.getInstance().getGameOverMenu());
					GameCanvas.getInstance().setState(GameCanvas.GAME_OVER);
					gemPickup = null;
				}
				break;
			case 3:
				if (wormCount < requiredCount && mana <= 0) {
					showOutOfManaMenu(true);
					break;
				}

				// Mode 3 needs the worm target and also an empty enemies list.
				if (wormCount >= requiredCount && enemies.isEmpty()) {
					messageStep = 0;
					levelCompleted = true;
				}
				break;
			case 4:
				if (greenFishCount < requiredCount && mana <= 0) {
					showOutOfManaMenu(true);
					break;
				}

				if (greenFishCount >= requiredCount) {
					messageStep = 0;
					levelCompleted = true;
				}
				break;
			case 5:
				// In mode 5, reaching requiredCount completes the level whether or not pickups
				// remain. On level 21 with level.repeat, the bonus dialog is shown instead, but
				// only if a pickup was still left.
				if (remaining == 0 && goldenFishCount >= requiredCount) {
					messageStep = 0;
					levelCompleted = true;
					break;
				}

				if (goldenFishCount < requiredCount && mana <= 0) {
					showOutOfManaMenu(true);
					break;
				}

				// Mode 5 fails when no bug can come any more: remaining is 0, no kind-12 object
				// exists and no bug is falling.
				if (remaining == 0 && goldenFishCount < requiredCount && countObjectsOfType(12) == 0 && bugPickup == null) {
					TextWidget tw = (TextWidget) MotionUtil.getWidget(GameCanvas.getInstance().getGameOverMenu(), 7);
					tw.setText(" No more bugs available");
					ButtonWidget bw = (ButtonWidget) MotionUtil.getWidget(GameCanvas.getInstance().getGameOverMenu(), 3);
					bw.setSelection(5);
					MotionUtil.showMenu(GameCanvas.getInstance().getGameOverMenu());
					GameCanvas.getInstance().setState(GameCanvas.GAME_OVER);
					bugPickup = null;
					break;
				}

				if (goldenFishCount >= requiredCount && remaining > 0) {
					messageStep = 0;

					if (GameCanvas.getInstance().level.getLevel() == 21 && level.repeat) {
						dialog.setState(level.messageIds[bonusIndex]);
						dialog.reset();
						dialog.text = level.messages[bonusIndex];
						setSubState(STATE_BONUS);
						break;
					}

					levelCompleted = true;
				}
				break;
			case 6:
				if (enemyCount < requiredCount && mana <= 0) {
					showOutOfManaMenu(true);
					break;
				}

				// On level 22 with level.repeat, meeting the kill target opens the bonus dialog.
				// Completion then happens only when input walks past the last bonus message.
				if (enemyCount >= requiredCount) {
					messageStep = 0;

					if (GameCanvas.getInstance().level.getLevel() == 22 && level.repeat) {
						dialog.setState(level.messageIds[bonusIndex]);
						dialog.reset();
						dialog.text = level.messages[bonusIndex];
						setSubState(STATE_BONUS);
						break;
					}

					levelCompleted = true;
				}
				break;
			case 8:
				// Modes 8 to 12 need mana strictly above 0 to win and strictly below 0 to fail.
				// With mana exactly 0 and the target unmet, neither happens.
				if (fishCountAlt >= requiredCount && mana > 0) {
					levelCompleted = true;
					break;
				}

				if (fishCountAlt < requiredCount && mana < 0) {
					showOutOfManaMenu(true);
				}
				break;
			case 9:
				if (turtleCount >= requiredCount && mana > 0) {
					levelCompleted = true;
					break;
				}

				if (turtleCount < requiredCount && mana < 0) {
					showOutOfManaMenu(true);
				}
				break;
			case 10:
				if (blueFishCount >= requiredCount && mana > 0) {
					levelCompleted = true;
					break;
				}

				if (blueFishCount < requiredCount && mana < 0) {
					showOutOfManaMenu(true);
				}
				break;
			case 11:
				if (pinkFishCount >= requiredCount && mana > 0) {
					levelCompleted = true;
					break;
				}

				if (pinkFishCount < requiredCount && mana < 0) {
					showOutOfManaMenu(true);
				}
				break;
			case 12:
				if (yellowFishCount >= requiredCount && mana > 0) {
					levelCompleted = true;
					break;
				}

				if (yellowFishCount < requiredCount && mana < 0) {
					showOutOfManaMenu(true);
				}
				break;
			case 13:
				if (octopusCount >= requiredCount && mana > 0) {
					messageStep = 0;
					levelCompleted = true;
					break;
				}

				if (octopusCount < requiredCount && mana <= 0) {
					showOutOfManaMenu(true);
				}
				break;
			case 14:
				// Mode 14 reads boss.energy, so it relies on reset() having created the boss,
				// which happens only for level 24.
				if (boss.energy > 0 && mana <= 0) {
					showOutOfManaMenu(true);
					break;
				}

				if (boss.energy <= 0 && mana >= 0) {
					levelCompleted = true;
				}
				break;
			case 15:
				if (mana <= 0) {
					showOutOfManaMenu(true);
				}
				break;
			default:
				break;
			}
		}

		// Widgets 2, 3 and 4 of the win menu take the title, the word "Score" and totalScore, each
		// with layer -1, before the menu is shown and GameCanvas moves to LEVEL_CLEARED.
		if (levelCompleted) {
			LabelWidget titleWidget = (LabelWidget) MotionUtil.getWidget(GameCanvas.getInstance().getGameWinMenu(), 2);
			titleWidget.setText("Level Cleared");
			titleWidget.setLayer(-1);
			LabelWidget ingameScore = (LabelWidget) MotionUtil.getWidget(GameCanvas.getInstance().getGameWinMenu(), 3);
			ingameScore.setText("Score");
			ingameScore.setLayer(-1);
			LabelWidget ingamePoints = (LabelWidget) MotionUtil.getWidget(GameCanvas.getInstance().getGameWinMenu(), 4);
			ingamePoints.setText("" + totalScore);
			ingamePoints.setLayer(-1);
			MotionUtil.showMenu(GameCanvas.getInstance().getGameWinMenu());
			GameCanvas.getInstance().setState(GameCanvas.LEVEL_CLEARED);
		}

		// Level-1 tutorial triggers. They only run in STATE_PLAYING, because update() returned
		// earlier otherwise, and they reopen the dialog at the current messageStep on every tick
		// their condition holds.
		if (GameCanvas.flagActive && GameCanvas.getInstance().level.getLevel() == 1) {
			if (messageStep == 2 && ShotAimer.segments.isEmpty()) {
				dialog.text = messages[messageStep];
				dialog.setState(level.pathIds[messageStep]);
				setSubState(STATE_DIALOG);
			}

			if (ShotAimer.reflecting && messageStep < messages.length) {
				dialog.text = messages[messageStep];
				dialog.setState(level.pathIds[messageStep]);
				setSubState(STATE_DIALOG);
			}

			// On level 1 any positive score clears the tutorial at once, with its own win-menu
			// text, and skips the last trigger.
			if (score > 0) {
				((LabelWidget) MotionUtil.getWidget(GameCanvas.getInstance().getGameWinMenu(), 3)).setText("Congratulations!!! ");
				((LabelWidget) MotionUtil.getWidget(GameCanvas.getInstance().getGameWinMenu(), 2)).setText("Level Cleared");
				((LabelWidget) MotionUtil.getWidget(GameCanvas.getInstance().getGameWinMenu(), 4)).setText("You learned Fishing");
				MotionUtil.showMenu(GameCanvas.getInstance().getGameWinMenu());
				GameCanvas.getInstance().setState(GameCanvas.LEVEL_CLEARED);
				return;
			}

			// Step 1 reopens the dialog once exactly one segment exists and the cursor is in state
			// 2. The next dialog input then ages that segment.
			if (messageStep == 1 && ShotAimer.segments.size() == 1 && cursor.getState() == 2) {
				dialog.text = messages[messageStep];
				dialog.setState(level.pathIds[messageStep]);
				setSubState(STATE_DIALOG);
			}
		}
	}

	/**
	 * Draws a pill at y 0: frame 6 on the right, w copies of frame 5 leftwards, then frame 4. w is
	 * the text width (plus the fishRes icon width when id is not -1) divided by frame 5's width,
	 * rounded down. Example: 30 px of text and 8 px tiles give 3 tiles. The icon and text are
	 * centred on ix, the width actually drawn.
	 */
	private static void drawLabel(Graphics g, int id, String label, int rx,
			int ry) {
		int offset = 0;
		int tw = (id == -1) ? GameCanvas.getInstance().font.stringWidth(label)
				: (GameCanvas.fishRes.frameWidth(id) + GameCanvas.getInstance().font.stringWidth(label));

		final int w = tw / GameCanvas.manaBarRes.frameWidth(5);
		int wt = GameCanvas.manaBarRes.frameWidth(6) << 1;

		for (int i = 0; i < w; ++i) {
			wt += GameCanvas.manaBarRes.frameWidth(5);
		}

		// cx is half the planned pill width right of rx, and the right end is drawn just left of
		// it. Example: end frames 6 px and three 8 px tiles give wt 36 and cx = rx + 18.
		int cx = rx + wt / 2;

		// Text narrower than one tile draws only the two end frames, but ix still adds one frame-5
		// width when centring.
		if (w < 1) {
			int x = cx - GameCanvas.manaBarRes.frameWidth(6);
			int ix = 0 + GameCanvas.manaBarRes.frameWidth(6);
			GameCanvas.manaBarRes.drawFrame(g, 6, x, 0, 0);
			x -= GameCanvas.manaBarRes.frameWidth(4);
			ix += GameCanvas.manaBarRes.frameWidth(4);
			GameCanvas.manaBarRes.drawFrame(g, 4, x, 0, 0);
			ix += GameCanvas.manaBarRes.frameWidth(5);

			if (id != -1) {
				GameCanvas.fishRes.drawFrame(g, id, cx - (ix >> 1) - (GameCanvas.fishRes.frameWidth(id) >> 1),
						0 + GameCanvas.manaBarRes.frameHeight(6) / 3, 0);
			}

			GameCanvas.getInstance().font.drawString(g, label,
					cx - (ix >> 1) + (GameCanvas.getInstance().font.stringWidth(label) >> 1),
					0 + GameCanvas.manaBarRes.frameHeight(6) / 3, 65);
			return;
		}

		int x = cx - GameCanvas.manaBarRes.frameWidth(6);
		int ix = 0 + GameCanvas.manaBarRes.frameWidth(6);
		GameCanvas.manaBarRes.drawFrame(g, 6, x, 0, 0);

		for (int i = 0; i < w; ++i) {
			x -= GameCanvas.manaBarRes.frameWidth(5);
			ix += GameCanvas.manaBarRes.frameWidth(5);
			GameCanvas.manaBarRes.drawFrame(g, 5, x, 0, 0);
		}

		GameCanvas.manaBarRes.drawFrame(g, 4, x - GameCanvas.manaBarRes.frameWidth(4), 0, 0);
		ix += GameCanvas.manaBarRes.frameWidth(4);

		if (id != -1) {
			GameCanvas.fishRes.drawFrame(g, id, cx - (ix >> 1) - (GameCanvas.fishRes.frameWidth(id) >> 1),
					0 + GameCanvas.manaBarRes.frameHeight(6) / 3, 0);
		}

		GameCanvas.getInstance().font.drawString(g, label,
				cx - (ix >> 1) + (GameCanvas.getInstance().font.stringWidth(label) >> 1),
				0 + GameCanvas.manaBarRes.frameHeight(6) / 3, 65);
	}

	/**
	 * Draws no background. Without an icon the text ends at rx, since stringWidth is subtracted.
	 * With an icon the icon goes left of rx minus half the planned pill width and the text follows
	 * it. Both sit half a frame-6 height below ry.
	 */
	private static void drawCenteredLabel(Graphics g, int id, String label,
			int rx, int ry) {
		int offset = 0;
		int tw = (id == -1) ? GameCanvas.getInstance().font.stringWidth(label)
				: (GameCanvas.fishRes.frameWidth(id) + GameCanvas.getInstance().font.stringWidth(label));

		final int w = tw / GameCanvas.manaBarRes.frameWidth(5);
		int unusedWidth = 0;

		if (w < 1) {
			int wt = 0 + GameCanvas.manaBarRes.frameWidth(6);
			wt += GameCanvas.manaBarRes.frameWidth(4);
			wt += GameCanvas.manaBarRes.frameWidth(5);

			if (id == -1) {
				GameCanvas.getInstance().font.drawString(g, label,
						rx - GameCanvas.getInstance().font.stringWidth(label),
						ry + (GameCanvas.manaBarRes.frameHeight(6) >> 1), 65);
				return;
			}

			GameCanvas.fishRes.drawFrame(g, id, rx - (wt >> 1) - GameCanvas.fishRes.frameWidth(id),
					ry + (GameCanvas.manaBarRes.frameHeight(6) >> 1), 0);
			GameCanvas.getInstance().font.drawString(g, label,
					rx - (wt >> 1) + (GameCanvas.getInstance().font.stringWidth(label) >> 1),
					ry + (GameCanvas.manaBarRes.frameHeight(6) >> 1), 65);
		} else {
			int wt = 0 + GameCanvas.manaBarRes.frameWidth(6);

			for (int i = 0; i < w; ++i) {
				wt += GameCanvas.manaBarRes.frameWidth(5);
			}

			wt += GameCanvas.manaBarRes.frameWidth(4);

			if (id != -1) {
				GameCanvas.fishRes.drawFrame(g, id, rx - (wt >> 1) - GameCanvas.fishRes.frameWidth(id),
						ry + (GameCanvas.manaBarRes.frameHeight(6) >> 1), 0);
				GameCanvas.getInstance().font.drawString(g, label,
						rx - (wt >> 1) + (GameCanvas.getInstance().font.stringWidth(label) >> 1),
						ry + (GameCanvas.manaBarRes.frameHeight(6) >> 1), 65);
				return;
			}

			GameCanvas.getInstance().font.drawString(g, label,
					rx - GameCanvas.getInstance().font.stringWidth(label),
					ry + (GameCanvas.manaBarRes.frameHeight(6) >> 1), 65);
		}
	}

	/**
	 * Layering follows call order: background, then on campaign special screens only the
	 * storyboard or tutorial; otherwise octopuses, pickups, objects, boss, cursor, HUD, enemies,
	 * side panels, hazard, particles and the sub-state overlay last.
	 */
	protected final void paint(final Graphics g) {
		g.drawImage(GameConfig.gameBackground.getImage(), 0, 0, 0);
		g.setColor(0xffffff);

		if (GameCanvas.flagActive) {
			// Level 0 is a storyboard. Steps 0 and 1 show the first image, and later steps show
			// the second while messageStep is in range. Every line but the last is drawn as
			// wrapped text, and the last goes through the dialog banner.
			if (GameCanvas.getInstance().level.getLevel() == 0) {
				if (messageStep != 0 && messageStep != 1) {
					if (messageStep < messages.length) {
						g.setColor(0);
						g.fillRect(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
						g.drawImage(GameConfig.storyboardImage2.getImage(), GameConfig.screenWidth >> 1,
								GameConfig.screenHeight >> 1, 3);
					}
				} else {
					g.setColor(0);
					g.fillRect(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
					g.drawImage(GameConfig.storyboardImage1.getImage(), GameConfig.screenWidth >> 1,
							GameConfig.screenHeight >> 1, 3);
				}

				if (messageStep < messages.length - 1) {
					String[] lines = GameCanvas.getInstance().font.wrapText(messages[messageStep],
							GameConfig.screenWidth - GameConfig.menuButtonImage0.getImage().getWidth(), -1);
					int h = lines.length * GameCanvas.getInstance().font.getLineHeight();
					// Shift binds looser than addition, so this is ((H >> 1) + (imageHeight >> 1)
					// + H) >> 1. Example: H 320 and image height 200 give (160 + 100 + 320) >> 1 =
					// 290, the middle of the space below the image.
					int y = (GameConfig.screenHeight >> 1)
							+ (GameConfig.storyboardImage2.getImage().getHeight() >> 1) + GameConfig.screenHeight >> 1;
					GameCanvas.getInstance().font.drawString(g, messages[messageStep], 0, y - (h >> 1),
							GameConfig.screenWidth, h, 65);
					return;
				}

				dialog.paint(g);
				return;
			}

			// Level 25 shows only the final image and, while lines remain, the dialog.
			if (GameCanvas.getInstance().level.getLevel() == 25) {
				g.setColor(0);
				g.fillRect(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
				g.drawImage(GameConfig.lastScreenImage.getImage(), GameConfig.screenWidth >> 1,
						GameConfig.screenHeight >> 1, 3);

				if (messageStep < messages.length) {
					dialog.paint(g);
				}

				return;
			}

			if (subState == STATE_TUTORIAL) {
				g.setColor(0);
				String[] lines = GameCanvas.getInstance().font.wrapText(dialog.text,
						GameConfig.screenWidth - GameConfig.menuButtonImage0.getImage().getWidth(), -1);
				int textHeight = lines.length * GameCanvas.getInstance().font.getLineHeight()
						+ (dialog.lineSpacing >> 1);
				// The tutorial box is half the screen tall and is centred together with the text
				// block. Example: H 320 and text height 60 give remainder 100, box top 50,
				// animation at 130 and text at 210.
				int remainder = GameConfig.screenHeight - (textHeight + (GameConfig.screenHeight >> 1));
				g.fillRect(-5, remainder >> 1, GameConfig.screenWidth + 5, GameConfig.screenHeight >> 1);
				g.setColor(0xfadd01);
				g.drawRect(-5, remainder >> 1, GameConfig.screenWidth + 5, GameConfig.screenHeight >> 1);
				int x = 0;
				int y = (remainder >> 1) + (GameConfig.screenHeight >> 1);

				if (hintStep == 0) {
					tutorialAnim.paint(g, GameConfig.screenWidth >> 1,
							(remainder >> 1) + (GameConfig.screenHeight >> 2), 0, true);
					dialog.paint(g, 0, y);
				}

				// The second page picks the touch animation while GameCanvas.pointerDown is set
				// and the keys animation otherwise.
				if (hintStep == 1) {
					if (GameCanvas.pointerDown) {
						tutorialAnimTouch.paint(g, GameConfig.screenWidth >> 1,
								(remainder >> 1) + (GameConfig.screenHeight >> 2), 0, true);
					} else {
						tutorialAnimKeys.paint(g, GameConfig.screenWidth >> 1,
								(remainder >> 1) + (GameConfig.screenHeight >> 2), 0, true);
					}

					dialog.paint(g, 0, y);
				}

				return;
			}
		}

		for (int i = 0; i < octopuses.size(); ++i) {
			((Crawler) octopuses.elementAt(i)).paint(g);
		}

		if (gemPickup != null) {
			Marker gem = gemPickup;
			g.setColor(0);
			gem.icon.paint(g, gem.column, gem.hits, 0, true);
		}

		if (bugPickup != null) {
			ItemSlot slot = bugPickup;
			g.setColor(0);
			slot.icon.paint(g, slot.x, slot.y, 0, true);
		}

		for (int i = 0; i < objects.size(); ++i) {
			((GameObject) objects.elementAt(i)).paint(g);
		}

		if (boss != null) {
			boss.paint(g);
		}

		cursor.draw(g);
		g.setColor(0xffffff);

		// Below 30 mana the whole bar blinks by drawing only on even blink counts. Otherwise the
		// same drawing runs every frame.
		if (mana < 30) {
			++blinkCounter;

			if ((blinkCounter % 2) == 0) {
				if (levelVariant == 0) {
					GameCanvas.manaBarRes.drawFrame(g, 2, 0, 0, 0);
					GameCanvas.manaBarRes.getFrameRect(2, hudRect, 0);
				} else if (levelVariant == 1) {
					GameCanvas.manaBarRes.drawFrame(g, 0, 0, 0, 0);
					GameCanvas.manaBarRes.getFrameRect(0, hudRect, 0);
				} else {
					GameCanvas.manaBarRes.drawFrame(g, 1, 0, 0, 0);
					GameCanvas.manaBarRes.getFrameRect(1, hudRect, 0);
				}

				// The filled width is mana scaled from manaMax to the frame width. Example: frame
				// width 100, manaMax 200 and mana 50 give 25.
				int bar = mana * hudRect[2] / manaMax;

				// This writes game state from paint(): once mana would overflow the frame, it is
				// set back to manaMax.
				if (bar > hudRect[2]) {
					mana = manaMax;
				}

				g.setColor(0);
				// Blacks out the part of the frame right of the filled width, leaving the frame
				// art only over the filled part.
				g.fillRect(hudRect[0] + bar, hudRect[1], hudRect[2] - bar, hudRect[3]);
			}
		} else {
			if (levelVariant == 0) {
				GameCanvas.manaBarRes.drawFrame(g, 2, 0, 0, 0);
				GameCanvas.manaBarRes.getFrameRect(2, hudRect, 0);
			} else if (levelVariant == 1) {
				GameCanvas.manaBarRes.drawFrame(g, 0, 0, 0, 0);
				GameCanvas.manaBarRes.getFrameRect(0, hudRect, 0);
			} else {
				GameCanvas.manaBarRes.drawFrame(g, 1, 0, 0, 0);
				GameCanvas.manaBarRes.getFrameRect(1, hudRect, 0);
			}

			int bar = mana * hudRect[2] / manaMax;

			if (bar > hudRect[2]) {
				mana = manaMax;
			}

			g.setColor(0);
			g.fillRect(hudRect[0] + bar, hudRect[1], hudRect[2] - bar, hudRect[3]);
		}

		// The score pill is built like drawLabel's but anchored to the right screen edge. The text
		// is centred at screenWidth - ix / 2, the middle of what was drawn.
		String str = "" + getTotalScore();
		int tw = GameCanvas.getInstance().font.stringWidth(str);
		int w = tw / GameCanvas.manaBarRes.frameWidth(5);
		int x = GameConfig.screenWidth;
		int wt = 0;
		int ix = 0;

		if (w < 1) {
			x -= GameCanvas.manaBarRes.frameWidth(6);
			ix += GameCanvas.manaBarRes.frameWidth(6);
			GameCanvas.manaBarRes.drawFrame(g, 6, x, 0, 0);
			x -= GameCanvas.manaBarRes.frameWidth(4);
			ix += GameCanvas.manaBarRes.frameWidth(4);
			GameCanvas.manaBarRes.drawFrame(g, 4, x, 0, 0);
			GameCanvas.getInstance().font.drawString(g, str, GameConfig.screenWidth - (ix >> 1),
					GameCanvas.manaBarRes.frameWidth(6) >> 1, 65);
		} else {
			x -= GameCanvas.manaBarRes.frameWidth(6);
			ix += GameCanvas.manaBarRes.frameWidth(6);
			GameCanvas.manaBarRes.drawFrame(g, 6, x, 0, 0);

			for (int i = 0; i < w; ++i) {
				x -= GameCanvas.manaBarRes.frameWidth(5);
				ix += GameCanvas.manaBarRes.frameWidth(5);
				GameCanvas.manaBarRes.drawFrame(g, 5, x, 0, 0);
			}

			ix += GameCanvas.manaBarRes.frameWidth(4);
			GameCanvas.manaBarRes.drawFrame(g, 4, x - GameCanvas.manaBarRes.frameWidth(4), 0, 0);
			GameCanvas.getInstance().font.drawString(g, str, GameConfig.screenWidth - (ix >> 1),
					GameCanvas.manaBarRes.frameWidth(6) >> 1, 65);
		}

		// y is the space between the mana bar (frame 0's width) and the score pill, and bounds is
		// where the remaining-pickups label starts. Example: width 240, frame 0 of 100 and ix 40
		// give y 100, and frame 1 of 100 gives bounds 150.
		int y = GameConfig.screenWidth - (GameCanvas.manaBarRes.frameWidth(0) + ix);
		int bounds = GameCanvas.manaBarRes.frameWidth(1) + (y >> 1);

		// The count of gems still to drop blinks once it reaches 0.
		if (activeMode == 2) {
			if (remaining == 0) {
				++blinkCounter;
				if ((blinkCounter % 2) == 0) {
					drawLabel(g, 75, "+" + remaining, bounds, 0);
				}
			} else {
				drawLabel(g, 75, "+" + remaining, bounds, 0);
			}
		}

		if (activeMode == 5) {
			if (remaining == 0) {
				++blinkCounter;
				if ((blinkCounter % 2) == 0) {
					drawLabel(g, 114, "+" + remaining, bounds, 0);
				}
			} else {
				drawLabel(g, 114, "+" + remaining, bounds, 0);
			}
		}

		// Boss health: a 50-px green strip with a red part of energy * 50 / bossEnergy. Example:
		// energy 30 of 60 gives 25 px of red.
		if (activeMode == 14) {
			int total = GameConfig.bossEnergy;
			int bar = boss.getEnergy() * 50 / total;
			g.setColor(0x00ff00);
			g.fillRect(GameConfig.screenWidth - 50, GameCanvas.manaBarRes.frameWidth(5) << 1, 50, 10);
			g.setColor(0xff0000);
			g.fillRect(GameConfig.screenWidth - 50, GameCanvas.manaBarRes.frameWidth(5) << 1, bar, 10);
		}

		// Goal counters appear only on campaign levels other than 0 and 1, always drawn
		// right-aligned to the screen edge.
		if (GameCanvas.getInstance().level.getLevel() != 0 && GameCanvas.getInstance().level.getLevel() != 1
				&& GameCanvas.flagActive) {
			switch (activeMode) {
			case -2:
				// Clamping here changes the stored counter, so the HUD never shows more than
				// requiredCount/requiredCount.
				if (getScoreValue() > requiredCount) {
					score = requiredCount;
				}

				drawCenteredLabel(g, -1, "" + getScoreValue() + "/" + requiredCount, GameConfig.screenWidth,
						GameCanvas.manaBarRes.frameHeight(5));
				break;
			case -1:
				if (getFishCount() > requiredCount) {
					setFishCount(requiredCount);
				}

				drawCenteredLabel(g, 104, "" + getFishCount() + "/" + requiredCount, GameConfig.screenWidth,
						GameCanvas.manaBarRes.frameHeight(5));
				break;
			case 0:
				if (getRedFishCount() > requiredCount) {
					setRedFishCount(requiredCount);
				}

				drawCenteredLabel(g, 105, "" + getRedFishCount() + "/" + requiredCount, GameConfig.screenWidth,
						GameCanvas.manaBarRes.frameHeight(5));
				break;
			// Mode 1 shows kills as enemies removed so far. Example: targetCount 5 with 2 enemies
			// left shows "3/5".
			case 1:
				drawCenteredLabel(g, 98, "" + (targetCount - enemies.size()) + "/" + targetCount,
						GameConfig.screenWidth, GameCanvas.manaBarRes.frameHeight(5));
				break;
			case 2:
				if (getWormCount() > requiredCount) {
					setWormCount(requiredCount);
				}

				drawCenteredLabel(g, 103, "" + getWormCount() + "/" + requiredCount, GameConfig.screenWidth,
						GameCanvas.manaBarRes.frameHeight(5));
				break;
			case 4:
				if (getGreenFishCount() > requiredCount) {
					setGreenFishCount(requiredCount);
				}

				drawCenteredLabel(g, 101, "" + getGreenFishCount() + "/" + requiredCount, GameConfig.screenWidth,
						GameCanvas.manaBarRes.frameHeight(5));
				break;
			case 5:
				if (getGoldenFishCount() > requiredCount) {
					setGoldenFishCount(requiredCount);
				}

				drawCenteredLabel(g, 100, "" + getGoldenFishCount() + "/" + requiredCount, GameConfig.screenWidth,
						GameCanvas.manaBarRes.frameHeight(5));
				break;
			case 6:
				drawCenteredLabel(g, -1, "  " + getEnemyCount() + "/" + requiredCount, GameConfig.screenWidth,
						GameCanvas.manaBarRes.frameHeight(5));
				break;
			case 8:
				if (getFishCountAlt() > requiredCount) {
					setFishCountAlt(requiredCount);
				}

				drawCenteredLabel(g, 111, "" + getFishCountAlt() + "/" + requiredCount, GameConfig.screenWidth,
						GameCanvas.manaBarRes.frameHeight(5));
				break;
			case 9:
				if (getTurtleCount() > requiredCount) {
					setTurtleCount(requiredCount);
				}

				drawCenteredLabel(g, 108, "" + getTurtleCount() + "/" + requiredCount, GameConfig.screenWidth,
						GameCanvas.manaBarRes.frameHeight(5));
				break;
			case 10:
				if (getBlueFishCount() > requiredCount) {
					setBlueFishCount(requiredCount);
				}

				drawCenteredLabel(g, 112, "" + getBlueFishCount() + "/" + requiredCount, GameConfig.screenWidth,
						GameCanvas.manaBarRes.frameHeight(5));
				break;
			case 11:
				if (getPinkFishCount() > requiredCount) {
					setPinkFishCount(requiredCount);
				}

				drawCenteredLabel(g, 107, "" + getPinkFishCount() + "/" + requiredCount, GameConfig.screenWidth,
						GameCanvas.manaBarRes.frameHeight(5));
				break;
			case 12:
				if (getYellowFishCount() > requiredCount) {
					setYellowFishCount(requiredCount);
				}

				drawCenteredLabel(g, 109, "" + getYellowFishCount() + "/" + requiredCount, GameConfig.screenWidth,
						GameCanvas.manaBarRes.frameHeight(5));
				break;
			case 13:
				if (getOctopusCount() > requiredCount) {
					setOctopusCount(requiredCount);
				}

				drawCenteredLabel(g, 99, "  " + getOctopusCount() + "/" + requiredCount, GameConfig.screenWidth,
						GameCanvas.manaBarRes.frameHeight(5));
				break;
			default:
				break;
			}
		}

		for (int i = 0; i < enemies.size(); ++i) {
			((GameObject) enemies.elementAt(i)).paint(g);
		}

		// Each visible panel slides right by GameConfig.iconPadding per frame, counting steps,
		// until it reaches its stop. It then slides back the same number of steps, hides and calls
		// layoutSlots. Example: a start at -30 with padding 10 goes out 3 frames and back 3.
		if (showBonusPanel) {
			LayoutOffsets p = bonusPanel;

			if (p.pinkVisible) {
				g.setColor(0);

				if (p.pinkClosing) {
					if (p.pinkSteps <= 0) {
						p.pinkSteps = 0;
						p.pinkVisible = false;
						p.pinkClosing = false;
						p.layoutSlots();
					} else {
						--p.pinkSteps;
						p.pinkX -= GameConfig.iconPadding;
					}
				} else if (p.pinkX >= p.baseX) {
					p.pinkClosing = true;
				} else {
					++p.pinkSteps;
					p.pinkX += GameConfig.iconPadding;
				}

				// The box is sized to the icon plus the "   count/5" text, and the text is placed
				// right of the icon.
				g.fillRect(p.pinkX, p.pinkY - (GameCanvas.fishRes.frameHeight(107) + p.spacing >> 1),
						GameCanvas.fishRes.frameWidth(107) + GameCanvas.getInstance().font.stringWidth("   "
								+ GameCanvas.getInstance().world.getPinkFishCount() + "/5"),
						GameCanvas.fishRes.frameHeight(107) + p.spacing);
				g.setColor(0xfadd01);
				g.drawRect(p.pinkX, p.pinkY - (GameCanvas.fishRes.frameHeight(107) + p.spacing >> 1),
						GameCanvas.fishRes.frameWidth(107) + GameCanvas.getInstance().font.stringWidth("   "
								+ GameCanvas.getInstance().world.getPinkFishCount() + "/5"),
						GameCanvas.fishRes.frameHeight(107) + p.spacing);
				GameCanvas.fishRes.drawFrame(g, 107, p.pinkX + (GameCanvas.fishRes.frameWidth(107) >> 1), p.pinkY, 0);
				GameCanvas.getInstance().font.drawString(g,
						"   " + GameCanvas.getInstance().world.getPinkFishCount() + "/5",
						p.pinkX + GameCanvas.fishRes.frameWidth(107)
								+ (GameCanvas.getInstance().font.stringWidth(" "
										+ GameCanvas.getInstance().world.getPinkFishCount() + "/5") >> 1),
						p.pinkY, 65);
			}

			if (p.turtleVisible) {
				g.setColor(0);

				if (p.turtleClosing) {
					if (p.turtleSteps <= 0) {
						p.turtleSteps = 0;
						p.turtleVisible = false;
						p.turtleClosing = false;
						p.layoutSlots();
					} else {
						--p.turtleSteps;
						p.turtleX -= GameConfig.iconPadding;
					}
				} else if (p.turtleX >= 0) {
					p.turtleClosing = true;
				} else {
					++p.turtleSteps;
					p.turtleX += GameConfig.iconPadding;
				}

				g.fillRect(p.turtleX, p.turtleY - (GameCanvas.fishRes.frameHeight(108) + p.spacing >> 1),
						GameCanvas.fishRes.frameWidth(108) + GameCanvas.getInstance().font.stringWidth("   "
								+ GameCanvas.getInstance().world.getTurtleCount() + "/5"),
						GameCanvas.fishRes.frameHeight(108) + p.spacing);
				g.setColor(0xfadd01);
				g.drawRect(p.turtleX, p.turtleY - (GameCanvas.fishRes.frameHeight(108) + p.spacing >> 1),
						GameCanvas.fishRes.frameWidth(108) + GameCanvas.getInstance().font.stringWidth("   "
								+ GameCanvas.getInstance().world.getTurtleCount() + "/5"),
						GameCanvas.fishRes.frameHeight(108) + p.spacing);
				GameCanvas.fishRes.drawFrame(g, 108, p.turtleX + (GameCanvas.fishRes.frameWidth(108) >> 1), p.turtleY, 0);
				GameCanvas.getInstance().font.drawString(g,
						"   " + GameCanvas.getInstance().world.getTurtleCount() + "/5",
						p.turtleX + GameCanvas.fishRes.frameWidth(108)
								+ (GameCanvas.getInstance().font.stringWidth(" "
										+ GameCanvas.getInstance().world.getTurtleCount() + "/5") >> 1),
						p.turtleY, 65);
			}

			if (p.blueVisible) {
				g.setColor(0);

				if (p.blueClosing) {
					if (p.blueSteps <= 0) {
						p.blueSteps = 0;
						p.blueVisible = false;
						p.blueClosing = false;
						p.layoutSlots();
					} else {
						--p.blueSteps;
						p.blueX -= GameConfig.iconPadding;
					}
				} else if (p.blueX >= 0) {
					p.blueClosing = true;
				} else {
					++p.blueSteps;
					p.blueX += GameConfig.iconPadding;
				}

				g.fillRect(p.blueX, p.blueY - (GameCanvas.fishRes.frameHeight(112) + p.spacing >> 1),
						GameCanvas.fishRes.frameWidth(112) + GameCanvas.getInstance().font.stringWidth("   "
								+ GameCanvas.getInstance().world.getBlueFishCount() + "/5"),
						GameCanvas.fishRes.frameHeight(112) + p.spacing);
				g.setColor(0xfadd01);
				g.drawRect(p.blueX, p.blueY - (GameCanvas.fishRes.frameHeight(112) + p.spacing >> 1),
						GameCanvas.fishRes.frameWidth(112) + GameCanvas.getInstance().font.stringWidth("   "
								+ GameCanvas.getInstance().world.getBlueFishCount() + "/5"),
						GameCanvas.fishRes.frameHeight(112) + p.spacing);
				GameCanvas.fishRes.drawFrame(g, 112, p.blueX + (GameCanvas.fishRes.frameWidth(112) >> 1), p.blueY, 0);
				GameCanvas.getInstance().font.drawString(g,
						"   " + GameCanvas.getInstance().world.getBlueFishCount() + "/5",
						p.blueX + GameCanvas.fishRes.frameWidth(112)
								+ (GameCanvas.getInstance().font.stringWidth(" "
										+ GameCanvas.getInstance().world.getBlueFishCount() + "/5") >> 1),
						p.blueY, 65);
			}

			if (p.fishAltVisible) {
				g.setColor(0);

				if (p.fishAltClosing) {
					if (p.fishAltSteps <= 0) {
						p.fishAltSteps = 0;
						p.fishAltVisible = false;
						p.fishAltClosing = false;
						p.layoutSlots();
					} else {
						--p.fishAltSteps;
						p.fishAltX -= GameConfig.iconPadding;
					}
				} else if (p.fishAltX >= 0) {
					p.fishAltClosing = true;
				} else {
					++p.fishAltSteps;
					p.fishAltX += GameConfig.iconPadding;
				}

				g.fillRect(p.fishAltX, p.fishAltY - (GameCanvas.fishRes.frameHeight(111) + p.spacing >> 1),
						GameCanvas.fishRes.frameWidth(111) + GameCanvas.getInstance().font.stringWidth("   "
								+ GameCanvas.getInstance().world.getFishCountAlt() + "/5"),
						GameCanvas.fishRes.frameHeight(111) + p.spacing);
				g.setColor(0xfadd01);
				g.drawRect(p.fishAltX, p.fishAltY - (GameCanvas.fishRes.frameHeight(111) + p.spacing >> 1),
						GameCanvas.fishRes.frameWidth(111) + GameCanvas.getInstance().font.stringWidth("   "
								+ GameCanvas.getInstance().world.getFishCountAlt() + "/5"),
						GameCanvas.fishRes.frameHeight(111) + p.spacing);
				GameCanvas.fishRes.drawFrame(g, 111, p.fishAltX + (GameCanvas.fishRes.frameWidth(111) >> 1), p.fishAltY, 0);
				GameCanvas.getInstance().font.drawString(g,
						"   " + GameCanvas.getInstance().world.getFishCountAlt() + "/5",
						p.fishAltX + GameCanvas.fishRes.frameWidth(111)
								+ (GameCanvas.getInstance().font.stringWidth(" "
										+ GameCanvas.getInstance().world.getFishCountAlt() + "/5") >> 1),
						p.fishAltY, 65);
			}

			if (p.yellowVisible) {
				g.setColor(0);

				if (p.yellowClosing) {
					if (p.yellowSteps <= 0) {
						p.yellowSteps = 0;
						p.yellowVisible = false;
						p.yellowClosing = false;
						p.layoutSlots();
					} else {
						--p.yellowSteps;
						p.yellowX -= GameConfig.iconPadding;
					}
				} else if (p.yellowX >= 0) {
					p.yellowClosing = true;
				} else {
					++p.yellowSteps;
					p.yellowX += GameConfig.iconPadding;
				}

				g.fillRect(p.yellowX, p.yellowY - (GameCanvas.fishRes.frameHeight(109) + p.spacing >> 1),
						GameCanvas.fishRes.frameWidth(109) + GameCanvas.getInstance().font.stringWidth("   "
								+ GameCanvas.getInstance().world.getYellowFishCount() + "/5"),
						GameCanvas.fishRes.frameHeight(109) + p.spacing);
				g.setColor(0xfadd01);
				g.drawRect(p.yellowX, p.yellowY - (GameCanvas.fishRes.frameHeight(109) + p.spacing >> 1),
						GameCanvas.fishRes.frameWidth(109) + GameCanvas.getInstance().font.stringWidth("   "
								+ GameCanvas.getInstance().world.getYellowFishCount() + "/5"),
						GameCanvas.fishRes.frameHeight(109) + p.spacing);
				GameCanvas.fishRes.drawFrame(g, 109, p.yellowX + (GameCanvas.fishRes.frameWidth(109) >> 1), p.yellowY, 0);
				GameCanvas.getInstance().font.drawString(g,
						"   " + GameCanvas.getInstance().world.getYellowFishCount() + "/5",
						p.yellowX + GameCanvas.fishRes.frameWidth(109)
								+ (GameCanvas.getInstance().font.stringWidth(" "
										+ GameCanvas.getInstance().world.getYellowFishCount() + "/5") >> 1),
						p.yellowY, 65);
			}

			// Five collected fish of a kind summon the matching power-up.
			if (getFishCountAlt() >= 5 && activeMode != 8) {
				// The checks form an else-if chain, so at most one power-up is created per frame.
				// A counter at 5 or more with a hazard present blocks the counters after it from
				// being checked.
				if (hazard == null) {
					setFishCountAlt(0);
					spawnHazard(3);
				}
			} else if (getBlueFishCount() >= 5 && activeMode != 10) {
				if (hazard == null) {
					setBlueFishCount(0);
					spawnHazard(4);
				}
			} else if (getTurtleCount() >= 5 && activeMode != 9) {
				if (hazard == null) {
					setTurtleCount(0);
					spawnHazard(0);
				}
			} else if (getYellowFishCount() >= 5 && activeMode != 12) {
				if (hazard == null) {
					setYellowFishCount(0);
					spawnHazard(1);
				}
			} else if (getPinkFishCount() >= 5 && activeMode != 11 && hazard == null) {
				setPinkFishCount(0);
				spawnHazard(2);
			}
		}

		if (hazard != null) {
			hazard.paint(g);
		}

		for (int i = 0; i < particles.size(); ++i) {
			Puff puff = (Puff) particles.elementAt(i);
			puff.sprite.paint(g, puff.x, puff.y, 0, false);
		}

		if (getSubState() == STATE_DIALOG) {
			dialog.paint(g);
		}

		// The wrapped lines are used only to size the box. The text drawn below is chosen again by
		// panel.lane, which holds the goal mode copied when the dialog ended.
		if (getSubState() == STATE_OBJECTIVE) {
			SpawnPoint panel = objective;
			String[] lines;

			if (panel.lane == 1) {
				lines = GameCanvas.getInstance().font.wrapText("Capture " + panel.ticks
						+ " Crabs \n Hint: Catch 5 red fishes to generate magical stone and collect it to use and kill crabs.\n"
						+ "(Collide with red stone then drag or move charactor close to crabs)",
						GameConfig.screenWidth - (GameCanvas.fishRes.frameHeight(104) >> 1), -1);
			} else if (panel.lane == 9) {
				lines = GameCanvas.getInstance().font.wrapText("Capture " + panel.ticks
						+ " Turtles \n    Hint: Kill Crabs First to ease the Tasks.",
						GameConfig.screenWidth - (GameCanvas.fishRes.frameHeight(104) >> 1), -1);
			} else {
				lines = GameCanvas.getInstance().font.wrapText("Capture " + panel.ticks + " Fishes ",
						GameConfig.screenWidth - (GameCanvas.fishRes.frameHeight(104) >> 1), -1);
			}

			// The box height is the line count times line height plus twice panel.padding. The
			// "Objective" title sits one line above the box.
			int th = lines.length * GameCanvas.getInstance().font.getLineHeight() + (panel.padding << 1);
			g.setColor(0);
			g.fillRect(panel.x, panel.y - (th >> 1), GameConfig.screenWidth, th);
			g.setColor(0xfadd01);
			g.drawRect(panel.x - 5, panel.y - (th >> 1), GameConfig.screenWidth + 5, th);
			GameCanvas.getInstance().font.drawString(g, "Objective", panel.x,
					panel.y - (th >> 1) - GameCanvas.getInstance().font.getLineHeight(), 0);

			switch (panel.lane) {
			case -2:
				GameCanvas.getInstance().font.drawString(g, "Capture " + panel.ticks + " Fishes ", panel.x,
						panel.y - (th >> 1), GameConfig.screenWidth, th, 65);
				break;
			case -1:
				GameCanvas.fishRes.drawFrame(g, 104, panel.x + GameCanvas.fishRes.frameWidth(104), panel.y, 0);
				GameCanvas.getInstance().font.drawString(g, "Capture " + panel.ticks + " Fishes ",
						panel.x + GameCanvas.fishRes.frameWidth(104), panel.y - (th >> 1),
						GameConfig.screenWidth - GameCanvas.fishRes.frameHeight(104), th, 65);
				break;
			case 0:
				GameCanvas.fishRes.drawFrame(g, 105, panel.x + GameCanvas.fishRes.frameWidth(105), panel.y, 0);
				GameCanvas.getInstance().font.drawString(g, "Capture " + panel.ticks + " Fishes ",
						panel.x + GameCanvas.fishRes.frameWidth(105), panel.y - (th >> 1),
						GameConfig.screenWidth - GameCanvas.fishRes.frameHeight(104), th, 65);
				break;
			case 1:
				GameCanvas.fishRes.drawFrame(g, 98, panel.x + GameCanvas.fishRes.frameWidth(98), panel.y, 0);
				GameCanvas.getInstance().font.drawString(g, "kill " + panel.ticks
						+ " Crabs \n Hint: Catch 5 red fishes to generate magical stone and collect it to use and kill crabs.\n"
						+ "(Collide with red stone then drag or move charactor close to crabs)",
						panel.x + GameCanvas.fishRes.frameWidth(98) * 3 / 2, panel.y - (th >> 1),
						GameConfig.screenWidth - (GameCanvas.fishRes.frameHeight(104) << 1), th, 65);
				break;
			case 2:
				GameCanvas.fishRes.drawFrame(g, 103, panel.x + GameCanvas.fishRes.frameWidth(103), panel.y, 0);
				GameCanvas.getInstance().font.drawString(g, "Capture " + panel.ticks + " Worms ",
						panel.x + GameCanvas.fishRes.frameWidth(103), panel.y - (th >> 1),
						GameConfig.screenWidth - GameCanvas.fishRes.frameHeight(103), th, 65);
				break;
			case 4:
				GameCanvas.fishRes.drawFrame(g, 101, panel.x + GameCanvas.fishRes.frameWidth(101), panel.y, 0);
				GameCanvas.getInstance().font.drawString(g, "Capture " + panel.ticks + " Fishes ",
						panel.x + GameCanvas.fishRes.frameWidth(101), panel.y - (th >> 1),
						GameConfig.screenWidth - GameCanvas.fishRes.frameHeight(104), th, 65);
				break;
			case 5:
				GameCanvas.fishRes.drawFrame(g, 100, panel.x + GameCanvas.fishRes.frameWidth(100), panel.y, 0);
				GameCanvas.getInstance().font.drawString(g, "Capture " + panel.ticks + " Fishes ",
						panel.x + GameCanvas.fishRes.frameWidth(100), panel.y - (th >> 1),
						GameConfig.screenWidth - GameCanvas.fishRes.frameHeight(100), th, 65);
				break;
			case 6:
				GameCanvas.getInstance().font.drawString(g, "kill " + panel.ticks + " Enemys ",
						panel.x + GameCanvas.fishRes.frameWidth(105), panel.y - (th >> 1),
						GameConfig.screenWidth - GameCanvas.fishRes.frameHeight(106), th, 65);
				break;
			case 7:
				GameCanvas.getInstance().font.drawString(g, "kill " + panel.ticks + " Enemys ",
						panel.x + GameCanvas.fishRes.frameWidth(102), panel.y - (th >> 1),
						GameConfig.screenWidth - GameCanvas.fishRes.frameHeight(104), th, 65);
				break;
			case 8:
				GameCanvas.fishRes.drawFrame(g, 111, panel.x + GameCanvas.fishRes.frameWidth(111), panel.y, 0);
				GameCanvas.getInstance().font.drawString(g, "Capture " + panel.ticks + " Fishes ",
						panel.x + GameCanvas.fishRes.frameWidth(111), panel.y - (th >> 1),
						GameConfig.screenWidth - GameCanvas.fishRes.frameHeight(111), th, 65);
				break;
			case 9:
				GameCanvas.fishRes.drawFrame(g, 108, panel.x + GameCanvas.fishRes.frameWidth(109), panel.y, 0);
				GameCanvas.getInstance().font.drawString(g, "Capture " + panel.ticks
						+ " Turtles \n    Hint: Kill Crabs First to ease the Tasks.",
						panel.x + GameCanvas.fishRes.frameWidth(109), panel.y - (th >> 1),
						GameConfig.screenWidth - GameCanvas.fishRes.frameHeight(109), th, 65);
				break;
			case 10:
				GameCanvas.fishRes.drawFrame(g, 112, panel.x + GameCanvas.fishRes.frameWidth(112), panel.y, 0);
				GameCanvas.getInstance().font.drawString(g, "Capture " + panel.ticks + " Fishes ",
						panel.x + GameCanvas.fishRes.frameWidth(112), panel.y - (th >> 1),
						GameConfig.screenWidth - GameCanvas.fishRes.frameHeight(112), th, 65);
				break;
			case 11:
				GameCanvas.fishRes.drawFrame(g, 107, panel.x + GameCanvas.fishRes.frameWidth(107), panel.y, 0);
				GameCanvas.getInstance().font.drawString(g, "Capture " + panel.ticks + " Fishes ",
						panel.x + GameCanvas.fishRes.frameWidth(107), panel.y - (th >> 1),
						GameConfig.screenWidth - GameCanvas.fishRes.frameHeight(107), th, 65);
				break;
			case 12:
				GameCanvas.fishRes.drawFrame(g, 109, panel.x + GameCanvas.fishRes.frameWidth(108), panel.y, 0);
				GameCanvas.getInstance().font.drawString(g, "Capture " + panel.ticks + " Fishes ",
						panel.x + GameCanvas.fishRes.frameWidth(108), panel.y - (th >> 1),
						GameConfig.screenWidth - GameCanvas.fishRes.frameHeight(108), th, 65);
				break;
			case 13:
				GameCanvas.fishRes.drawFrame(g, 99, panel.x + GameCanvas.fishRes.frameWidth(99), panel.y, 0);
				GameCanvas.getInstance().font.drawString(g, "Capture " + panel.ticks + " Fishes ",
						panel.x + GameCanvas.fishRes.frameWidth(99), panel.y - (th >> 1),
						GameConfig.screenWidth - GameCanvas.fishRes.frameHeight(99), th, 65);
				break;
			case 14:
				GameCanvas.getInstance().font.drawString(g, "Kill Azog By capuring him in Net ", panel.x,
						panel.y - (th >> 1), GameConfig.screenWidth, th, 65);
				break;
			case 15:
				GameCanvas.getInstance().font.drawString(g, " Play Campaign to unlock more Magical Stones ",
						panel.x, panel.y - (th >> 1), GameConfig.screenWidth, th, 65);
				break;
			default:
				break;
			}
		}

		// STATE_CAPTURE shows the bonus bubble, whose type and text came from the level when the
		// objective panel closed.
		if (getSubState() == STATE_CAPTURE) {
			hintPanel.paint(g);
		}

		if (getSubState() == STATE_MESSAGE) {
			dialog.paint(g);
		}

		if (getSubState() == STATE_BONUS) {
			dialog.paint(g);
		}

		// The quick-play warning is a fixed black strip centred vertically, sized from the wrapped
		// line count plus GameConfig.lineGap.
		if (getSubState() == STATE_WARNING) {
			String[] lines = GameCanvas.getInstance().font.wrapText("Play Campaign to unlock more Magical Stones",
					GameConfig.screenWidth - (GameCanvas.fishRes.frameHeight(104) >> 1), -1);
			int th = lines.length * GameCanvas.getInstance().font.getLineHeight() + GameConfig.lineGap;
			g.setColor(0);
			g.fillRect(0, (GameConfig.screenHeight >> 1) - (th >> 1), GameConfig.screenWidth, th);
			g.setColor(0xfadd01);
			g.drawRect(-5, (GameConfig.screenHeight >> 1) - (th >> 1), GameConfig.screenWidth + 5, th);
			GameCanvas.getInstance().font.drawString(g, "Unlock More Challenges to unlock more special powers ", 0,
					(GameConfig.screenHeight >> 1) - (th >> 1), GameConfig.screenWidth, th, 65);
		}
	}

	/**
	 * Input is ignored while paused. Quick play forwards keys to the cursor once the warning has
	 * been dismissed. Campaign levels step through dialogs, the tutorial, the objective, hints and
	 * bonus messages, and most non-returning paths end by resuming STATE_PLAYING.
	 */
	protected final void keyPressed(int keyCode) {
		if (paused) {
			return;
		}

		if (!GameCanvas.flagActive) {
			if (!GameConfig.quickPlayNotice) {
				cursor.handleKey(keyCode);
				return;
			}

			// Clearing the global notice flag means later quick-play resets go straight to
			// STATE_PLAYING.
			GameConfig.quickPlayNotice = false;
			setSubState(STATE_PLAYING);
			return;
		}

		// On level 0 each key advances the storyboard. Past the last line it moves to level 1,
		// unlocks it if it equals LevelProgress.unlocked, resets the world and returns GameCanvas
		// to GAME_RUNNING.
		if (GameCanvas.getInstance().level.getLevel() == 0) {
			if (subState == STATE_DIALOG) {
				++messageStep;

				if (messageStep >= messages.length) {
					GameCanvas.getInstance().level.setLevel(GameCanvas.getInstance().level.getLevel() + 1);

					if (GameCanvas.getInstance().level.getLevel() == LevelProgress.unlocked) {
						LevelProgress.unlockLevel(LevelProgress.unlocked);
					}

					GameCanvas.getInstance().world.reset();
					GameCanvas.getInstance().setState(GameCanvas.GAME_RUNNING);
					return;
				}

				dialog.text = messages[messageStep];
				setSubState(STATE_DIALOG);
				return;
			}
		} else {
			if (GameCanvas.getInstance().level.getLevel() == 1) {
				if (subState == STATE_TUTORIAL) {
					// The first tutorial input shows the movement page. The second returns
					// hintStep to 0 and opens the level's dialog at the current messageStep.
					++hintStep;
					if (hintStep == 1) {
						dialog.text = " Drag or Press navigational key to move Charactor while not making Net";
						setSubState(STATE_TUTORIAL);
						return;
					}

					hintStep = 0;
					dialog.setState(level.pathIds[messageStep]);
					dialog.reset();
					dialog.text = messages[messageStep];
					setSubState(STATE_DIALOG);
					return;
				}

				if (subState == STATE_OBJECTIVE) {
					setSubState(STATE_PLAYING);
					return;
				}

				// Outside the dialog only key code 8 reaches the cursor on level 1, and the first
				// such press also moves the tutorial from step 0 to 1.
				if (subState != STATE_DIALOG) {
					if (keyCode == 8) {
						if (messageStep == 0) {
							cursor.handleKey(keyCode);
							++messageStep;
							return;
						}

						cursor.handleKey(keyCode);
						return;
					}
					return;
				}

				if (keyCode != 8) {
					return;
				}

				// In the dialog, key code 8 advances the tutorial step. Every path here except the
				// step-2 case falls through to the final setSubState, so play resumes after one
				// press.
				if (messageStep != 0) {
					if (messageStep == 3) {
						++messageStep;
					} else {
						if (messageStep == 2 && ShotAimer.segments.isEmpty()) {
							++messageStep;
							dialog.text = messages[messageStep];
							dialog.setState(level.pathIds[messageStep]);
							setSubState(STATE_DIALOG);
							return;
						}

						// Moving from step 1 to 2 sets the newest segment's age to five below
						// GameConfig.linkLifetime. lastElement throws on an empty Vector; update()
						// opens the step-1 dialog only while exactly one segment exists.
						if (messageStep == 1) {
							++messageStep;
							Line last = (Line) ShotAimer.segments.lastElement();
							Line lastAgain = (Line) ShotAimer.segments.lastElement();
							last.age = GameConfig.linkLifetime - 5;
							lastAgain.age = GameConfig.linkLifetime - 5;
						} else {
							++messageStep;
						}
					}
				}
			} else {
				// Level 25 ends after its last message, showing the win menu with totalScore and
				// setting nextMenu's title before LEVEL_CLEARED.
				if (GameCanvas.getInstance().level.getLevel() == 25) {
					++messageStep;
					if (messageStep >= messages.length) {
						((LabelWidget) MotionUtil.getWidget(GameCanvas.getInstance().getGameWinMenu(), 2))
								.setText("Level Cleared !!!");
						((LabelWidget) MotionUtil.getWidget(GameCanvas.getInstance().getGameWinMenu(), 3))
								.setText("Score :" + totalScore);
						((LabelWidget) MotionUtil.getWidget(GameCanvas.getInstance().getGameWinMenu(), 4)).setText("");
						MotionUtil.showMenu(GameCanvas.getInstance().getGameWinMenu());
						GameCanvas.getInstance().nextMenu.setTitle("Quickplay");
						GameCanvas.getInstance().setState(GameCanvas.LEVEL_CLEARED);
						return;
					}

					dialog.text = messages[messageStep];
					setSubState(STATE_DIALOG);
					return;
				}

				if (subState == STATE_PLAYING) {
					cursor.handleKey(keyCode);
					return;
				}

				if (subState == STATE_DIALOG) {
					if (keyCode == 8) {
						++messageStep;

						// When the last intro line has been read, the objective panel takes the
						// goal mode and target, and messageStep returns to 0 for later use.
						if (messageStep == messages.length) {
							objective.ticks = requiredCount;
							objective.lane = activeMode;
							messageStep = 0;
							setSubState(STATE_OBJECTIVE);
							return;
						}

						setSubState(STATE_DIALOG);
						dialog.text = messages[messageStep];
						dialog.setState(level.pathIds[messageStep]);
						return;
					}
					return;
				}

				// Levels with level.hasBonus show the capture bubble before play starts, and the
				// next input falls through to STATE_PLAYING.
				if (subState == STATE_OBJECTIVE) {
					if (GameCanvas.flagActive) {
						if (level.hasBonus) {
							hintPanel.bubbleType = level.bonusId;
							hintPanel.text = level.bonusText;
							setSubState(STATE_CAPTURE);
							return;
						}
						setSubState(STATE_PLAYING);
						return;
					}
					setSubState(STATE_PLAYING);
					return;
				}

				if (subState == STATE_MESSAGE) {
					++messageIndex;

					if (messageIndex < level.hints.length) {
						if (messageIndex < level.hints.length) {
							dialog.text = level.hints[messageIndex];
							dialog.setState(level.hintIds[messageIndex]);
							setSubState(STATE_MESSAGE);
							return;
						}
						return;
					}

					// After the last hint the index returns to 0 and the method falls through to
					// resume play.
					messageIndex = 0;
				} else if (subState == STATE_BONUS) {
					// Each input shows the next bonus message. Past the last one the index returns
					// to 0 and the level is cleared with totalScore on the win menu.
					++bonusIndex;

					if (bonusIndex >= level.messages.length) {
						bonusIndex = 0;
						((LabelWidget) MotionUtil.getWidget(GameCanvas.getInstance().getGameWinMenu(), 2))
								.setText("Level Cleared");
						((LabelWidget) MotionUtil.getWidget(GameCanvas.getInstance().getGameWinMenu(), 3))
								.setText("Score :" + totalScore);
						((LabelWidget) MotionUtil.getWidget(GameCanvas.getInstance().getGameWinMenu(), 4)).setText("");
						MotionUtil.showMenu(GameCanvas.getInstance().getGameWinMenu());
						GameCanvas.getInstance().setState(GameCanvas.LEVEL_CLEARED);
						return;
					}

					if (bonusIndex < level.messages.length) {
						dialog.text = level.messages[bonusIndex];
						dialog.setState(level.messageIds[bonusIndex]);
						return;
					}
					return;
				}
			}

			// Reached by every campaign path that did not return, including the level-1 dialog
			// steps and the end of the hints, so they all resume play.
			setSubState(STATE_PLAYING);
		}
	}

	/**
	 * Command 1 opens the in-game menu and pauses, but only during play, so it does nothing while
	 * a dialog or overlay is up.
	 */
	public final void onCommand(int key) {
		switch (key) {
		case 1:
			if (subState == STATE_PLAYING) {
				MotionUtil.showMenu(GameCanvas.getInstance().ingameMenu);
				GameCanvas.getInstance().setState(GameCanvas.PAUSED);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Moves the aimer only while touchOnAimer is set, then clears the flag, so later drag events
	 * do nothing until it is set again.
	 */
	public final void onPointerDragged(final int x, final int y) {
		ShotAimer c = cursor;

		if (c.touchOnAimer) {
			// The conditions form one chain, so an event that is out of range on one side only
			// clamps that coordinate and leaves the other unchanged. Example: sprite height 20 and
			// y 5 set posY to 10 and ignore x.
			if (y < c.currentSprite.getHeight() >> 1) {
				c.posY = c.currentSprite.getHeight() >> 1;
			} else if (y > GameConfig.screenHeight - (c.currentSprite.getHeight() >> 1)) {
				c.posY = GameConfig.screenHeight - (c.currentSprite.getHeight() >> 1);
			} else if (x < c.currentSprite.getWidth() >> 1) {
				c.posX = c.currentSprite.getWidth() >> 1;
			} else if (x > GameConfig.screenWidth - (c.currentSprite.getWidth() >> 1)) {
				c.posX = GameConfig.screenWidth - (c.currentSprite.getWidth() >> 1);
			} else {
				c.posX = x;
				c.posY = y;
			}

			c.touchOnAimer = false;
		}
	}

	public final void onPointerPressed(final int x, final int y) {
		// The base class handles the press first, and the aimer position is then updated from the
		// same point if touchOnAimer is set. Unlike a drag, the flag stays set.
		super.onPointerPressed(x, y);
		ShotAimer c = cursor;

		if (c.touchOnAimer) {
			if (y < c.currentSprite.getHeight() >> 1) {
				c.posY = c.currentSprite.getHeight() >> 1;
				return;
			}
			if (y > GameConfig.screenHeight - (c.currentSprite.getHeight() >> 1)) {
				c.posY = GameConfig.screenHeight - (c.currentSprite.getHeight() >> 1);
				return;
			}
			if (x < c.currentSprite.getWidth() >> 1) {
				c.posX = c.currentSprite.getWidth() >> 1;
				return;
			}
			if (x > GameConfig.screenWidth - (c.currentSprite.getWidth() >> 1)) {
				c.posX = GameConfig.screenWidth - (c.currentSprite.getWidth() >> 1);
				return;
			}
			c.posX = x;
			c.posY = y;
		}
	}

	/**
	 * Mirrors keyPressed with cursor.checkCollision in place of handleKey. Here any release
	 * advances a dialog, where keyPressed needs key code 8, and level 1 passes every release to
	 * the cursor outside its dialog.
	 */
	public final void onPointerReleased(final int x, final int y) {
		if (paused) {
			return;
		}

		if (!GameCanvas.flagActive) {
			if (!GameConfig.quickPlayNotice) {
				cursor.checkCollision(x, y);
				return;
			}

			GameConfig.quickPlayNotice = false;
			setSubState(STATE_PLAYING);
			return;
		}

		if (GameCanvas.getInstance().level.getLevel() == 0) {
			if (subState == STATE_DIALOG) {
				++messageStep;

				if (messageStep >= messages.length) {
					GameCanvas.getInstance().level.setLevel(GameCanvas.getInstance().level.getLevel() + 1);

					if (GameCanvas.getInstance().level.getLevel() == LevelProgress.unlocked) {
						LevelProgress.unlockLevel(LevelProgress.unlocked);
					}

					GameCanvas.getInstance().world.reset();
					GameCanvas.getInstance().setState(GameCanvas.GAME_RUNNING);
					return;
				}

				dialog.text = messages[messageStep];
				setSubState(STATE_DIALOG);
				return;
			}
		} else {
			if (GameCanvas.getInstance().level.getLevel() == 1) {
				if (subState == STATE_TUTORIAL) {
					++hintStep;
					if (hintStep == 1) {
						dialog.text = " Drag or Press navigational key to move Charactor while not making Net";
						setSubState(STATE_TUTORIAL);
						return;
					}

					hintStep = 0;
					dialog.setState(level.pathIds[messageStep]);
					dialog.reset();
					dialog.text = messages[messageStep];
					setSubState(STATE_DIALOG);
					return;
				}

				if (subState == STATE_OBJECTIVE) {
					setSubState(STATE_PLAYING);
					return;
				}

				// Outside the dialog every release on level 1 reaches the cursor, and the first
				// one also moves the tutorial from step 0 to 1.
				if (subState != STATE_DIALOG) {
					if (messageStep == 0) {
						cursor.checkCollision(x, y);
						++messageStep;
						return;
					}

					cursor.checkCollision(x, y);
					return;
				}

				if (messageStep != 0) {
					if (messageStep == 3) {
						++messageStep;
					} else {
						if (messageStep == 2 && ShotAimer.segments.isEmpty()) {
							++messageStep;
							dialog.text = messages[messageStep];
							dialog.setState(level.pathIds[messageStep]);
							setSubState(STATE_DIALOG);
							return;
						}

						// Same step-1 aging as keyPressed: the newest segment is set to five below
						// GameConfig.linkLifetime, so a segment must exist here.
						if (messageStep == 1) {
							++messageStep;
							Line last = (Line) ShotAimer.segments.lastElement();
							last.age = GameConfig.linkLifetime - 5;
						} else {
							++messageStep;
						}
					}
				}
			} else {
				if (GameCanvas.getInstance().level.getLevel() == 25) {
					++messageStep;
					if (messageStep >= messages.length) {
						((LabelWidget) MotionUtil.getWidget(GameCanvas.getInstance().getGameWinMenu(), 2))
								.setText("Level Cleared");
						((LabelWidget) MotionUtil.getWidget(GameCanvas.getInstance().getGameWinMenu(), 3)).setText("");
						((LabelWidget) MotionUtil.getWidget(GameCanvas.getInstance().getGameWinMenu(), 4)).setText("");
						MotionUtil.showMenu(GameCanvas.getInstance().getGameWinMenu());
						GameCanvas.getInstance().nextMenu.setTitle("Quickplay");
						GameCanvas.getInstance().setState(GameCanvas.LEVEL_CLEARED);
						return;
					}

					dialog.text = messages[messageStep];
					setSubState(STATE_DIALOG);
					return;
				}

				if (subState == STATE_PLAYING) {
					cursor.checkCollision(x, y);
					return;
				}

				if (subState == STATE_DIALOG) {
					++messageStep;

					// Past the last intro line, the goal mode and target are copied into the
					// objective panel before it opens.
					if (messageStep >= messages.length) {
						objective.lane = activeMode;
						objective.ticks = requiredCount;
						messageStep = 0;
						setSubState(STATE_OBJECTIVE);
						return;
					}

					setSubState(STATE_DIALOG);
					dialog.text = messages[messageStep];
					dialog.setState(level.pathIds[messageStep]);
					return;
				}

				if (subState == STATE_OBJECTIVE) {
					if (GameCanvas.flagActive) {
						if (level.hasBonus) {
							hintPanel.bubbleType = level.bonusId;
							hintPanel.text = level.bonusText;
							setSubState(STATE_CAPTURE);
							return;
						}
						setSubState(STATE_PLAYING);
						return;
					}
					setSubState(STATE_PLAYING);
					return;
				}

				if (subState == STATE_MESSAGE) {
					++messageIndex;

					if (messageIndex < level.hints.length) {
						if (messageIndex < level.hints.length) {
							dialog.text = level.hints[messageIndex];
							dialog.setState(level.hintIds[messageIndex]);
							setSubState(STATE_MESSAGE);
							return;
						}
						return;
					}

					messageIndex = 0;
				} else if (subState == STATE_BONUS) {
					++bonusIndex;

					if (bonusIndex >= level.messages.length) {
						bonusIndex = 0;
						((LabelWidget) MotionUtil.getWidget(GameCanvas.getInstance().getGameWinMenu(), 2))
								.setText("Level Cleared");
						((LabelWidget) MotionUtil.getWidget(GameCanvas.getInstance().getGameWinMenu(), 3))
								.setText("SCore :" + totalScore);
						((LabelWidget) MotionUtil.getWidget(GameCanvas.getInstance().getGameWinMenu(), 4)).setText("");
						MotionUtil.showMenu(GameCanvas.getInstance().getGameWinMenu());
						GameCanvas.getInstance().setState(GameCanvas.LEVEL_CLEARED);
						return;
					}

					if (bonusIndex < level.messages.length) {
						dialog.text = level.messages[bonusIndex];
						dialog.setState(level.messageIds[bonusIndex]);
						return;
					}
					return;
				}
			}

			// Paths that did not return end here and resume play, as in keyPressed.
			setSubState(STATE_PLAYING);
		}
	}
}
