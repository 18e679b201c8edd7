/*
 * Copies the view's screen size once, when this class first loads.
 */
package newgame.main.Cynos;

import com.sydatro.tom.pkdzjsw.SurfaceViewActivity;

public class Control {
	public static int Width = SurfaceViewActivity.AnimView.mScreenWidth;
	public static int Height =SurfaceViewActivity.AnimView.mScreenHeight;
}
