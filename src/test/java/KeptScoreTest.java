/*
 * Checks that a high score outlives Exit. With a fresh home directory and file record stores, a
 * game whose score is set to 300 ends; the high score screen then shows 300 and the store holds
 * it. Item 5 then exits the game, stopping its music and dropping its screens, and a new start
 * shows 300 again under item 2.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.nio.file.Files;

import javax.microedition.media.Player;

import org.junit.Test;
import org.microemu.MIDletBridge;

/**
 * A new high score, written when the game is over, kept in files across Exit and a new start.
 */
public class KeptScoreTest {

	@Test
	public void aHighScoreIsWrittenShownAndStillThereAfterExitAndRestart() throws Exception {
		File home = Files.createTempDirectory("orange-home").toFile();
		// A new temporary home each run, so the store starts at 275 and not at a score left by an
		// earlier run.
		System.setProperty("user.home", home.getPath());
		Orange game = Phone.start("file");
		assertEquals(275, Phone.stored());

		OrangeCanvas canvas = Phone.newGame();
		// as if twenty fruit had been caught, then every fruit missed
		OrangeCanvas.myscore = 300;
		canvas.basketSprite.setX(117);
		Phone.await("the high score shows", () -> Phone.current() instanceof highScoreScreen);
		assertEquals(300, ((highScoreScreen) Phone.current()).score);
		assertEquals(300, Phone.stored());

		Phone.press(Phone.RIGHT_SOFT);
		Phone.awaitMenu();
		// Kept before Exit, since menuList is set to null.
		Player music = game.menuList.mEffects.fplayer;
		Phone.open(5);
		Phone.await("the game ends", () -> MIDletBridge.getCurrentMIDlet() != game);
		assertNotEquals(Player.STARTED, music.getState());
		assertNull(game.menuList);
		assertNull(game.orcanvas);

		Orange again = Phone.start("file");
		assertNotSame(game, again);
		Phone.open(2);
		Phone.await("the high score shows", () -> Phone.current() instanceof highScoreScreen);
		assertEquals(300, ((highScoreScreen) Phone.current()).score);
	}
}
