/*
 * Shows the stored high score over main2.png. The constructor reads the score once from the
 * midlet, and paint draws it in small bold black text at (74,54). Soft key -7 or FIRE goes back
 * through highScoreBack, and -11 quits.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class highScoreScreen extends Canvas
{
	Image main;
	int score,key = 0;
	private final Orange midlet;
	highScoreScreen(Orange midlet1)
	{
		
		this.midlet = midlet1;
		this.setFullScreenMode(true);
		// The score is read only here, so it stays fixed while the screen is shown.
		this.score = this.midlet.ReadScore();
		try
		{
			   this.main = Image.createImage("/main2.png");
		}
		catch(Exception e)
		{
	
		}

	}

	public void paint(Graphics gc)
	{
	    int fw = this.getWidth();
		int fh = this.getHeight();
		gc.setColor(0, 0, 0);
		gc.fillRect(0, 0, fw, fh);
		gc.drawImage(this.main,0,0, Graphics.LEFT | Graphics.TOP);
		gc.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
	    gc.setColor(0,0,0);
        // Prefixing an empty string turns the int into text for drawString.
        gc.drawString(""+this.score,74,54, Graphics.LEFT | Graphics.TOP);
	}
	public void keyPressed(int i)
	{
		try
		{
			int key  = getGameAction(i);
			if(i==-7 || key==Canvas.FIRE)
			{
				this.midlet.highScoreBack();
			}
			if(i == -11)
			{
				this.midlet.quit();
			}
		}
		catch(Exception e)
		{
			
		}

	}
}
