package com.rendabex.sdk;

import android.app.Activity;

/**
 * Cost check before accepting a challenge: an SMS count from the server asks for the recharge
 * first (retry then accepts), otherwise a passed check accepts at once.
 */
final class ChallengeViewCallback implements ResultCallback, SuccessCallback {
	private final GameHallServiceImpl manager;
	private final Activity activity;
	private final BattleInfo info;
	private final String key;

	ChallengeViewCallback(GameHallServiceImpl manager, Activity activity, BattleInfo info, String key) {
		this.manager = manager;
		this.activity = activity;
		this.info = info;
		this.key = key;
	}

	@Override
	public final void onResult(Object obj) {
		CmdCostRequest status = (CmdCostRequest) obj;
		if (status.smsCount > 0) {
			manager.sendSmsRequest(activity, "1个豆，2个豆，好多豆...", 1, status.smsCount, "p03", this, null, status.isSuccess());
		} else if (status.isSuccess()) {
			retry();
		} else {
			GameHallServiceImpl.showMessage(manager, activity, "提示", "应战失败");
		}
	}

	@Override
	public final void retry() {
		manager.showNotice(activity, info.battleId, info.roomId, info.serverId, key);
	}
}
