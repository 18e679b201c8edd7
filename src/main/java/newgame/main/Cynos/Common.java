/*
 * Draws random integers below max from one shared Random; a zero max throws.
 */
package newgame.main.Cynos;

import java.util.Random;

public class Common {
	static Random random=new Random();
	public static int getRandom(int max){
		return Math.abs(random.nextInt()%max);
	}

}
