package com.rendabex.sdk;

import android.app.Activity;

final class ChallengeResultCallback2 implements ResultCallback2 {
	
	private GameHallServiceImpl manager;

	private final Activity activity;
	private final ActivationCallback board;

	ChallengeResultCallback2(final GameHallServiceImpl manager, final Activity activity, final ActivationCallback board) {
		this.manager = manager;
		this.activity = activity;
		this.board = board;
	}

	@Override
	public final void onResult(final Object obj) {
		final ChallengeResult result = (ChallengeResult) obj;
		// On success, shows the challenge result for the returned name; otherwise shows a fixed
		// failure notice.
		if (result.success) {
			GameHallServiceImpl.showChallengeResult(this.manager, this.activity, result.name, this.board);
		} else {
			GameHallServiceImpl.showNotice(this.manager, this.activity, "提示", "挑战失败");
		}
	}
}
