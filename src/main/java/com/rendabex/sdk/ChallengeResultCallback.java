/*
 * Handles the result of an accept-challenge request. It casts the result to an OperationRequest
 * and logs it. On success it hands the result to the hall's accept handling; otherwise it shows a
 * failure dialog.
 */
package com.rendabex.sdk;

import android.app.Activity;

final class ChallengeResultCallback implements ResultCallback {
	private final Activity activity;
	private GameHallServiceImpl gameHall;

	ChallengeResultCallback(GameHallServiceImpl gameHallServiceImpl, Activity act) {
		gameHall = gameHallServiceImpl;
		activity = act;
	}

	@Override
	public final void onResult(Object obj) {
		OperationRequest result = (OperationRequest) obj;
		DebugLog.log("应战结果: " + result + " reuslt.oweg=" + result.oweg + "; result.st=" + result.isSuccess());
		// handleAcceptResult checks isSuccess again, so its Toast branch is not taken on this
		// path.
		if (result.isSuccess()) {
			GameHallServiceImpl.handleAcceptResult(gameHall, activity, result, result.code);
		} else {
			GameHallServiceImpl.showMessage(gameHall, activity, "提示", "应战失败");
		}
	}
}
