import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * A sprite of one image, placed one coordinate at a time.
 */
class OrangeSprite extends Sprite {

	OrangeSprite(Image image) {
		super(image);
	}

	public void setX(int x) {
		setPosition(x, getY());
	}

	public void setY(int y) {
		setPosition(getX(), y);
	}
}
