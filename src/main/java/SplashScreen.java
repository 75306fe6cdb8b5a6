/*
 * Shows the splash image over a purple fill for about two seconds, then hands control to the
 * midlet through Done. The constructor starts the thread only after the image has loaded. run
 * repaints, sleeps, requests garbage collection and calls show.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class SplashScreen extends Canvas implements Runnable
{
	public Image splashImage;
	private Orange midlet;
	Thread thread = new Thread(this);

	SplashScreen(Orange midlet1)
	{
		try
		{

			this.midlet = midlet1;
			this.setFullScreenMode(true);
			this.splashImage = Image.createImage("/splash.png");
            this.thread.start();
		}
		catch(Exception ex)
		{

		}
	}

	public void run()
	{
		try
		{
			this.repaint();
			// The 2000 ms sleep sets how long the splash stays on screen.
			Thread.sleep(2000);
			this.setFullScreenMode(true);
			Runtime.getRuntime().gc();
			this.show();
		}
		catch(Exception e)
		{

		}
	}

	public void paint(Graphics g)
	{
		int w = this.getWidth();
		int h = this.getHeight();

		g.setColor(124,26,129);
		g.fillRect(0,0,w,h);
		g.drawImage(this.splashImage,0,0,Graphics.TOP | Graphics.LEFT);
	}

	public void show()
	{
		this.midlet.Done();
	}

}
