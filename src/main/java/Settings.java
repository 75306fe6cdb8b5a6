import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Sound setting screen: shown holds the choice on screen, and on holds the confirmed one.
 */
class Settings extends Canvas
{
	public static boolean on = true,shown=true;
	Orange midlet;
	OrangeSprite screenSprite;
	public  Settings(Orange midlet1)
	{
		
		this.midlet = midlet1;
		shown = this.on;
		this.setFullScreenMode(true);
		try
		{
			// The picture reflects the confirmed setting when the screen opens.
			if(this.on)
			{
				 this.screenSprite = new OrangeSprite(Image.createImage("/s2.png"));
				 
			}
			else
			{
				 this.screenSprite = new OrangeSprite(Image.createImage("/s1.png"));
			}
			
			this.screenSprite.setX(0);
			this.screenSprite.setY(0);
		}
		catch(Exception e)
		{
	
		}

	}

	public void paint(Graphics gc)
	{
		gc.setColor(0, 0, 0);
   		this.screenSprite.paint(gc);
	}
	public void keyPressed(int i)
	{
		try
		{
			if(i==-7)
			{
				this.midlet.orCanvasMenu();
			}
			if(i == -11)
			{
				this.midlet.quit();
			}
			// Soft keys -5 and -6 confirm shown into on, start or stop sound to match, and return to
			// the menu.
			if(i==-5 || i==-6) 
			{
				this.on = shown;
				if(this.shown==false)
				{
					midlet.menuList.stopSound();
				}
				else
				{
					midlet.menuList.playSound();
				}
				this.midlet.orCanvasMenu();
			}
			int key = getGameAction(i);
			// Keys 2 and 8 do the same as UP and DOWN.
			if(key==Canvas.UP||i==Canvas.KEY_NUM2)
			{
				 shown = true;
				 this.screenSprite = new OrangeSprite(Image.createImage("/s2.png"));
				 this.screenSprite.setX(0);
				 this.screenSprite.setY(0);
				  this.repaint();
				
			}
			else if(key==Canvas.DOWN||i==Canvas.KEY_NUM8)
			{
				 shown = false;
				 this.screenSprite = new OrangeSprite(Image.createImage("/s1.png"));
				 this.screenSprite.setX(0);
				 this.screenSprite.setY(0);
				 this.repaint();
				
			}
			
		}
		catch(Exception e)
		{
			
		}
		
	}


}
