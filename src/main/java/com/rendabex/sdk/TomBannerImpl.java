/*
 * Tom banner provider that builds a TomAdView for the given snId. attachListener sets the shared
 * banner listener through a static TomAdView setter, so it applies at class level rather than to
 * this one view.
 */
package com.rendabex.sdk;

import android.app.Activity;
import android.content.Context;
import android.widget.RelativeLayout;

import com.norvavel.ad.sdk.TomAdView;

public final class TomBannerImpl implements BannerProvider {
	private Context context;

	private TomAdView adView = null;

	public TomBannerImpl(Context context) {
		super();
		this.context = context;
	}

	public RelativeLayout createView(String snId) {
		// The context must be an Activity for the cast to succeed.
		adView = new TomAdView((Activity) context, snId);
		return adView;
	}

	public void attachListener() {
		if (null != adView && null != AdBannerView.listener) {
			Logger.log("--ad---TomBannerSdkImpl广告监听成功");
			TomAdView.setAdListener(AdBannerView.listener);
		}
	}
}
