/*
 * Plays games on one headless start of the game, shared by every test through the static game
 * field, and watches them through the canvas's fields and the static counters in OrangeCanvas and
 * GameThread. Each test opens a new game from the menu through Phone, moves the basket by keys or
 * by setting its x, and polls until a counter or the shown screen changes. The static counters
 * outlive a game, so a test reads them before it acts and compares afterwards. The After method
 * brings the game back to the menu, so the next test can start from there.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import javax.microedition.lcdui.Image;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;

/**
 * Games played from the menu, one start of the game; each test leaves to the menu.
 */
public class GameTest {
	/**
	 * Set once per class in start; later screens are read from its menuList and orcanvas fields.
	 */
	static Orange game;

	@BeforeClass
	public static void start() throws Exception {
		// The record store kind handed to the headless host; KeptScoreTest uses the file kind
		// instead.
		game = Phone.start("memory");
	}

	@After
	public void leave() throws Exception {
		// A test may end on the loader or the game; keys go to whatever screen is current, so it
		// waits for the canvas before pressing the soft key that leaves it.
		if (Phone.current() instanceof OrangeCanvas || Phone.current() instanceof Loader) {
			Phone.await("the game shows", () -> Phone.current() instanceof OrangeCanvas);
			Phone.press(Phone.RIGHT_SOFT);
		}
		Phone.awaitMenu();
	}

	/** Holds a key until the basket stops moving; returns every x the basket took. */
	static int[] holdUntilBasketStops(OrangeCanvas canvas, int key) throws Exception {
		// Forty slots are enough for one edge-to-edge run: 0 to 114 in 6 px steps is 19 moves plus
		// the starting x.
		int[] xs = new int[40];
		int n = 0;
		xs[n++] = canvas.basketSprite.getX();
		Phone.display().keyPressed(key);
		// The time of the last change; the loop ends once x has stayed put for a full second, as
		// at a screen edge or while paused.
		long still = System.currentTimeMillis();
		while (System.currentTimeMillis() - still < 1000) {
			int x = canvas.basketSprite.getX();
			// Polling every 5 ms records each distinct x; two moves between polls would show as
			// one 12 px jump.
			if (x != xs[n - 1]) {
				xs[n++] = x;
				still = System.currentTimeMillis();
			}
			Thread.sleep(5);
		}
		Phone.display().keyReleased(key);
		// Trimmed to the positions seen, the starting x first.
		return Arrays.copyOf(xs, n);
	}

	/**
	 * The y of each of the canvas's fruit sprites, in sprite order, for comparing snapshots.
	 */
	static int[] fruitHeights(OrangeCanvas canvas) {
		int[] ys = new int[canvas.length];
		for (int i = 0; i < ys.length; i++) {
			ys[i] = canvas.sprites[i].getY();
		}
		return ys;
	}

	/**
	 * Counts frames of OrangeCanvas.run over every live thread's stack, so each thread in that
	 * loop counts once.
	 */
	static int canvasThreads() {
		int n = 0;
		for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
			for (StackTraceElement e : stack) {
				if (e.getClassName().equals("OrangeCanvas") && e.getMethodName().equals("run")) {
					n++;
				}
			}
		}
		return n;
	}

	@Test
	public void newGameLoadsThenShowsAFreshGame() throws Exception {
		OrangeCanvas left = Phone.newGame();
		// At x 117 the first fruit is missed, so this game leaves changed counters that the fresh
		// game must reset.
		left.basketSprite.setX(117);
		Phone.awaitFruit();
		Phone.press(Phone.RIGHT_SOFT);
		Phone.awaitMenu();
		// Item 0 starts the game again, which first shows the loader.
		Phone.open(0);
		Phone.await("the loader shows", () -> Phone.current() instanceof Loader);
		Loader loader = (Loader) Phone.current();
		// Waiting for exactly two loaded balls fixes what the painted frame holds.
		Phone.await("two balls are loaded", () -> loader.count == 2);
		Image screen = Image.createImage(176, 220);
		loader.paint(screen.getGraphics());
		int[] pixel = new int[1];
		// Balls sit 7 px apart on row 67: x 72 and 79 are white for the two loaded, x 86 is still
		// black.
		int[] colours = { 0xffffff, 0xffffff, 0 };
		for (int ball = 0; ball < colours.length; ball++) {
			screen.getRGB(pixel, 0, 1, 72 + 7 * ball, 67, 1, 1);
			assertEquals("ball " + ball, colours[ball], pixel[0] & 0xffffff);
		}
		// A fixed point of the loader's picture, checked for its colour.
		screen.getRGB(pixel, 0, 1, 22, 57, 1, 1);
		assertEquals(0xf0a000, pixel[0] & 0xffffff);

		Phone.await("the game shows", () -> Phone.current() == game.orcanvas);
		OrangeCanvas canvas = game.orcanvas;
		// Counters are reset by the new game even though the earlier one missed a fruit.
		assertEquals(0, OrangeCanvas.myscore);
		assertEquals(4, OrangeCanvas.lives);
		assertEquals(0, GameThread.misses);
		assertEquals(0, GameThread.count);
		assertTrue(canvas.length >= 22 && canvas.length <= 25);
		// One GameThread per fruit, and the fruit count varies from game to game.
		assertEquals(canvas.length, canvas.gameThreads.length);
		int y = canvas.sprites[0].getY();
		Phone.await("the fruit falls", () -> canvas.sprites[0].getY() > y);
	}

	@Test
	public void heldKeysMoveTheBasketSixPixelsAStepWithinTheScreen() throws Exception {
		OrangeCanvas canvas = Phone.newGame();
		// Trace from the start at x 30: right runs 36, 42, … 114 in 14 steps; left then runs back
		// down to 0.
		int[] right = holdUntilBasketStops(canvas, Phone.RIGHT);
		assertEquals(114, right[right.length - 1]);
		int[] left = holdUntilBasketStops(canvas, Phone.LEFT);
		assertEquals(0, left[left.length - 1]);
		for (int[] xs : new int[][] { right, left }) {
			for (int i = 1; i < xs.length; i++) {
				assertEquals(6, Math.abs(xs[i] - xs[i - 1]));
			}
		}
	}

	@Test
	public void aFruitIsCaughtOnlyFrom22PixelsLeftTo4RightOfTheBasket() throws Exception {
		OrangeCanvas canvas = Phone.newGame();
		// Each case is the basket's offset from the fruit's x, the score gained and the lives
		// lost; -22 and 4 are the last catching offsets, -23 and 5 the first missing ones.
		int[][] cases = { { -22, 15, 0 }, { -23, 0, 1 }, { 4, 15, 0 }, { 5, 0, 1 } };
		for (int[] c : cases) {
			// Read before each fruit, since the static counters keep adding up over the cases.
			int score = OrangeCanvas.myscore, lives = OrangeCanvas.lives;
			// nextFruit indexes by GameThread.landed, so each case aims at the fruit after the one
			// before.
			canvas.basketSprite.setX(Phone.nextFruit(canvas).getX() + c[0]);
			// the fruit's thread counts it first, then scores it or takes the life
			Phone.await("basket at fruit " + c[0] + ": score +" + c[1] + ", lives -" + c[2],
					() -> OrangeCanvas.myscore == score + c[1] && OrangeCanvas.lives == lives - c[2]);
		}
	}

	@Test
	public void pauseStopsFruitAndBasketAndResumeCarriesOn() throws Exception {
		OrangeCanvas canvas = Phone.newGame();
		// While running only pause is offered; pausing swaps it for resume, and resuming swaps
		// back.
		assertEquals(Arrays.asList(canvas.pause), Phone.commands());
		canvas.commandAction(canvas.pause, canvas);
		assertEquals(Arrays.asList(canvas.resume), Phone.commands());
		int[] paused = fruitHeights(canvas);
		Phone.display().keyPressed(Phone.RIGHT);
		Thread.sleep(500);
		Phone.display().keyReleased(Phone.RIGHT);
		// 30 is where the basket starts; half a second of the held key moves it neither way while
		// paused.
		assertEquals(30, canvas.basketSprite.getX());
		assertTrue(Arrays.equals(paused, fruitHeights(canvas)));

		canvas.commandAction(canvas.resume, canvas);
		assertEquals(Arrays.asList(canvas.pause), Phone.commands());
		// Read after resuming, heights may already have grown, so they are only checked never to
		// be lower.
		int[] resumed = fruitHeights(canvas);
		for (int i = 0; i < resumed.length; i++) {
			assertTrue(resumed[i] >= paused[i]);
		}
		Phone.await("the fruit falls on", () -> canvas.sprites[0].getY() > resumed[0]);
		holdUntilBasketStops(canvas, Phone.RIGHT);
		assertEquals(114, canvas.basketSprite.getX());
	}

	@Test
	public void clearingALevelStartsTheNextWithScoreAndLivesCarriedOver() throws Exception {
		OrangeCanvas first = Phone.newGame();
		// The first fruit is missed at 117; each later fruit but the last is caught with the
		// basket at its exact x, offset 0.
		first.basketSprite.setX(117);
		Phone.awaitFruit();
		while (GameThread.landed < first.length - 1) {
			first.basketSprite.setX(Phone.nextFruit(first).getX());
			Phone.awaitFruit();
		}
		// Catching the last fruit clears the level, which shows the loader.
		first.basketSprite.setX(Phone.nextFruit(first).getX());
		Phone.await("the loader shows", () -> Phone.current() instanceof Loader);
		// Every fruit but the missed first scores 15: with 22 fruit, 21 × 15 = 315.
		int score = (first.length - 1) * 15;
		// A new level shows as a new canvas object in game.orcanvas.
		Phone.await("the next level shows", () -> game.orcanvas != first && Phone.current() == game.orcanvas);
		assertEquals(score, OrangeCanvas.myscore);
		// Four lives less the one miss; the miss count carries over while landed starts again at
		// 0.
		assertEquals(3, OrangeCanvas.lives);
		assertEquals(1, GameThread.misses);
		assertEquals(0, GameThread.landed);
	}

	@Test
	public void fiveMissesEndTheGameAndALowScoreReturnsToTheMenu() throws Exception {
		OrangeCanvas canvas = Phone.newGame();
		// At the right edge, x 114, the basket misses every fruit, and the fifth miss ends the
		// game with no lives left.
		holdUntilBasketStops(canvas, Phone.RIGHT);
		Phone.await("the game is over", () -> canvas.caption == "Game Over");
		assertEquals(5, GameThread.misses);
		assertEquals(0, OrangeCanvas.lives);
		// the game's own thread shows the menu, then drops the game
		Phone.await("the menu shows without the game", () -> Phone.current() == game.menuList
				&& game.orcanvas == null);
		// The score reached stays below the stored 275, which is left unchanged.
		assertEquals(275, Phone.stored());
	}

	@Test
	public void aSoftKeyLeavesTheGameForTheMenu() throws Exception {
		OrangeCanvas canvas = Phone.newGame();
		// Kept because leaving sets game.orcanvas to null.
		Thread keys = canvas.thread;
		Phone.press(Phone.LEFT_SOFT);
		Phone.awaitMenu();
		assertEquals(null, game.orcanvas);
		// Every fruit thread's t is null after leaving, and the canvas thread ends within five
		// seconds.
		for (GameThread t : canvas.gameThreads) {
			assertEquals(null, t.t);
		}
		keys.join(5000);
		assertFalse(keys.isAlive());
	}

	@Test
	public void thePhonesPauseAndResumeRedisplayTheRunningGame() throws Exception {
		OrangeCanvas canvas = Phone.newGame();
		// Calls the MIDlet's pause and start as the phone would: the same canvas returns, only one
		// thread is in OrangeCanvas.run, and the fruit keeps falling.
		MIDletAccess access = MIDletBridge.getMIDletAccess(game);
		access.pauseApp();
		access.startApp();
		assertSame(canvas, Phone.current());
		assertEquals(1, canvasThreads());
		int y = canvas.sprites[0].getY();
		Phone.await("the fruit falls on", () -> canvas.sprites[0].getY() > y);
	}
}
