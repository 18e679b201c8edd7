/*
 * Watches touches before they reach the ad view. On each finger-down, when the Domob provider is
 * selected, it reports event "1" to the shared banner listener. Returning false lets every touch
 * continue on to the ad view.
 */
package com.rendabex.sdk;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/*
 * 添加一个触摸事件的拦截器，用来检测用户的点击行为
 */
public final class TouchInterceptLayout extends RelativeLayout {
	public TouchInterceptLayout(Context context) {
		super(context);
	}

	public boolean onInterceptTouchEvent(MotionEvent event) {

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if ("02".equals(AdBannerView.providerFlag)) {
				AdBannerView.listener.onEvent("1", "");
			}
			break;
		}
		return false;
	}

}
