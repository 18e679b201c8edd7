/*
 * Handles the ad banner's result on the battle dialog. It copies the answer onto the advert item,
 * then either saves it on a background thread or claims a reward behind a progress dialog. A
 * claimed reward then shows the reward dialog.
 */
package com.rendabex.sdk;

import android.app.Activity;

/** 从广告点击后的回调 */
final class BattleCallback extends AdListener {
	final BattlePage page;
	private final AdvertItem item;
	private final Activity activity;
	private final BattleInfo battleInfo;
	private final String retryKey;

	BattleCallback(BattlePage battlePage, AdvertItem item, Activity activity, BattleInfo battleInfo, String retryKey) {
		super();
		this.page = battlePage;
		this.item = item;
		this.activity = activity;
		this.battleInfo = battleInfo;
		this.retryKey = retryKey;
	}

	@Override
	public final void onResult(String result, String answer) {
		// The answer is stored before either branch, so whichever submission follows carries it.
		if (item != null) {
			item.answer = answer;
		}
		// Only "1" (save) and "2" (claim a reward) are acted on; any other code just records the
		// answer.
		if ("1".equals(result)) {
			// 保存结果
			new UserSaveThread(this, item).start();
		} else if ("2".equals(result)) {
			// 奖励给用户
			page.runWithProgress(activity, "1个豆, 2个豆, 好多豆", new ResultFetcher(this, item), new RewardCallback(this, activity, battleInfo, retryKey),
					false);
		}
	}
}
