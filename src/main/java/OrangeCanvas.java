/*
 * Runs the falling-fruit game screen. The constructor loads the background, fruit and basket
 * images, places the fruit sprites in a column above the top edge, and builds one GameThread for
 * each slot, giving it the fruit sprite at that index, this canvas and the shared basket sprite. A
 * separate polling thread reads key states every 50 ms and moves the basket, while paint draws the
 * score, life icons, sprites and a game-over band. Pause and Resume flip the static
 * GameThread.running flag, and resuming also starts a new polling thread. Score and lives are
 * static fields that the constructor reloads from the midlet.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

class OrangeCanvas extends GameCanvas implements Runnable, CommandListener
{
	public OrangeSprite basketSprite, backgroundSprite;
	OrangeSprite fruitSprites[];
	public Image life[] = new Image[4];
	Image fruitImages[];
	public int width,height;
	/**
	 * Static, so every canvas instance shares one score and one lives count.
	 */
	public static int myscore = 0, lives = 4;
	int length;
	Image basketImage, backgroundImage;
	public static int im;
	/**
	 * caption doubles as the game-over marker that both paint and run test.
	 */
	String caption = "Score : ", fruitFiles[] = {"/f1.png", "/f2.png",  "/f3.png"};
	int imageIndex = 0;

	/**
	 * Drives run for basket input; start launches it and resume replaces it with a new Thread.
	 */
	Thread thread = new Thread(this);
	GameThread[] gameThreads;
	OrangeSprite sprites[];
    MyRandom ran = new MyRandom();
	public Command pause = new Command("Pause", Command.OK, 2);
	public Command resume = new Command("Resume", Command.OK, 2);
	public Orange midlet;

	OrangeCanvas(Orange midlet1)
	{
		// GameCanvas(true) suppresses key events for game-action keys, so basket movement comes
		// from getKeyStates polling in readInput instead.
		super(true);
		this.addCommand(this.pause);
		setCommandListener(this);
		this.midlet = midlet1;
		im = this.midlet.img;
		lives = this.midlet.lives;
		// Values of im above 6 wrap back to 0.
		if(im>6)
			im=0;
		this.setFullScreenMode(true);
		length = this.ran.getMax(26);
		myscore = this.midlet.score;

		try
		{
			this.gameThreads = new GameThread[length];
			int[] rand = this.ran.getRand(length);
			int[] offset = new int[rand.length];
			this.fruitImages = new Image[rand.length];
			this.sprites = new OrangeSprite[rand.length];

			this.backgroundImage = Image.createImage("/11.png");
			this.backgroundSprite = new OrangeSprite(this.backgroundImage);
			this.backgroundSprite.setX(0);
			this.backgroundSprite.setY(20);

			for(int i=0; i<rand.length; i++)
			{
				offset[i] = i*4;
			}
			for(int i= 0; i<rand.length; i++)
			{
				// imageIndex cycles 0,1,2, so the fruit images go f1, f2, f3, f1 and so on.
				if(this.imageIndex>=this.fruitFiles.length)
				{
					this.imageIndex=0;
				}
				this.fruitImages[i] = Image.createImage(this.fruitFiles[this.imageIndex]);
				this.sprites[i] = new OrangeSprite(this.fruitImages[i]);
				this.sprites[i].setX(rand[i]*4);
				// y is -(i*4)*12 = -48*i, so sprite 2 starts at -96; fruits begin above the screen
				// 48 px apart and enter one after another.
				this.sprites[i].setY(-offset[i]*12);
				this.imageIndex++;
			}
			this.fruitSprites = this.sprites;
			this.width = this.getWidth();
			this.height = this.getHeight();
			this.basketImage = Image.createImage("/3.png");
			this.basketSprite = new OrangeSprite(this.basketImage);
			this.basketSprite.setX(30);
			// The basket sits 9 px above the bottom edge.
			this.basketSprite.setY(this.height-9);
		}
		catch(Exception ex)
		{
			System.err.println("Problem loading image"+ex);
		}

		for(int i=0; i<this.gameThreads.length; i++)
		{
			this.gameThreads[i] = new GameThread(this.fruitSprites[i],this, this.basketSprite);
		}
		try
		{
			// The life array holds four images, so lives must not exceed 4.
			for(int i=0;i<lives;i++)
			{
				// Every life icon uses the same fruit image.
				life[i] = Image.createImage("/f1.png");
			}
		}
		catch(Exception ex1)
		{

		}

		this.repaint();
	}

	public void keyPressed(int i)
	{
		// Any negative key code stops the game threads and returns to the menu; for -11 the sound
		// is also stopped and the midlet quits after that.
		if (i < 0)
		{
			 this.closeThread();
			 this.midlet.orCanvasMenu();
		}
		if(i==-11)
		{
			this.midlet.menuList.stopSound();
			this.midlet.quit();
		}
	}

	public void commandAction(Command cmd, Displayable d)
	{
		// Swapping the commands keeps only one of Pause or Resume attached at a time.
		if (cmd == pause)
		{
			this.gamePause();
			this.removeCommand(pause);
			this.addCommand(resume);
		}
		else if (cmd == resume)
		{
			this.gameResume();
			this.removeCommand(resume);
			this.addCommand(pause);
		}
	}

	public void closeThread()
	{
		try
		{
			for(int i=0; i<this.gameThreads.length; i++)
			{
				// Exceptions end the loop silently, and any later threads are left as they are.
				this.gameThreads[i].stop();

				// garbage collector called to clear the memory
				Runtime.getRuntime().gc();
			}
		}
		catch(Exception e)
		{

		}

	}

	public void startThread()
	{
		try
		{
			for(int i=0; i<this.gameThreads.length; i++)
			{
				this.gameThreads[i].start();
			}
		}
		catch(Exception e)
		{

		}
	}

	public void paint(Graphics gc)
	{
		Font f = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		gc.setColor(0,0,0);
		gc.fillRect(0,0,this.width,this.height);
	    gc.setColor(135,250,140);
		gc.setFont(f);
		gc.drawString(this.caption+" "+myscore,55, 3, Graphics.TOP | Graphics.LEFT);
		// Life icons are drawn 9 px apart at x = 0, 9, 18, 27.
		for(int i=0;i<lives;i++)
		{
			gc.drawImage(life[i],i*9,5,Graphics.TOP | Graphics.LEFT);
		}
		this.backgroundSprite.paint(gc);
		for(int i=0; i<this.fruitSprites.length; i++)
		{
			this.fruitSprites[i].paint(gc);
		}
		this.basketSprite.paint(gc);
		// This compares references, so it matches only when caption was assigned this same literal,
		// not an equal string built at runtime.
		if(this.caption=="Game Over")
        {
            gc.setColor(0,0,0);
	        // Blacks out a 24 px band from y 47 to 71 behind the game-over text.
	        gc.fillRect(0,47,this.width,24);
		    gc.setColor(255,255,255);
		    gc.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
	        gc.drawString("Game Over "+myscore,26, 55, Graphics.TOP | Graphics.LEFT);
        }

	}
	public void moveBasket(int dir)
	{
		try
		{
			// dir 3 moves right and dir 4 moves left, 6 px per step.
			if(dir==3)
			{
				int tx = this.basketSprite.getX() + 6;
				int ty = this.basketSprite.getY();
				this.keyPressed(5);
				// From x 111 the step reaches 117 and is applied; from x 114 it would reach 120,
				// so the basket stays put.
				if(tx > 117)
				{
					tx = 117;
				}
				else
				{
					this.basketSprite.setX(tx);
					this.basketSprite.setY(ty);
				}
			}
			else if(dir==4)
			{
				int tx = this.basketSprite.getX() - 6;
				int ty = this.basketSprite.getY();

				// From x 4 the step would reach -2, so the basket does not move.
				if(tx < 0)
				{
					tx = 0;
				}
				else
				{
					this.basketSprite.setX(tx);
					this.basketSprite.setY(ty);
				}
			}
		}
		catch(Exception e)
		{

		}
		this.repaint();
	}

	public void run()
	{
		try
		{
			////////////////// Movement of Basket to the left and Right
			while(true)
			{
					readInput();
					// With a 50 ms sleep the basket can step about 20 times per second.
					Thread.sleep(50);

					// Polling ends once the game is paused or over, or stopThread has run.
					// gameResume starts a new thread.
					if (!GameThread.running || this.caption=="Game Over" || this.thread == null)
					{
						break;
					}

					// garbage collector called to clear the memory
					Runtime.getRuntime().gc();
			}
		}
		catch(Exception ex)
		{

		}
	}

	private void readInput()
	{
		int key = this.getKeyStates();
		// When both keys are held, LEFT wins because RIGHT is checked only in the else branch.
		if ((key& LEFT_PRESSED)!= 0)
		{
			moveBasket(4);
		}
		else if ((key& RIGHT_PRESSED)!=0)
		{
			moveBasket(3);
		}
	}

	public synchronized void start()
	{
		this.thread.start();
	}

	public synchronized void stopThread()
	{
		// run checks for null after each poll and then exits.
		this.thread = null;
	}

	public void gamePause()
	{
		/*	clearing the run flag halts the game threads.  */

		GameThread.running = false;
	}

	public void gameResume()
	{
		try
		{
			/*	sets the run flag again and resumes the game threads
				that are still in play.  */

			GameThread.running = true;

			// Only threads from index GameThread.landed onward are resumed.
			for (int i=GameThread.landed ; i <  this.gameThreads.length; i++) this.gameThreads[i].resume();
			// A new polling thread is needed because the old one left its loop once running went
			// false.
			this.resume();
		}
		catch(Exception ex){
		}
	}

	public void resume()
	{
		thread = null;
		// A fresh Thread is created because a Java thread that has finished cannot be started
		// again.
		thread = new Thread(this);
		thread.start();
	}
}
