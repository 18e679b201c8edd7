// A plain stand-in for the outside ad SDK (cn.domob.android.ads): only the members the app calls.
package cn.domob.android.ads;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

public class DomobAdView extends android.widget.RelativeLayout {
	private final AdTypes types = new AdTypes();
	private final AdState state = new AdState();
	private Object listener;

	public DomobAdView(Activity activity) {
		super(activity);
	}

	/** Shows a plain text banner; the argument is the refresh interval in seconds. */
	public void a(int refreshSeconds) {
		TextView banner = new TextView(getContext());
		banner.setText("AD (stand-in, refresh " + refreshSeconds + "s)");
		addView(banner);
		state.shown = true;
	}

	public void a(Object listener) {
		this.listener = listener;
	}

	public AdTypes a_9() {
		return types;
	}

	public static AdState a_4(DomobAdView view) {
		return view.state;
	}

	public static Context a_3(DomobAdView view) {
		return view.getContext();
	}
}
