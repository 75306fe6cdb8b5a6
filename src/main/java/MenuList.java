/*
 * Main menu canvas: sn selects one of six entries (0 to 5), and py places the marker 9 pixels per
 * entry from 36, so entry 5 sits at 81. Key codes -5 or -6 run the selected entry through the
 * midlet, -7 or -11 quit, and the UP and DOWN game actions move the selection.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class MenuList extends Canvas

{
	private Orange midlet;
	Effects mEffects = new Effects("menus");
	int w, h;
	OrangeCanvas gtCanvas;
	Image back, marker;
	int py = 36;
	int sn;

	MenuList(Orange midlet) {
		try {
			setFullScreenMode(true);
			this.midlet = midlet;
			h = getHeight();
			w = getWidth();
			back = Image.createImage("/menu.png");
			marker = Image.createImage("/f1.png");
		} catch (Exception e) {
		}
	}

	public void paint(Graphics g) {
		g.setColor(0, 0, 0);
		g.fillRect(0, 0, w, h);
		g.drawImage(back, 0, 0, Graphics.TOP | Graphics.LEFT);
		g.drawImage(marker, 12, py, Graphics.TOP | Graphics.LEFT);
	}

	public void keyPressed(int keyCode) {
		if (keyCode == -7 || keyCode == -11) {
			midlet.quit();
		}
		if (keyCode == -5 || keyCode == -6) {
			switch (sn) {
			case 0:
				// Menu music keeps playing into the game only when Settings.on is set.
				if (!Settings.on) {
					stopSound();
				}
				GameThread.gameOver = false;
				// setLoad must come first, because it creates the Loader that menuListNewGame
				// starts.
				midlet.setLoad();
				midlet.menuListNewGame();
				break;
			case 1:
				this.setFullScreenMode(true);
				midlet.menuListInstructions();
				break;
			case 2:
				this.setFullScreenMode(true);
				midlet.highScore();
				break;
			case 3:
				this.setFullScreenMode(true);
				midlet.menuSetting();
				break;
			case 4:
				midlet.about();
				break;
			case 5:
				midlet.quit();
				break;
			default:
				break;
			}
		}
		int gkey = getGameAction(keyCode);
		if (gkey == UP) {
			sn--;
			// sn and py clamp at the same ends, so they stay in step at the first and last entry.
			if (sn < 0) {
				sn = 0;
			}
			py = py - 9;
			if (py < 36) {
				py = 36;
			}

		} else if (gkey == DOWN) {
			py = py + 9;
			sn++;
			if (sn > 5) {
				sn = 5;
			}
			if (py > 81) {
				py = 81;
			}

		}
		repaint();
	}

	public void playSound() {
		mEffects.startMenuSound();
	}

	public void stopSound() {
		mEffects.stopMenu();
	}
}
