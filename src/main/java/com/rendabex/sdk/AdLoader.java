/*
 * Starts loading ads for a slot. When the network is up, it wires an AdFetcher and an
 * AdListCallback into a CallbackTask and executes it.
 */
package com.rendabex.sdk;

import android.content.Context;

import com.norvavel.ad.sdk.TomAdView;

import java.util.Hashtable;

/**
 * 负责加载广告列表
 */
public final class AdLoader extends AdBase {
	/**
	 * Shared by all loaders. It maps an ad id to its DownloadTask, and click handling uses it to
	 * cap downloads and avoid duplicates.
	 */
	public static Hashtable runningDownloads = new Hashtable();
	
	public AdLoader(Context context, TomAdView tomAd) {
		this.adView = tomAd;
		this.context = context;
	}

	public final void loadAds(String snId) {
		if (isNetworkAvailable()) {
			AdFetcher adFetcher = new AdFetcher(this, snId);
			AdListCallback adListCallback = new AdListCallback(this);

			CallbackTask callbackTask = new CallbackTask(this, adFetcher, adListCallback);
			callbackTask.execute();
		}
	}
}
