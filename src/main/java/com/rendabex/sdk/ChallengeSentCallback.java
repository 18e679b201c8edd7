/*
 * Receives the result of the send-challenge task for one activity and listener. It casts that
 * result to ChallengeResult and hands control back to GameHallServiceImpl, passing the manager it
 * holds, the activity, and, on success, the returned battle name with the listener.
 */
package com.rendabex.sdk;

import android.app.Activity;

final class ChallengeSentCallback implements ResultCallback {
	
	private GameHallServiceImpl manager;

	private final Activity activity;
	private final ChallengeListener listener;

	ChallengeSentCallback(final GameHallServiceImpl manager, final Activity activity, final ChallengeListener listener) {
		this.manager = manager;
		this.activity = activity;
		this.listener = listener;
	}

	@Override
	public final void onResult(final Object obj) {
		final ChallengeResult result = (ChallengeResult) obj;
		// On success, shows the challenge result for the returned name; otherwise shows a fixed
		// failure notice.
		if (result.success) {
			GameHallServiceImpl.restartChallenge(this.manager, this.activity, result.name, this.listener);
		} else {
			GameHallServiceImpl.showMessage(this.manager, this.activity, "提示", "挑战失败");
		}
	}
}
