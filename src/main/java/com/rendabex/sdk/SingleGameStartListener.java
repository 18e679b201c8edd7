/*
 * Serves as the game's end-of-game hook by passing the activity, score and tag, with the stored
 * manager, to GameHallServiceImpl.submitScore.
 */
package com.rendabex.sdk;

import android.app.Activity;

import com.norvavel.rendabex.apis.CpInvokeOnGameEnd;

final class SingleGameStartListener implements CpInvokeOnGameEnd {
	private final GameHallServiceImpl manager;

	SingleGameStartListener(GameHallServiceImpl manager) {
		this.manager = manager;
	}

	@Override
	public final void submitScore(Activity activity, int score, String tag) {
		GameHallServiceImpl.submitScore(manager, activity, score, tag);
	}
}
