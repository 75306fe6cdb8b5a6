/*
 * Holds one MIDI Player for the menu music, built from /sound/menu_sound.mid only on the "menus"
 * branch of the constructor; startMenuSound restarts it looping, stopMenu pauses it, and
 * closeSound releases and clears it, after which the other methods cannot use it.
 */
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

public class Effects {
	public Player fplayer;

	Effects(String val) {
		if (val == "menus") {
			createPlayer("/sound/menu_sound.mid", "audio/midi");
		}

	}

	void startMenuSound() {
		try {
			fplayer.stop();
			// A loop count of 200 plays the tune up to 200 times before it stops by itself.
			fplayer.setLoopCount(200);
			fplayer.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
		System.gc();
	}

	void stopMenu() {
		try {
			fplayer.stop();
		} catch (Exception ex) {

		}
	}

	void stopSound() {
		fplayer.close();
		System.gc();
	}

	public void closeSound() {
		fplayer.close();
		fplayer = null;
		System.gc();
	}

	private void startPlayer(Player player) {
		if (player != null) {
			try {
					player.stop();
				System.gc();
					fplayer.setLoopCount(1);
					fplayer.start();
			} catch (MediaException e) {
			}
		}
	}

	private void createPlayer(String s, String type) {
		try {
			fplayer = Manager.createPlayer(getClass().getResourceAsStream(s),
					type);
		} catch (Exception e) {

		}
	}

	public void nullSound() {
		System.gc();
	}
}
