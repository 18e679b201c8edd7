/*
 * Claims an ad reward. It marks the advert item with status "1", submits it through the user
 * service and returns the RewardResult; with no item it returns null.
 */
package com.rendabex.sdk;

import com.norvavel.rendabex.apis.Apis;

/** 广告领取结果获取 */
public class ResultFetcher implements Task {
	final AdvertItem item;

	ResultFetcher(Object owner, AdvertItem item) {
		this.item = item;
	}

	public RewardResult fetch() {
		RewardResult reward = null;
		if (item != null) {
			item.status = "1";
			reward = Apis.getInstance().getUserService().submitAdvert(item);
		}
		return reward;
	}

	public Object call() {
		return fetch();
	}
}
