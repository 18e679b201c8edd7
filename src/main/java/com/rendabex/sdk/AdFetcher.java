/*
 * Fetches the ad list for one slot id through AdDataClient. load wraps fetchAds so CallbackTask
 * can run it off the main thread, and an AdException yields null.
 */
package com.rendabex.sdk;

import java.util.List;

/**
 * 加载广告列表
 */
public class AdFetcher {
	final String snId;
	final AdLoader owner;

	AdFetcher(AdLoader owner, String snId) {
		this.owner = owner;
		this.snId = snId;
	}

	public Object load() {
		return fetchAds();
	}

	public List fetchAds() {
		AdDataClient client = new AdDataClient(owner.context);
		try {
			return client.getAds(snId);
		} catch (AdException e) {
			e.printStackTrace();
		}
		return null;
	}
}
