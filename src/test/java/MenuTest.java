/*
 * Checks the start-up order, the menu and each screen it opens, on one start shared by every test.
 * The screens are reached through Phone.open by item number and left with keys, each test ending
 * back on the menu. Tests that change the stored score or the sound setting put the score back or
 * leave the sound on, so that other tests see 275 and running music.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;
import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The start, the menu and the screens it opens, on one start of the game.
 */
public class MenuTest {
	static Orange game;

	@BeforeClass
	public static void start() throws Exception {
		game = Phone.start("memory");
	}

	static int musicState() {
		return game.menuList.mEffects.fplayer.getState();
	}

	@Test
	public void startShowsLogoSplashThenMenuWithMusicAndStoredScore() throws Exception {
		// Phone.start records each new kind of screen while it waits for the menu.
		assertArrayEquals(new Object[] { Logo.class, SplashScreen.class, MenuList.class },
				Phone.seen.toArray());
		assertEquals(Player.STARTED, musicState());
		assertEquals(275, Phone.stored());
	}

	@Test
	public void recordStoreHoldsOneScoreThatAHigherOneReplaces() throws Exception {
		assertEquals(275, game.ReadScore());
		game.writeScore(400);
		assertEquals(400, Phone.stored());
		RecordStore store = RecordStore.openRecordStore("HIGH SCORE", false);
		assertEquals(1, store.getNumRecords());
		store.closeRecordStore();
		// Puts back 275, which other tests expect to find stored.
		game.writeScore(275);
	}

	@Test
	public void markerMovesOverSixItemsHeldAtTheEnds() throws Exception {
		MenuList menu = game.menuList;
		// Seven presses pass the last of the six items, 0 to 5, where the marker holds, so one UP
		// leaves it on item 4.
		for (int i = 0; i < 7; i++) {
			Phone.press(Phone.DOWN);
		}
		Phone.press(Phone.UP);
		Phone.await("the marker is one above the bottom", () -> menu.sn == 4);
		// py is 45 on item 1 and 72 on item 4, 9 px an item.
		assertEquals(72, menu.py);
		for (int i = 0; i < 7; i++) {
			Phone.press(Phone.UP);
		}
		Phone.press(Phone.DOWN);
		Phone.await("the marker is one below the top", () -> menu.sn == 1);
		assertEquals(45, menu.py);
		// The left soft key opens the item under the marker, here item 1.
		Phone.press(Phone.LEFT_SOFT);
		Phone.await("the instructions show", () -> Phone.current() instanceof help);
		Phone.press(Phone.RIGHT_SOFT);
		Phone.awaitMenu();
	}

	/** Opens the item's screen and leaves it, once with FIRE and once with the right soft key. */
	static Object leaveWithFireAndRightSoftKey(int item, Class<?> screen) throws Exception {
		Object shown = null;
		// SELECT is the FIRE key; each key gets its own open and leave.
		for (int key : new int[] { Phone.SELECT, Phone.RIGHT_SOFT }) {
			Phone.open(item);
			Phone.await(screen.getName() + " shows", () -> screen.isInstance(Phone.current()));
			shown = Phone.current();
			Phone.press(key);
			Phone.awaitMenu();
		}
		return shown;
	}

	@Test
	public void instructionsShowTheirPictureAndReturnOnFireOrRightSoftKey() throws Exception {
		assertNotNull(((help) leaveWithFireAndRightSoftKey(1, help.class)).main);

		// Held DOWN scrolls the picture up 12 px: it opens 50 px down, so row 45 then shows it.
		Phone.open(1);
		Phone.await("the instructions show", () -> Phone.current() instanceof help);
		help scrolled = (help) Phone.current();
		int[] picture = new int[1];
		scrolled.main.getRGB(picture, 0, 1, 0, 0, 1, 1);
		assertTrue(picture[0] != screenAtRow(scrolled, 45));
		// keyRepeated stands for a held key; the scroll takes y from 50 to 38.
		Phone.display().keyRepeated(Phone.DOWN);
		Phone.await("the instructions scroll", () -> scrolled.y == 38);
		assertEquals(picture[0], screenAtRow(scrolled, 45));
		Phone.press(Phone.RIGHT_SOFT);
		Phone.awaitMenu();
	}

	/**
	 * Paints the whole screen into an image and returns the pixel at column 0 of the row.
	 */
	static int screenAtRow(help screen, int row) {
		Image image = Image.createImage(screen.getWidth(), screen.getHeight());
		screen.paint(image.getGraphics());
		int[] pixel = new int[1];
		image.getRGB(pixel, 0, 1, 0, row, 1, 1);
		return pixel[0];
	}

	@Test
	public void highScoreScreenShowsTheStoredScore() throws Exception {
		// 310 is written before opening and 275 put back before leaving.
		game.writeScore(310);
		Phone.open(2);
		Phone.await("the high score shows", () -> Phone.current() instanceof highScoreScreen);
		assertEquals(310, ((highScoreScreen) Phone.current()).score);
		game.writeScore(275);
		Phone.press(Phone.RIGHT_SOFT);
		Phone.awaitMenu();
	}

	@Test
	public void settingsConfirmTheSoundChoiceAndRightSoftKeyLeavesItUnconfirmed() throws Exception {
		Phone.open(3);
		Phone.await("the settings show", () -> Phone.current() instanceof Settings);
		// DOWN shows sound off and SELECT confirms it, which leaves the music prefetched, not
		// started.
		Phone.press(Phone.DOWN);
		Phone.await("sound off shows", () -> !Settings.shown);
		Phone.press(Phone.SELECT);
		Phone.awaitMenu();
		assertFalse(Settings.on);
		assertEquals(Player.PREFETCHED, musicState());

		Phone.open(3);
		Phone.await("the settings show", () -> Phone.current() instanceof Settings);
		// UP shows sound on, but the right soft key leaves without confirming, so the sound stays
		// off.
		Phone.press(Phone.UP);
		Phone.await("sound on shows", () -> Settings.shown);
		Phone.press(Phone.RIGHT_SOFT);
		Phone.awaitMenu();
		assertFalse(Settings.on);
		assertEquals(Player.PREFETCHED, musicState());

		Phone.open(3);
		Phone.await("the settings show", () -> Phone.current() instanceof Settings);
		// Keys 8 and 2 act as DOWN and UP, and the left soft key confirms sound on, starting the
		// music again.
		Phone.press(Canvas.KEY_NUM8);
		Phone.await("sound off shows", () -> !Settings.shown);
		Phone.press(Canvas.KEY_NUM2);
		Phone.await("sound on shows", () -> Settings.shown);
		Phone.press(Phone.LEFT_SOFT);
		Phone.awaitMenu();
		assertTrue(Settings.on);
		assertEquals(Player.STARTED, musicState());
	}

	@Test
	public void aboutShowsItsPictureAndReturnsOnFireOrRightSoftKey() throws Exception {
		// Item 4 opens About, left once by FIRE and once by the right soft key.
		assertNotNull(((About) leaveWithFireAndRightSoftKey(4, About.class)).main);
	}
}
