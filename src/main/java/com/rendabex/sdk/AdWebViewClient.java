/*
 * WebView client for AdWebActivity that reports load success or failure at most once per flag,
 * shows the loading animation while a page loads, and refreshes state for "inapp_fs" ads. It also
 * routes telephone, market, sms and mailto links to other apps through intents, and loads every
 * other URL inside the same WebView.
 */
package com.rendabex.sdk;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class AdWebViewClient extends WebViewClient {
	private AdWebActivity owner;

	AdWebViewClient(AdWebActivity owner) {
		this.owner = owner;
	}

	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		owner.pageFinished = true;
		// The flags stop repeated reports across redirects and later pages, and nothing is
		// reported once the activity is closed.
		if (!owner.successReported && !owner.closed) {
			owner.successReported = true;
			AdWebActivity.reportLoad(owner, "load_success");
		}
		owner.loadingView.clearAnimation();
		owner.loadingView.setVisibility(View.GONE);
		if (owner.adType.equals("inapp_fs")) {
			owner.refreshState();
		}
	}

	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		owner.loadingView.setVisibility(View.VISIBLE);
		owner.loadingView.startAnimation(owner.loadingAnimation);
		if (owner.adType.equals("inapp_fs")) {
			owner.refreshState();
		}
	}

	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		if (!owner.failureReported && !owner.closed) {
			owner.failureReported = true;
			AdWebActivity.reportLoad(owner, "load_failed");
		}
		AdLog.error(this, "WebView ReceivedError:" + description);
		super.onReceivedError(view, errorCode, description, failingUrl);
	}

	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		AdLog.debug(this, "shouldOverrideUrlLoading: " + url);

		if (url.startsWith("wtai://wp/")) {
			if (url.startsWith("wtai://wp/mc;")) {
				String number = url.substring("wtai://wp/mc;".length());
				Uri uri = Uri.parse("tel:" + number);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				owner.activity.startActivity(intent);
				return true;
			}
		} else if (url.startsWith("market://search?q=")) {
			// If starting the activity throws, the error is logged and the URL is loaded in the
			// WebView instead.
			try {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				intent.addCategory(Intent.CATEGORY_BROWSABLE);
				owner.activity.startActivity(intent);
				return true;
			} catch (Exception e) {
				AdLog.error(this, "failed to intent market " + url);
			}
		} else if (url.startsWith("sms:") || url.startsWith("mailto:")) {
			try {
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				owner.activity.startActivity(intent);
				return true;
			} catch (Exception e) {
				AdLog.error(this, "failed to intent " + url);
			}
		}
		// Returning true keeps the WebView from navigating on its own, because the URL was already
		// loaded explicitly here.
		view.loadUrl(url);
		return true;
	}
}
