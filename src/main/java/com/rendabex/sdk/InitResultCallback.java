package com.rendabex.sdk;

import android.app.Activity;

import java.util.List;

final class InitResultCallback implements ResultCallback {
	final GameHallServiceImpl manager;
	private final Activity activity;
	private final String gameName;
	private final List list;
	private final ChallengeListener board;
	private final String tag;

	InitResultCallback(final GameHallServiceImpl manager, final Activity activity, final String game,
			final List ary, final ChallengeListener board, final String s5) {
		this.manager = manager;
		this.activity = activity;
		this.gameName = game;
		this.list = ary;
		this.board = board;
		this.tag = s5;
	}

	@Override
	public final void onResult(final Object obj) {
		final CmdCostRequest status = (CmdCostRequest) obj;
		// A positive SMS count takes precedence: it prompts one SMS charge dialog and sends the notice
		// on success, even when the status failed.
		if (status.smsCount > 0) {
			this.manager.sendSmsRequest(this.activity, "1个豆，2个豆，好多豆...",
					1, status.smsCount, "p03",
					new InitRetryAction(this, this.activity, this.gameName, this.list, this.board, this.tag), null, status.isSuccess());
		} else if (status.isSuccess()) {
			GameHallServiceImpl.sendChallengeNotice(this.manager, this.activity, this.gameName, this.list, this.board, this.tag);
		} else {
			// Reached only when the price is zero or less and the status failed.
			GameHallServiceImpl.showMessage(this.manager, this.activity, "提示", "初始化失败, 请重启游戏");
		}
	}
}
