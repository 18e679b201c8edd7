package com.rendabex.sdk;

import android.app.Activity;

import java.util.List;

final class InitResultCallback implements ResultCallback {
	final GameHallServiceImpl manager;
	private final Activity activity;
	private final String title;
	private final List opponents;
	private final ChallengeListener listener;
	private final String challengeId;

	InitResultCallback(final GameHallServiceImpl manager, final Activity activity, final String title,
			final List opponents, final ChallengeListener listener, final String challengeId) {
		this.manager = manager;
		this.activity = activity;
		this.title = title;
		this.opponents = opponents;
		this.listener = listener;
		this.challengeId = challengeId;
	}

	@Override
	public final void onResult(final Object result) {
		final CmdCostRequest status = (CmdCostRequest) result;
		// A positive SMS count takes precedence: it prompts one SMS charge dialog and sends the notice
		// on success, even when the status failed.
		if (status.smsCount > 0) {
			this.manager.sendSmsRequest(this.activity, "1个豆，2个豆，好多豆...",
					1, status.smsCount, "p03",
					new InitRetryAction(this, this.activity, this.title, this.opponents, this.listener, this.challengeId), null, status.isSuccess());
		} else if (status.isSuccess()) {
			GameHallServiceImpl.sendChallengeNotice(this.manager, this.activity, this.title, this.opponents, this.listener, this.challengeId);
		} else {
			// Reached only when the price is zero or less and the status failed.
			GameHallServiceImpl.showMessage(this.manager, this.activity, "提示", "初始化失败, 请重启游戏");
		}
	}
}
