/*
 * Shows the full-screen image main1.png over a black fill; key code -7 or the FIRE game action
 * returns to the menu through orCanvasMenu, key code -11 quits, and any exception from those calls
 * is dropped.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class About extends Canvas {
	private final Orange midlet;
	Image main;
	int key;

	About(Orange midlet) {
		key = 0;
		this.midlet = midlet;
		setFullScreenMode(true);
		try {
			main = Image.createImage("/main1.png");
		} catch (Exception e) {
		}
	}

	public void paint(Graphics g) {
		int w = getWidth();
		int h = getHeight();
		g.setColor(0, 0, 0);
		g.fillRect(0, 0, w, h);
		g.drawImage(main, 0, 0, Graphics.TOP | Graphics.LEFT);
	}

	public void keyPressed(int keyc) {
		try {
			int gkey = getGameAction(keyc);
			if (keyc == -7 || gkey == Canvas.FIRE) {
				midlet.orCanvasMenu();
			}
			if (keyc == -11) {
				midlet.quit();
			}
		} catch (Exception ee) {

		}

	}

}
