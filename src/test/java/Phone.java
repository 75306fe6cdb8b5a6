import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.rms.RecordStore;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.ui.CommandUI;

/**
 * Starts the game in MicroEmulator's headless host, in this JVM, and drives it as the phone does.
 */
class Phone {
	static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, SELECT = -5, LEFT_SOFT = -6,
			RIGHT_SOFT = -7;

	interface Check {
		boolean holds() throws Exception;
	}

	static Orange game;
	/** The kinds of screen shown while the game started, in order. */
	static List<Class<?>> seen = new ArrayList<Class<?>>();

	/** Starts the game with the given record store kind and waits for the menu. */
	static Orange start(String rms) throws Exception {
		Object before = MIDletBridge.getCurrentMIDlet();
		seen.clear();
		Headless.main(new String[] { "--rms", rms, "--appclassloader", "system", "Orange" });
		await("the game starts", () -> MIDletBridge.getCurrentMIDlet() != before
				&& MIDletBridge.getCurrentMIDlet() instanceof Orange);
		game = (Orange) MIDletBridge.getCurrentMIDlet();
		await("the menu shows", () -> {
			Displayable d = current();
			if (d != null && (seen.isEmpty() || seen.get(seen.size() - 1) != d.getClass())) {
				seen.add(d.getClass());
			}
			return d != null && d == game.menuList;
		});
		return game;
	}

	static Displayable current() {
		return Display.getDisplay(game).getCurrent();
	}

	static DisplayAccess display() {
		return MIDletBridge.getMIDletAccess(game).getDisplayAccess();
	}

	static void press(int key) {
		display().keyPressed(key);
		display().keyReleased(key);
	}

	/** Waits, up to a generous bound, for what the game shows to meet the check. */
	static void await(String what, Check check) throws Exception {
		long end = System.currentTimeMillis() + 60000;
		while (!check.holds()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting until " + what);
			}
			Thread.sleep(10);
		}
	}

	static void awaitMenu() throws Exception {
		await("the menu shows", () -> current() == game.menuList);
	}

	/** Opens a menu item: the marker is taken to the top, then down to the item. */
	static void open(int item) throws Exception {
		for (int i = 0; i < 5; i++) {
			press(UP);
		}
		for (int i = 0; i < item; i++) {
			press(DOWN);
		}
		await("the marker is on item " + item, () -> game.menuList.sn == item);
		press(SELECT);
	}

	/** Starts a new game from the menu and waits until its screen shows. */
	static OrangeCanvas newGame() throws Exception {
		open(0);
		await("the game shows", () -> game.orcanvas != null && current() == game.orcanvas);
		return game.orcanvas;
	}

	/** The fruit that reaches the bottom next: they fall in turn. */
	static OrangeSprite nextFruit(OrangeCanvas canvas) {
		return canvas.sprites[GameThread.landed];
	}

	/** Waits until the next fruit has been caught or missed. */
	static void awaitFruit() throws Exception {
		int landed = GameThread.landed;
		await("a fruit lands", () -> GameThread.landed != landed);
	}

	/** The high score in the record store. */
	static int stored() throws Exception {
		RecordStore store = RecordStore.openRecordStore("HIGH SCORE", false);
		try {
			return new DataInputStream(new ByteArrayInputStream(store.getRecord(1))).readInt();
		} finally {
			store.closeRecordStore();
		}
	}

	/** The commands the current screen offers. */
	static List<Command> commands() {
		List<Command> commands = new ArrayList<Command>();
		Vector<?> ui = display().getCurrentUI().getCommandsUI();
		for (int i = 0; i < ui.size(); i++) {
			commands.add(((CommandUI) ui.elementAt(i)).getCommand());
		}
		return commands;
	}
}
