/*
 * Domob banner provider that builds a DomobAdView, applies the Domob settings and returns the view
 * to AdBannerView. It forwards the shared banner listener once the view exists.
 */
package com.rendabex.sdk;

import android.app.Activity;
import android.content.Context;
import android.widget.RelativeLayout;

import cn.domob.android.ads.DomobAdView;

public final class DomobBannerImpl implements BannerProvider {
	private Context context;

	private DomobAdView adView = null;

	public DomobBannerImpl(Context context) {
		super();
		this.context = context;
	}

	/**
	 * The context must be an Activity for the cast to succeed; the settings calls are static, so
	 * they affect every Domob view.
	 */
	public RelativeLayout createView(String snId) {
		adView = new DomobAdView((Activity) context);

		DeviceInfo dInfo = new DeviceInfo(context);
		String publisherId = dInfo.getPublisherId();
		DomobSettings.setTestMode(false);
		DomobSettings.setPublisherId(publisherId);
		adView.a(5);
		return adView;
	}

	/**
	 * Does nothing if createView has not run yet or no listener has been set.
	 */
	public void attachListener() {
		if (null != adView && null != AdBannerView.listener) {
			adView.a(AdBannerView.listener);
		}
	}
}
