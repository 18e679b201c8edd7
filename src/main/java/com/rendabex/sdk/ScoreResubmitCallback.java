/*
 * Handles a resubmitted score. Success shows the same result dialog as the first upload. Any
 * failure, a null result included, ends with a message and no further retry offer.
 */
package com.rendabex.sdk;

import android.app.Activity;

final class ScoreResubmitCallback implements ResultCallback {
	private final GameHallServiceImpl manager;
	private final Activity activity;

	ScoreResubmitCallback(GameHallServiceImpl manager, Activity activity) {
		this.manager = manager;
		this.activity = activity;
	}

	@Override
	public final void onResult(Object result) {
		SubmitSingleScoreRequest req = (SubmitSingleScoreRequest) result;
		if (req != null && req.isSuccess()) {
			ScoreUploadCallback.showResult(manager, activity, req);
		} else {
			GameHallServiceImpl.showMessage(manager, activity, "提示", "上传积分失败, 请检查网络功能是否开启, 然后重新进入游戏..");
		}
	}
}
