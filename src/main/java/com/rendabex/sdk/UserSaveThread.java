package com.rendabex.sdk;

import com.norvavel.rendabex.apis.Apis;

final class UserSaveThread extends Thread {
	private final AdvertItem user;

	UserSaveThread(Object owner, AdvertItem user) {
		super();
		this.user = user;
	}

	@Override
	public final void run() {
		// 保存结果
		if (user != null) {
			// Status 0 is set before saving; ResultFetcher sets 1 for the same call.
			user.status = "0";
			Apis.getInstance().getUserService().submitAdvert(user);
		}
	}
}
