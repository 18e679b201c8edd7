/*
 * Refreshes the owning activity's state on every progress change, but only when its ad type is
 * "inapp_fs".
 */
package com.rendabex.sdk;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class AdWebChromeClient extends WebChromeClient {
	private AdWebActivity owner;

	AdWebChromeClient(AdWebActivity owner) {
		this.owner = owner;
	}

	public void onProgressChanged(WebView view, int newProgress) {
		if (owner.adType.equals("inapp_fs")) {
			owner.refreshState();
		}
		super.onProgressChanged(view, newProgress);
	}
}
