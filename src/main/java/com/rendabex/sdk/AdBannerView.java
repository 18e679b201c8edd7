/*
 * Builds a banner container that chooses an ad provider from a channel flag, wraps the provider's
 * view in a touch-watching layout and adds it to itself. The listener and the flag are static, so
 * the provider classes and TouchInterceptLayout read whatever the latest banner or setListener
 * call stored.
 */
package com.rendabex.sdk;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/** Banner view */
public final class AdBannerView extends RelativeLayout {

	private BannerProvider provider;

	/**
	 * Shared by every banner: setListener on any instance replaces it for all instances.
	 */
	public static AdListener listener;
	public static String providerFlag;

	public AdBannerView(Activity activity, String snId, String channelFlag) {
		this(activity, null, 0, snId, channelFlag);
	}

	private AdBannerView(Context context, AttributeSet attrs, int defStyle,
			String snId, String channelFlag) {
		super(context, null, 0);

		Logger.log("--ad--广告点击:uid=" + snId + "----sdk_provider_flag tom=01、多盟是02="
				+ channelFlag);
		providerFlag = channelFlag;
		// "01" selects the Tom provider and "02" selects the Domob provider; any other flag leaves
		// provider null, so nothing is added.
		if ("01".equals(channelFlag)) {
			provider = new TomBannerImpl(context);
		} else if ("02".equals(channelFlag)) {
			provider = new DomobBannerImpl(context);
		}

		TouchInterceptLayout touchIntercept = new TouchInterceptLayout(context);
		// A null or empty snId, or an unknown flag, returns early and leaves this view with no
		// children.
		if (null == snId || "".equals(snId) || provider == null) {
			return;
		} else {
			touchIntercept.addView(provider.createView(snId));
			addView(touchIntercept);
		}
	}

	/**
	 * Call after construction: attachListener only takes effect once the provider has created its
	 * ad view.
	 */
	public void setListener(AdListener l) {
		listener = l;
		if (provider != null)
			provider.attachListener();
	}
}
