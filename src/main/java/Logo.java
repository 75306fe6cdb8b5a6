/*
 * Paints Logo.png on a purple background, then its thread waits 2 seconds and asks the midlet for
 * the splash screen. The thread starts in the constructor only after the image loads; if loading
 * throws, it never starts.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class Logo extends Canvas implements Runnable {

	Thread t = new Thread(this);
	private Orange midlet;
	public Image logo;

	Logo(Orange midlet) {

		try {
			this.midlet = midlet;
			setFullScreenMode(true);

			logo = Image.createImage("/Logo.png");

			t.start();
		} catch (Exception e) {

		}
	}

	public void run() {
		try {
			repaint();
			Thread.sleep(2000);
			System.gc();
			show();
		} catch (Exception e) {

		}
	}

	public void paint(Graphics g) {
		int w = getWidth();
		int h = getHeight();
		g.setColor(124, 26, 129);
		g.fillRect(0, 0, w, h);
		g.drawImage(logo, 0, 0, Graphics.TOP | Graphics.LEFT);
	}

	public void show() {
		midlet.Splash();
	}
}
