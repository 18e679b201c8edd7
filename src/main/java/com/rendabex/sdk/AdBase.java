package com.rendabex.sdk;

import android.content.Context;
import android.widget.Toast;

import com.norvavel.ad.sdk.TomAdView;

/**
 * 广告加载的基类
 */
public abstract class AdBase {
	protected TomAdView adView;
	protected Context context;

	/**
	 * Show a toast to the user.
	 */
	protected final void showToast(String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
	}
	
	/**
	 * check internet network
	 */
	public final boolean isNetworkAvailable() {
		return NetworkUtil.isNetworkAvailable(context);
	}
}
