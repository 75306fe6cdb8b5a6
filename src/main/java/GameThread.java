/**
 * Drives one falling fruit: run moves its sprite down 3 pixels every 35 ms, and near the bottom of
 * the canvas scores a catch or a miss against the basket's x. The static fields misses, count,
 * landed, gameOver and nextLevel are shared by every fruit thread, so one fruit's catch or miss
 * counts toward the whole level. A fifth miss ends the game. When count reaches the canvas's
 * length, the level is cleared and its score, lives and misses are handed to the midlet for the
 * next stage.
 */
class GameThread implements Runnable {
	Thread t;
	OrangeSprite sp, basket;
	public static int misses = 0;
	static boolean nextLevel = false;
	static int count = 0;
	public static boolean running = true;
	public static boolean gameOver = false;
	OrangeCanvas canvas;
	public static int landed = 0;

	GameThread(OrangeSprite sp, OrangeCanvas canvas, OrangeSprite basket) {
		this.sp = sp;
		this.canvas = canvas;
		this.basket = basket;
		// Starts from the midlet's miss total, so misses carry over from the previous level.
		misses = this.canvas.midlet.misses;
		t = new Thread(this);
	}

	public void run() {
		try {
			synchronized (this) {
				// Position is read from the sprite at each start, so a thread restarted by resume
				// continues from where the fruit stopped.
				int x = sp.getX();
				int y = sp.getY();
				while (y < canvas.height) {
					if (!running) {
						this.t.wait();
					}
					if (gameOver) {
						break;
					}
					if (misses > 4) {
						// Many fruit threads see this at once: only the first ends the game.
						synchronized (GameThread.class) {
							if (gameOver) {
								break;
							}
							gameOver = true;
						}
						canvas.caption = "Game Over";
						canvas.repaint();
						count = 0;
						nextLevel = false;
						canvas.midlet.ok = 1;
						Thread.sleep(3000);
						// Only a score above the stored high score is saved and shown; otherwise
						// the menu returns after a further 3-second wait.
						if (canvas.myscore > canvas.midlet.highscore) {
							canvas.midlet.writeScore(canvas.myscore);
							canvas.midlet.highScore();
						} else {
							Thread.sleep(3000);
							canvas.midlet.orCanvasMenu();
						}
						break;
					}

					sp.setX(x);
					sp.setY(y);
					Thread.sleep(35);
					canvas.repaint();
					int sx = basket.getX();
					// near the bottom: check whether the basket is under the sprite
					if (y > canvas.height - 20) {
						// Caught when the basket's x is from 22 pixels left to 4 right of the
						// sprite's x; a sprite at 100 catches 78 to 104.
						if ((sx >= sp.getX() && sx <= sp.getX() + 4)
								|| (sx >= sp.getX() - 22 && sx <= sp.getX())) {
							landed++;
							count++;
							canvas.myscore += 15;
							sp.setY(sp.getY() + 40);
							break;
						} else {
							landed++;
							count++;
							this.suspend();
							canvas.lives--;
							if (canvas.lives < 0) {
								canvas.lives = 0;
							}
							misses++;
							sp.setY(sp.getY() + 9);
							break;
						}

					}
					y += 3;
				}

				if (canvas.length == count) {
					canvas.caption = "Cleared";
					nextLevel = true;
					canvas.midlet.ok = 1;
					canvas.midlet.score = canvas.myscore;
					canvas.midlet.lives = canvas.lives;
					canvas.midlet.misses = misses;
					canvas.midlet.img = ++canvas.im;
					count = 0;
					landed = 0;
					canvas.midlet.setLoad();
					canvas.midlet.menuListNextStage();
				}
				canvas.repaint();

			}

		} catch (Exception ee) {

		}

	}

	public void start() {
		t.start();

	}

	public void stop() {
		try {
			sp = null;
			basket = null;
			t = null;
			canvas = null;
			Runtime.getRuntime().gc();
			canvas.closeThread();
		} catch (Exception e) {
		}
	}

	public void suspend() {
		try {

			t.wait();
			t = null;
			sp = null;
			basket = null;
			canvas = null;
			System.gc();
		} catch (Exception e) {
		}

	}

	public void resume() {
		try {
			this.t = null;
			this.t = new Thread(this);
			this.t.start();
			System.gc();
		} catch (Exception e) {
		}

	}
}
