/*
 * Shows a loading screen and builds the game canvas behind it. start launches the animation thread
 * and then, by the static status (1 for a new game, 2 for the next stage), replaces the old
 * OrangeCanvas with a new paused one published on midlet.orcanvas. On its eighth pass the thread
 * calls show, which has the midlet resume and display that canvas, so status and start must be set
 * before the animation ends.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class Loader extends Canvas implements Runnable {
	Thread t = new Thread(this);
	int count;
	public String[] ballFiles = { "/ball.png", "/ball.png", "/ball.png", "/ball.png" };
	public Image[] balls;
	public Image logo;
	OrangeCanvas orcanvas;
	MyRandom ran = new MyRandom();
	public static int[] lps;
	Orange midlet;
	public static int status = 0;
	int i;

	Loader(Orange midlet) {
		i = 0;
		count = 0;

		try {
			balls = new Image[4];
			this.midlet = midlet;
			setFullScreenMode(true);
			balls[0] = Image.createImage(ballFiles[0]);
			logo = Image.createImage("/pl.png");
		} catch (Exception e) {

		}

	}

	public void run() {
		boolean running = true;
		while (running) {
			try {
				i++;
				// i reaches 8 after seven 700 ms sleeps, about 4.9 seconds; that pass still
				// finishes before the loop exits.
				if (i == 8) {
					running = false;
					setFullScreenMode(true);
					t = null;
					System.gc();
					show();
				}

				// count cycles from 1 to 4 and is reset before loading, so the balls index stays
				// from 0 to 3.
				if (count == 4) {
					count = 0;
				}
				balls[count] = Image.createImage(ballFiles[count]);
				Thread.sleep(700);
				this.repaint();
				count++;
			} catch (Exception ex) {

			}
		}
	}

	public void paint(Graphics g) {
		int w = getWidth();
		int h = getHeight();
		g.setColor(0, 0, 0);
		g.fillRect(0, 0, w, h);
		int x = 70;
		int y = 65;
		// Only indices that run has already loaded are drawn, 7 pixels apart from x 70, with the
		// logo drawn over them.
		for (int j = 0; j < count; j++) {
			g.drawImage(balls[j], x + j * 7, y, Graphics.TOP | Graphics.LEFT);
		}
		g.drawImage(logo, 20, 55, Graphics.TOP | Graphics.LEFT);

	}

	public void show() {
		midlet.waited();
	}

	/**
	 * Resets to new-game values (score 0, lives 4, misses 0, img 0) and publishes a paused canvas
	 * that waited() resumes.
	 */
	public void newGame() {
		if (orcanvas != null) {
			orcanvas.closeThread();
			orcanvas.stopThread();
			int i = 0;
			try {
				while (i < orcanvas.gameThreads.length) {
					orcanvas.sprites[i] = null;
					orcanvas.fruitImages[i] = null;
					orcanvas.gameThreads[i] = null;
					orcanvas.gameThreads[i].t.wait();
					orcanvas.gameThreads[i].t = null;
					orcanvas.backgroundSprite = null;
					orcanvas.basketSprite = null;
					orcanvas.gameThreads[i].sp = null;
					orcanvas.gameThreads[i].basket = null;
					i++;
				}
			} catch (Exception e) {

			}
		}
		GameThread.landed = 0;
		GameThread.count = 0;
		orcanvas = null;
		System.gc();
		midlet.score = 0;
		midlet.lives = 4;
		midlet.misses = 0;
		midlet.img = 0;
		orcanvas = new OrangeCanvas(midlet);
		orcanvas.caption = "Score :";
		orcanvas.start();
		orcanvas.gamePause();
		midlet.orcanvas = orcanvas;

	}

	public void nextLevel() {
		if (orcanvas != null) {
			orcanvas.closeThread();
			orcanvas.stopThread();
			System.gc();
			midlet.score = orcanvas.myscore;
			midlet.lives = orcanvas.lives;
			midlet.misses = GameThread.misses;
			// The image index wraps to 0 once the midlet's img reaches 5; otherwise it takes the
			// finished canvas's im.
			if (midlet.img >= 5) {
				midlet.img = 0;
			} else {
				midlet.img = orcanvas.im;
			}
			try {
				int i = 0;
				while (i < orcanvas.gameThreads.length) {
					orcanvas.sprites[i] = null;
					orcanvas.fruitImages[i] = null;
					orcanvas.gameThreads[i] = null;
					orcanvas.gameThreads[i].t.wait();
					orcanvas.gameThreads[i].t = null;
					orcanvas.backgroundSprite = null;
					orcanvas.basketSprite = null;
					orcanvas.gameThreads[i].sp = null;
					orcanvas.gameThreads[i].basket = null;
					i++;
				}
			} catch (Exception e) {

			}
		}
		System.gc();
		GameThread.landed = 0;
		orcanvas = null;
		System.gc();
		midlet.ok = 1;
		orcanvas = new OrangeCanvas(midlet);
		orcanvas.caption = "Score :";
		orcanvas.start();
		orcanvas.gamePause();
		midlet.orcanvas = orcanvas;

	}

	public void keyPressed(int key) {
		if (key == -11) {
			midlet.quit();
		}
	}

	public void start() {
		// The animation thread starts before the canvas is built, so the loading screen animates
		// while newGame or nextLevel runs.
		t.start();
		if (status == 1) {
			newGame();
		} else if (status == 2) {
			nextLevel();
		}
	}

}
