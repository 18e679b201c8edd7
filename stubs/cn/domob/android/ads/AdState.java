// A plain stand-in for the outside ad SDK (cn.domob.android.ads): whether an ad is shown.
package cn.domob.android.ads;

public class AdState {
	boolean shown;

	public boolean a_13() {
		return shown;
	}
}
