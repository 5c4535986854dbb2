package com.garlevel.GamePlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The rules a level rests on. Each test starts a level as the level list does, skips its dialogs and
 * then holds the game paused: the test runs GamePlayScreen.update() itself while the paints go on.
 */
public class GameRulesTest extends GameHarness {
	static GamePlayScreen world;
	static ShotAimer boy;

	@BeforeClass
	public static void start() throws Exception {
		startGame();
		toMainMenu(true);
	}

	static Field field(Object o, String name) throws Exception {
		// Only fields declared on o's own class are found, not inherited ones.
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f;
	}

	static int mana() throws Exception {
		return field(world, "mana").getInt(world);
	}

	/** Starts level n, skips its dialogs, clears the fish away and holds the game for the test to step. */
	static void play(int n) throws Exception {
		canvas.level.setLevel(n);
		// The game is entered as the level list enters it, through state 2. It is then paused, so
		// only the test's update() calls move the world while painting goes on.
		GameCanvas.flagActive = true;
		canvas.setState(2);
		waitState(GameCanvas.GAME_RUNNING);
		canvas.setState(GameCanvas.PAUSED);
		// About two paint frames at 8 a second.
		Thread.sleep(300);
		world = canvas.world;
		boy = world.cursor;
		// Substate 0 skips the level's dialogs. Emptying objects leaves only the fish a test adds.
		world.setSubState(0);
		GamePlayScreen.objects.removeAllElements();
	}

	/** Runs the game's update until the condition holds, a paint (which moves animations on) between each. */
	static void stepUntil(Condition c, String what) throws Exception {
		// At most 150 steps. Each sleeps 130 ms, a little over one 125 ms frame, so a paint falls
		// between updates; about 20 seconds in all.
		for (int i = 0; i < 150 && !c.holds(); i++) {
			world.update();
			Thread.sleep(130);
		}
		assertTrue(what, c.holds());
	}

	/** Links from a to b, b to c and c to d, d crossing the first link: the boy stands on d, the net closes. */
	static void net(int ax, int ay, int bx, int by, int cx, int cy, int dx, int dy) {
		// The links are replaced outright. Setting the boy to state 2 makes the next update check
		// the net.
		ShotAimer.segments.removeAllElements();
		ShotAimer.segments.addElement(new Line(ax, ay, bx, by));
		ShotAimer.segments.addElement(new Line(bx, by, cx, cy));
		ShotAimer.segments.addElement(new Line(cx, cy, dx, dy));
		boy.setState(2);
		world.update();
		assertTrue(ShotAimer.reflecting);
	}

	static Shooter fish(int x, int y, int toX, int kind) {
		Shooter fish = new Shooter(x, y, x, y, toX, y, toX, y, kind);
		GamePlayScreen.objects.addElement(fish);
		return fish;
	}

	@Test
	public void aLevelIsClearedWhenItsCountReachesTheTarget() throws Exception {
		play(2); // catch 10 fishes
		world.setScore(9);
		// A score one short of the level's target of 10 must leave the game running.
		world.update();
		assertEquals(GameCanvas.PAUSED, canvas.getState());
		world.setScore(10);
		world.update();
		assertEquals(GameCanvas.LEVEL_CLEARED, canvas.getState());
		assertEquals("Level Cleared", text(canvas.getGameWinMenu(), 2));

		play(4); // 20 worms: the last shining gem has dropped and brought the twentieth
		field(world, "remaining").setInt(world, 0);
		world.setWormCount(20);
		world.update();
		assertEquals(GameCanvas.LEVEL_CLEARED, canvas.getState());

		play(21); // 75 golden fish, then the story goes on before the level is cleared
		world.setGoldenFishCount(75);
		world.update();
		// Substate 5 is the story that follows. The fourth FIRE is the one that clears the level.
		assertEquals(5, world.getSubState());
		for (int i = 0; i < 4; i++) {
			assertEquals(GameCanvas.PAUSED, canvas.getState());
			world.keyPressed(FIRE, Canvas.FIRE);
		}
		assertEquals(GameCanvas.LEVEL_CLEARED, canvas.getState());
	}

	@Test
	public void theGameIsOverWhenManaRunsOutOrAnEnemyCatchesTheBoy() throws Exception {
		play(2);
		// Takes mana to exactly 0.
		world.addMana(-mana());
		world.update();
		assertEquals(GameCanvas.GAME_OVER, canvas.getState());
		assertTrue(text(canvas.getGameOverMenu(), 7).startsWith(" You ran out of Mana"));

		play(2);
		int x = boy.posX, y = boy.posY;
		// One pixel left of the boy and heading right, so the first update touches him.
		GamePlayScreen.objects.addElement(new EnemyFish(x - 1, y, x, y, x + 100, y, x + 200, y, 13)); // swims right
		world.update();
		assertEquals(GameCanvas.GAME_OVER, canvas.getState());
		assertEquals(" You were Killed by an Enemy fish", text(canvas.getGameOverMenu(), 7));

		play(2);
		GamePlayScreen.octopuses.addElement(new Crawler(x, y, x, y, x, y, x, y));
		world.update();
		assertEquals(GameCanvas.GAME_OVER, canvas.getState());
		assertEquals(" You were Killed by an Octopus", text(canvas.getGameOverMenu(), 7));
	}

	@Test
	public void linksCostManaAndANetCatchesTheFishInsideItForMana() throws Exception {
		play(2);
		int before = mana();
		world.keyPressed(FIRE, Canvas.FIRE);
		// Each link costs 5 mana and adds one segment.
		assertEquals(before - 5, mana());
		assertEquals(1, ShotAimer.segments.size());

		world.addMana(-100); // below the most the bar holds
		before = mana();
		// Both lie inside the net closed below. At y 119 its loop spans about x 92 to 134, and at
		// y 128 about x 89 to 122.
		final Shooter lighting = fish(112, 119, 152, 0);
		final Shooter grey = fish(100, 128, 140, 6);
		Shooter outside = fish(200, 250, 40, 0);
		// c to d crosses the first link at about x 98, y 100, between its ends at x 60 and 160.
		net(60, 100, 160, 100, 79, 159, 110, 64);
		stepUntil(new Condition() {
			public boolean holds() {
				return !GamePlayScreen.objects.contains(lighting) && !GamePlayScreen.objects.contains(grey);
			}
		}, "both fish in the net caught");
		// The two fish caught give back 15 mana between them.
		assertEquals(before + 10 + 5, mana());
		assertEquals(2, world.getFishCount());
		assertEquals(2, world.getScore());
		assertFalse(outside.locked);
		assertTrue(GamePlayScreen.objects.contains(outside));
	}

	@Test
	public void theRedStoneLetsTheBoyKillTheCrabsOfTheLevel() throws Exception {
		play(6); // kill 3 crabs
		assertEquals(3, GamePlayScreen.enemies.size());
		world.keyPressed(FIRE, Canvas.FIRE);
		stepUntil(new Condition() {
			public boolean holds() {
				return boy.getState() == 2;
			}
		}, "the link landed");
		// The stone comes when the HUD is painted, not on update, so the test waits instead of
		// stepping.
		world.setPinkFishCount(5); // five pink fish summon the red stone (when the HUD is painted)
		waitFor(new Condition() {
			public boolean holds() {
				return world.hazard != null;
			}
		}, "the red stone");
		assertEquals(2, world.hazard.getType());
		ShotAimer.segments.removeAllElements(); // the link dissolved: the boy may move
		// Standing on the stone takes it up. It then stays hidden while it works.
		boy.posX = world.hazard.x;
		boy.posY = world.hazard.y;
		world.update();
		assertTrue(world.hazard.hidden);
		for (int i = 0; i < 3; i++) {
			GameObject crab = (GameObject) GamePlayScreen.enemies.elementAt(i);
			// With the stone taken, the boy standing on a crab catches it.
			boy.posX = crab.getBounds().getX();
			boy.posY = crab.getBounds().getY();
			world.update();
			assertTrue(crab.locked);
		}
		stepUntil(new Condition() {
			public boolean holds() {
				return canvas.getState() == GameCanvas.LEVEL_CLEARED;
			}
		}, "the level cleared");
	}

	/** Starts level 24 and waits until the boss stands there. */
	static Sentinel bossThere() throws Exception {
		play(24);
		// The boss is private to GamePlayScreen and read through reflection. State 0 means he
		// stands there.
		final Sentinel boss = (Sentinel) field(world, "boss").get(world);
		stepUntil(new Condition() {
			public boolean holds() {
				return boss.state == 0;
			}
		}, "the boss there");
		return boss;
	}

	@Test
	public void theBossLosesEnergyInANetAndHisBeamKillsTheBoy() throws Exception {
		Sentinel boss = bossThere();
		// Leaves exactly one net's damage, so the next catch takes him to 0.
		boss.energy = GameConfig.bossHitDamage; // one blow left
		int x = boss.posX, y = boss.posY;
		// The boss sits inside the net. c to d crosses the first link near x - 31, within its span
		// of x - 60 to x + 60.
		net(x - 60, y - 50, x + 60, y - 50, x, y + 60, x - 40, y - 80);
		world.update();
		assertEquals(0, boss.energy);
		stepUntil(new Condition() {
			public boolean holds() {
				return canvas.getState() == GameCanvas.LEVEL_CLEARED;
			}
		}, "the level cleared");

		play(24); // played again, the boss comes back and fires at the boy
		final Sentinel again = (Sentinel) field(world, "boss").get(world);
		world.update();
		// 60 pixels to the side of the boss facing the middle of the 240 wide screen, level with
		// him.
		boy.posX = again.posX < 120 ? again.posX + 60 : again.posX - 60;
		boy.posY = again.posY;
		stepUntil(new Condition() {
			public boolean holds() {
				return canvas.getState() == GameCanvas.GAME_OVER;
			}
		}, "the boy killed");
		assertEquals("Azog killed you", text(canvas.getGameOverMenu(), 7));

		play(2); // no boss in another level
		// Only level 24 sets a boss.
		assertNull(field(world, "boss").get(world));
	}

	/** The frame a caught creature shows first is one of fish.GT's catch burst (animation 37), not the bite. */
	static void assertCatchBurst(GameObject caught) {
		int frame = caught.image.getCurrentFrame();
		// Frames 69 to 73, both ends included.
		assertTrue("frame " + frame, frame >= 69 && frame <= 73);
	}

	@Test
	public void aCaughtEnemyFishPlaysItsCatchAndNeitherSwimsOnNorBitesTheBoy() throws Exception {
		play(2);
		net(60, 100, 160, 100, 79, 159, 110, 64);
		// Inside the net built above, swimming right along y 119.
		final EnemyFish fish = new EnemyFish(100, 119, 120, 119, 140, 119, 200, 119, 13);
		GamePlayScreen.objects.addElement(fish);
		stepUntil(new Condition() {
			public boolean holds() {
				return fish.locked;
			}
		}, "the enemy fish in the net");
		assertCatchBurst(fish);
		int x = fish.getBounds().getX();
		ShotAimer.segments.removeAllElements(); // the net gone, the boy stands on the dying fish
		// Net and links gone and the boy back in state 0, so only the fish itself could still hurt
		// him.
		ShotAimer.reflecting = false;
		boy.setState(0);
		boy.posX = x;
		boy.posY = fish.getBounds().getY();
		world.update();
		assertEquals(GameCanvas.PAUSED, canvas.getState());
		// An unchanged x shows the caught fish no longer swims.
		assertEquals(x, fish.getBounds().getX());
	}

	@Test
	public void aFishTheRedStoneCatchesIsScoredWhileTheBoyStaysOnIt() throws Exception {
		play(2);
		int x = boy.posX, y = boy.posY;
		Ship stone = new PursuitTrap(x, 0, 2);
		// Put on the boy, so the next update takes the stone up.
		stone.y = y;
		world.hazard = stone;
		boy.setState(2);
		world.update();
		assertTrue(stone.hidden);
		// Placed on the boy while the stone works, so it is caught at once.
		FishTarget fish = new FishTarget(x, y, x + 10, y, x + 20, y, x + 200, y, 14);
		GamePlayScreen.objects.addElement(fish);
		world.update();
		assertTrue(fish.locked);
		assertCatchBurst(fish);
		// Up to 40 steps of 130 ms, about 5 seconds, for the catch to finish and the fish to go.
		for (int i = 0; i < 40 && GamePlayScreen.objects.contains(fish); i++) {
			world.update();
			Thread.sleep(130);
		}
		assertFalse(GamePlayScreen.objects.contains(fish));
		assertTrue(stone.hidden); // scored while the stone still works
		assertEquals(GameCanvas.PAUSED, canvas.getState());
	}

	@Test
	public void aLinkCastBackAlongAnOlderLinkClosesTheNetWhereTheBoyStands() throws Exception {
		play(2);
		ShotAimer.segments.removeAllElements();
		ShotAimer.segments.addElement(new Line(60, 100, 160, 100));
		ShotAimer.segments.addElement(new Line(160, 100, 160, 40));
		ShotAimer.segments.addElement(new Line(160, 40, 160, 100));
		// This overlaps the first link instead of crossing it, yet the net still closes. The boy
		// is left at the link's end, 120,100.
		ShotAimer.segments.addElement(new Line(160, 100, 120, 100)); // back along the first link
		boy.setState(2);
		world.update();
		assertTrue(ShotAimer.reflecting);
		assertEquals(120, boy.posX);
		assertEquals(100, boy.posY);
	}

	@Test
	public void theBossBeamKillsOnlyWhereItIsDrawn() throws Exception {
		field(canvas.world, "boss").set(canvas.world, null); // level 24 played for the first time
		Sentinel boss = bossThere();
		// off the beam and its cone: half way from where the beam starts to the screen's corner
		boy.posX = (boss.posX + (field(boss, "facing").getInt(boss) == 1 ? 16 : -16)) / 2;
		boy.posY = (boss.posY - 14) / 2;
		stepUntil(new Condition() {
			public boolean holds() {
				// Ends on game over too, so the assert below reports a wrongful kill instead of
				// timing out.
				return boss.pausing || canvas.getState() == GameCanvas.GAME_OVER;
			}
		}, "the boss fired");
		assertEquals(GameCanvas.PAUSED, canvas.getState());
	}

	@Test
	public void partTwosLayoutScalesEachValueFromItsOwn() {
		// Twice the 240x320 screen. GameData's statics keep these values for any test of this
		// class that runs later in this JVM.
		GameData.screenWidth = 480;
		GameData.screenHeight = 640;
		GameData.scaleLayout();
		assertEquals(4, GameData.maxLives);
		assertEquals(28, GameData.hitRadius);
	}
}
