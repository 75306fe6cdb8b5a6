/**
 * Moves one sprite down the canvas; the static counters are shared by all instances.
 */
class GameThread implements Runnable {
	Thread t;
	OrangeSprite sp, stk;
	public static int misses = 0;
	static boolean nextLevel = false;
	static int count = 0;
	public static boolean running = true;
	public static boolean gameOver = false;
	OrangeCanvas co;
	public static int hits = 0;

	GameThread(OrangeSprite sp, OrangeCanvas co, OrangeSprite stk) {
		this.sp = sp;
		this.co = co;
		this.stk = stk;
		misses = this.co.ms.misses;
		t = new Thread(this);
	}

	public void run() {
		try {
			synchronized (this) {
				int x = sp.getX();
				int y = sp.getY();
				// Each pass moves the sprite 3 pixels, with a 35 ms sleep.
				while (y < co.height) {
					if (!running) {
						this.t.wait();
					}
					if (gameOver) {
						break;
					}
					// More than four misses ends the game.
					if (misses > 4) {
						// Many fruit threads see this at once: only the first ends the game.
						synchronized (GameThread.class) {
							if (gameOver) {
								break;
							}
							gameOver = true;
						}
						co.score = "Game Over";
						co.repaint();
						count = 0;
						nextLevel = false;
						co.ms.ok = 1;
						Thread.sleep(3000);
						if (co.myscore > co.ms.highscore) {
							co.ms.writeScore(co.myscore);
							co.ms.highScore();
						} else {
							Thread.sleep(3000);
							co.ms.orCanvasMenu();
						}
						break;
					}

					sp.setX(x);
					sp.setY(y);
					Thread.sleep(35);
					co.repaint();
					int sx = stk.getX();
					// near the bottom: check whether the catcher is under the sprite
					if (y > co.height - 20) {
						// Caught when the catcher's x is from 22 pixels left to 4 right of the
						// sprite's x; a sprite at 100 catches 78 to 104.
						if ((sx >= sp.getX() && sx <= sp.getX() + 4)
								|| (sx >= sp.getX() - 22 && sx <= sp.getX())) {
							hits++;
							count++;
							co.myscore += 15;
							sp.setY(sp.getY() + 40);
							break;
						} else {
							hits++;
							count++;
							this.suspend();
							co.lives--;
							if (co.lives < 0) {
								co.lives = 0;
							}
							misses++;
							sp.setY(sp.getY() + 9);
							break;
						}

					}
					y += 3;
				}

				// Once every sprite has finished, caught or missed, the level is cleared and state
				// is handed to the midlet.
				if (co.length == count) {
					co.score = "Cleared";
					nextLevel = true;
					co.ms.ok = 1;
					co.ms.score = co.myscore;
					co.ms.lives = co.lives;
					co.ms.misses = misses;
					co.ms.img = ++co.im;
					count = 0;
					hits = 0;
					co.ms.setLoad();
					co.ms.menuListNextStage();
				}
				co.repaint();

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
			stk = null;
			t = null;
			co = null;
			Runtime.getRuntime().gc();
			co.closeThread();
		} catch (Exception e) {
		}
	}

	public void suspend() {
		try {

			t.wait();
			t = null;
			sp = null;
			stk = null;
			co = null;
			System.gc();
		} catch (Exception e) {
		}

	}

	/**
	 * A new Thread is needed, since a finished one cannot be started again.
	 */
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
