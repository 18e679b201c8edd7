package com.rendabex.sdk;

import com.norvavel.rendabex.apis.Apis;

/** 广告领取结果获取 */
public class ResultFetcher implements Task {
	final AdvertItem user;

	ResultFetcher(Object owner, AdvertItem user) {
		this.user = user;
	}

	public RewardResult fetch() {
		RewardResult rReward = null;
		if (user != null) {
			// Status 1 marks a reward claim. A null item yields a null reward.
			user.status = "1";
			rReward = Apis.getInstance().getUserService().submitAdvert(user);
		}
		return rReward;
	}

	/**
	 * Untyped entry point called by ProgressTask.
	 */
	public Object call() {
		return fetch();
	}
}
