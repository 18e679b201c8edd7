package com.rendabex.sdk;

import java.util.List;

/**
 * 加载广告列表
 */
public class AdFetcher {
	final String url;
	final AdLoader owner;

	AdFetcher(AdLoader owner, String url) {
		this.owner = owner;
		this.url = url;
	}

	public Object load() {
		return fetchAds();
	}

	public List fetchAds() {
		AdDataClient client = new AdDataClient(owner.context);
		try {
			return client.getAds(url);
		} catch (AdException e) {
			e.printStackTrace();
		}
		return null;
	}
}
