/*
 * Moves the owner's WebView back one page when its history allows it, then refreshes the owner's
 * state.
 */
package com.rendabex.sdk;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
	private AdWebActivity owner;

	BackClickListener(AdWebActivity owner) {
		this.owner = owner;
	}

	public void onClick(View v) {
		if (owner.webView != null && owner.webView.canGoBack()) {
			owner.webView.goBack();
			owner.refreshState();
		}
	}
}
