// A plain stand-in for the outside ad SDK (cn.domob.android.ads): the animation types the ad allows.
package cn.domob.android.ads;

import java.util.ArrayList;

public class AdTypes {
	public ArrayList<Integer> a_3 = new ArrayList<Integer>();
}
