/*
 * Shows a help image that can be scrolled vertically. paint draws main.png at offset y over black.
 * Held UP and DOWN keys move y through keyRepeated, while keyPressed returns to the menu or quits.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class help extends Canvas
{
	Image main;
	/**
	 * y starts at 50, which lies outside the range that keyRepeated clamps to.
	 */
	int y = 50,key = 0;
	private final Orange midlet;
	help(Orange midlet1)
	{
		
		this.midlet = midlet1;
		this.setFullScreenMode(true);
		try
		{
			   this.main = Image.createImage("/main.png");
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
		gc.drawImage(this.main,0,y, Graphics.LEFT | Graphics.TOP);
	}
	public void keyPressed(int i)
	{
		try
		{
			int key  = getGameAction(i);
			// Like soft key -7, FIRE returns to the menu.
			if(i==-7 || key==Canvas.FIRE)
			{
				this.midlet.orCanvasMenu();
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
	public void keyRepeated(int i)
	{
		try
		{
			key  = getGameAction(i);
		    
			if(key==Canvas.DOWN)
			{
	            // Each repeat shifts the image 12 px. DOWN from 50 gives 38, and it stops at -80
	            // at the lowest.
	            y-=12;
	            if(y<-80)
					y=-80;
                this.repaint();
			}
			else if(key==Canvas.UP)
			{
	            y+=12;
	            // UP from 38 gives 50, which is clamped to 46.
	            if(y>46)
					y=46;
                this.repaint();
			}
		}
		catch(Exception ex)
		{
			
		}
		
	}
}
