package com.rendabex.sdk;

import android.app.Activity;

import com.norvavel.rendabex.apis.CpInvokeOnGameEnd;

/** End of an accepted challenge's round: the score goes to the battle named by the accept code. */
final class AcceptedGameStartListener implements CpInvokeOnGameEnd {
	private final GameHallServiceImpl manager;
	private final OperationRequest result;
	private final String code;

	AcceptedGameStartListener(GameHallServiceImpl manager, OperationRequest result, String code) {
		this.manager = manager;
		this.result = result;
		this.code = code;
	}

	@Override
	public final void submitScore(Activity activity, int score, String tag) {
		new ScoreSubmitListener(manager, code, activity).submitScore(activity, score, tag);
	}
}
