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
	public final void onResult(Object result) {
		OperationRequest result2 = (OperationRequest) result;
		DebugLog.log("应战结果: " + result2 + " reuslt.oweg=" + result2.oweg + "; result.st=" + result2.isSuccess());
		if (result2.isSuccess()) {
			GameHallServiceImpl.handleAcceptResult(gameHall, activity, result2, result2.code);
		} else {
			GameHallServiceImpl.showMessage(gameHall, activity, "提示", "应战失败");
		}
	}
}
