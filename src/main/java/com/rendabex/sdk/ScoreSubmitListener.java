package com.rendabex.sdk;

import android.app.Activity;

import com.norvavel.rendabex.apis.CpInvokeOnGameEnd;

final class ScoreSubmitListener implements CpInvokeOnGameEnd {
	GameHallServiceImpl manager;
	private final String battleId;
	private final Activity activity;

	ScoreSubmitListener(final GameHallServiceImpl manager, final String battleId, final Activity activity) {
		this.manager = manager;
		this.battleId = battleId;
		this.activity = activity;
	}

	@Override
	public final void submitScore(final Activity activity, final int score, final String tag) {
		// The result dialog uses the activity passed to submitScore, while failure notices use the
		// one captured at construction.
		this.manager.runTaskWithProgress(activity, "歇一歇，我们帮您传积分...", 
				new SubmitScoreTask(this, this.battleId, score, tag),
				new SubmitScoreCallback(this, score, activity, this.activity), false);
	}
}
