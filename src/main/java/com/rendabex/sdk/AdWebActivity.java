/*
 * Activity that shows an advert landing page in a WebView below a bar with back and retry buttons
 * and a loading icon. The intent supplies url, adType and adId, and the url goes through
 * HttpConnector.rewrite before loading. The flags pageFinished, successReported, failureReported
 * and closed live on the activity, which is passed to AdWebViewClient, AdWebChromeClient and the
 * click listeners. resetLoadState clears the first three flags, reportLoad sends a report, and
 * both then call refreshState to bring the buttons in line.
 */
package com.rendabex.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.webkit.WebView;

import com.norvavel.ad.sdk.TomAdView;

/** 广告落地页：extras url、adType、adId */
public class AdWebActivity extends Activity {
	String adType;
	String adId;
	boolean pageFinished, successReported, failureReported, closed;
	View loadingView;
	Animation loadingAnimation;
	Activity activity = this;
	WebView webView;
	Handler handler = new Handler();
	Button backButton, retryButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// String.valueOf turns a missing adType extra into the text "null", not a null reference;
		// adId, by contrast, stays null when it is absent.
		adType = String.valueOf(getIntent().getStringExtra("adType"));
		adId = getIntent().getStringExtra("adId");
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		LinearLayout bar = new LinearLayout(this);
		backButton = new Button(this);
		backButton.setText("返回");
		backButton.setOnClickListener(new BackClickListener(this));
		retryButton = new Button(this);
		retryButton.setText("重试");
		retryButton.setOnClickListener(new RetryClickListener(this));
		ImageView loading = new ImageView(this);
		loading.setImageResource(android.R.drawable.ic_popup_sync);
		loadingView = loading;
		// Rotates about the icon's own centre (0.5, 0.5 relative to itself), one full turn per
		// second, repeating forever.
		loadingAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		loadingAnimation.setDuration(1000);
		loadingAnimation.setRepeatCount(Animation.INFINITE);
		bar.addView(backButton);
		bar.addView(retryButton);
		bar.addView(loadingView);
		webView = new WebView(this);
		webView.setWebViewClient(new AdWebViewClient(this));
		webView.setWebChromeClient(new AdWebChromeClient(this));
		root.addView(bar);
		// A height of 0 with weight 1 lets the WebView take all the space left below the bar.
		root.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 0, 1));
		setContentView(root);
		webView.loadUrl(HttpConnector.rewrite(getIntent().getStringExtra("url")));
		// Sets the first button state right after loading starts; retry stays hidden because
		// failureReported is still false.
		refreshState();
	}

	/** 返回键可用与否、重试键显示与否 */
	void refreshState() {
		backButton.setEnabled(webView.canGoBack());
		// Retry is shown only after a failure is flagged; GONE also frees its space in the bar.
		retryButton.setVisibility(failureReported ? View.VISIBLE : View.GONE);
	}

	/** 重试前复位加载状态 */
	static void resetLoadState(AdWebActivity activity) {
		activity.pageFinished = false;
		activity.successReported = false;
		activity.failureReported = false;
		activity.refreshState();
	}

	/** 上报加载结果 load_success / load_failed */
	static void reportLoad(AdWebActivity activity, String event) {
		TomAdView.adConfig.report(event, activity.adId);
		// Runs after the report so that the buttons match whatever flags are set at that moment.
		activity.refreshState();
	}

	@Override
	protected void onDestroy() {
		closed = true;
		super.onDestroy();
	}
}
