/*
 * Submits the advert item with status "0" through the user service on its own thread and ignores
 * the answer; a null item does nothing.
 */
package com.rendabex.sdk;

import com.norvavel.rendabex.apis.Apis;

final class UserSaveThread extends Thread {
	private final AdvertItem item;

	UserSaveThread(Object owner, AdvertItem item) {
		super();
		this.item = item;
	}

	@Override
	public final void run() {
		// 保存结果
		if (item != null) {
			item.status = "0";
			Apis.getInstance().getUserService().submitAdvert(item);
		}
	}
}
