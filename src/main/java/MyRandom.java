/*
 * Random helpers: getMax draws until the result exceeds 21, returning 22 to max minus 1. getRand
 * returns num plus 1 values from 1 to num minus 1, with 0 replaced by 1. BSort bubble-sorts the
 * first 30 elements in place and needs at least 30.
 */
import java.util.Random;

public class MyRandom {
	Random random;
	
	public MyRandom() {
		random = new Random();
	}

	public int getMax(int max) {
		int num = 0;
		boolean running = true;
		while (running) {
			num = Math.abs(random.nextInt()%max);
			if(num>21)
			{
				running = false;
			}
		}
		return num;
	}

	public int[] getRand(int num) {
		int c = 0;
		int[] lp = new int[num + 1];
		for (int i = 0; i < lp.length; i++) {
			c = Math.abs(random.nextInt() % num);
			if (c == 0) {
				c = 1;
			}
			lp[i] = c;
		}
		return lp;
	}

	public int[] BSort(int[] array) {
		int temp = 0;
		for (int x = 29; x > 0; x--) {
			for (int i = 0; i < x; i++) {
				if (array[i] > array[i + 1]) {
					temp = array[i];
					array[i] = array[i + 1];
					array[i + 1] = temp;
				}
			}
		}
		return array;
	}
}
