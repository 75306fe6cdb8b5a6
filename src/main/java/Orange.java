/*
 * Runs the MIDlet and switches the display between its screens. startApp first shows an opening ad
 * through VservManager and, once VservManager.startMainApp is set, calls startMainApp. From there,
 * the logo leads to the splash screen, Done to the menu, setLoad plus menuListNewGame or
 * menuListNextStage to the loading screen and game canvas, and orCanvasMenu back to the menu. The
 * public score, lives, misses and img fields carry a game from one level's canvas to the next. The
 * high score is kept as one big-endian int in record 1 of the record store named by RS_NAME.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Hashtable;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

public class Orange extends MIDlet {
	int highscore;
	public int score, lives, misses, img;
	private Display display;
	Loader lod;
	public OrangeCanvas orcanvas;
	private boolean initDone;
	MenuList menuList;
	private static final String RS_NAME = "HIGH SCORE";
	public int ok;

	static Hashtable configHashTable;
	static MIDlet vservMidlet;
	static boolean isStartInstanceRunning = false;
	static boolean isEndInstanceRunning = false;

	/**
	 * First call loads the high score and shows the logo; later calls redisplay the screen that
	 * was showing, a game going on with its own threads.
	 */
	public void startMainApp() {
		Displayable curdis = Display.getDisplay(this).getCurrent();
		if (curdis == null) {
			ReadScore();
			Display.getDisplay(this).setCurrent(new Logo(this));
		} else {
			Display.getDisplay(this).setCurrent(curdis);
		}
	}

	protected void pauseMainApp() {
	}

	public void destroyApp(boolean unconditional) {
		if (orcanvas != null) {
			int i = 0;
			while (i < orcanvas.gameThreads.length) {
				orcanvas.sprites[i] = null;
				orcanvas.fruitImages[i] = null;
				orcanvas.gameThreads[i] = null;
				i++;
			}
		}

		menuList = null;
		orcanvas = null;
		System.gc();
	}

	public void Done() {
		init();
		menuList.playSound();
		Display.getDisplay(this).setCurrent(menuList);

	}

	private synchronized void init() {
		// initDone makes the menu a single instance, reused by every later Done call and menu
		// return.
		if (!initDone) {
			menuList = new MenuList(this);
			initDone = true;
		}
	}

	void menuListNewGame() {
		Loader.status = 1;
		// lod must be set by setLoad first; the status tells Loader.start which canvas to build.
		lod.start();

	}
	void menuListNextStage() {
		Loader.status = 2;
		lod.start();

	}

	public void quit() {
		menuList.stopSound();
		destroyApp(true);
		vservMidlet = this;
		// The static flag lets the closing ad be shown only once, even if quit is called again.
		if (isEndInstanceRunning) {
			return;
		}
		isEndInstanceRunning = true;
		// show the closing ad
		configHashTable = new Hashtable();
		configHashTable.put("staticAdOnlyOnFailure", "false");
		configHashTable.put("zoneId", "YOUR_ZONE_ID");
		configHashTable.put("viewMandatory", "true");
		configHashTable.put("staticAdResource", "Your_Resource_Name.Extention");
		configHashTable.put("supportedScreens",
				"352x288|300x250|216x162|168x126|120x90");
		configHashTable.put("staticAdPosition", "0");
		configHashTable.put("staticAdTemplate", "staticAd_end.txt");
		configHashTable.put("showAds", "true");

		VservManager vservManager = new VservManager(vservMidlet,
				configHashTable);
		vservManager.showAtEnd();
	}

	void orCanvasMenu() {
		Display.getDisplay(this).setCurrent(menuList);
		orcanvas.closeThread();
		orcanvas.stopThread();
		orcanvas = null;
		System.gc();
	}

	void menuListInstructions() {
		Display.getDisplay(this).setCurrent(new help(this));
	}

	void instructionsBack() {
		Display.getDisplay(this).setCurrent(menuList);
	}

	void highScore() {
		Display.getDisplay(this).setCurrent(new highScoreScreen(this));
	}

	void menuSetting() {
		Display.getDisplay(this).setCurrent(new Settings(this));
	}

	void about() {
		Display.getDisplay(this).setCurrent(new About(this));
	}

	void highScoreBack() {
		Display.getDisplay(this).setCurrent(menuList);
	}

	public void waited() {
		// Requires the orcanvas published by Loader; that canvas was built paused and is resumed
		// here before it is shown.
		orcanvas.gameResume();
		Display.getDisplay(this).setCurrent(orcanvas);
	}

	public void setLoad() {
		// A new Loader is created each time, since a Java Thread, like its animation thread, can
		// be started only once.
		lod = new Loader(this);
		Display.getDisplay(this).setCurrent(lod);
	}

	public void Splash() {
		Display.getDisplay(this).setCurrent(new SplashScreen(this));
	}

	public int ReadScore() {
		RecordStore recordStore = null;
		DataInputStream din = null;
		ByteArrayInputStream bin = null;
		try {
			// Passing false means the store is not created; a missing store throws and falls to
			// the catch, which writes the current highscore.
			recordStore = RecordStore.openRecordStore(RS_NAME, false);
			byte[] b = recordStore.getRecord(1);
			bin = new ByteArrayInputStream(b);
			din = new DataInputStream(bin);
			highscore = din.readInt();
			bin.close();
			din.close();
			recordStore.closeRecordStore();
		} catch (Exception e) {
			// no stored score yet: create the record with the current value
			writeScore(highscore);
		}
		return highscore;
	}

	public void writeScore(int score) {
		RecordStore recordStore = null;
		ByteArrayOutputStream bot = null;
		DataOutputStream dout = null;
		try {
			recordStore = RecordStore.openRecordStore(RS_NAME, true);
			bot = new ByteArrayOutputStream();
			dout = new DataOutputStream(bot);
			dout.writeInt(score);
			byte[] bd = bot.toByteArray();
			// The first addRecord in a new store gets record ID 1, which ReadScore and later
			// setRecord calls use.
			if (recordStore.getNumRecords() == 0){
				recordStore.addRecord(bd, 0, bd.length);
				bot.close();
				dout.close();
			}
			else
			{	recordStore.setRecord(1, bd, 0, bd.length);
			bot.close();
			dout.close();
			}
			recordStore.closeRecordStore();
		} catch (Exception e) {
		}
	}

	protected void pauseApp() {
		// Pauses reach the game only after the ad has let the main app start.
		if (!VservManager.startMainApp) {
			return;
		}
		pauseMainApp();

	}

	public void constructorMainApp() {
		// Default high score, used until a stored one is read.
		highscore = 275;
		lives = 4;
		initDone = false;
		ok = 0;
	}

	protected void startApp() {

		if (VservManager.startMainApp) {
			startMainApp();
			return;
		}
		// Static guard, so a repeated startApp while the opening ad is up does not create a second
		// ad.
		if (Orange.isStartInstanceRunning) {
			return;
		}
		Orange.isStartInstanceRunning = true;
		// show the opening ad
		configHashTable = new Hashtable();
		configHashTable.put("staticAdOnlyOnFailure", "false");
		configHashTable.put("staticAdTemplate", "staticAd_start.txt");
		configHashTable.put("zoneId", "YOUR_ZONE_ID");
		configHashTable.put("viewMandatory", "true");
		configHashTable.put("staticAdPosition", "0");
		configHashTable.put("staticAdResource", "Your_Resource_Name.Extention");
		configHashTable.put("supportedScreens",
				"352x288|300x250|216x162|168x126|120x90");
		configHashTable.put("showAds", "true");

		VservManager orangeVserv = new VservManager(this, configHashTable);
		orangeVserv.showAtStart();

	}
}
