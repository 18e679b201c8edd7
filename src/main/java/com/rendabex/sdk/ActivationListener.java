package com.rendabex.sdk;

import android.app.Activity;
import android.content.Context;

/** The activation SMS went out after the user confirmed: the game is activated and starts. */
final class ActivationListener implements SuccessCallback {
	private final GameHallServiceImpl manager;
	private final Activity activity;

	ActivationListener(GameHallServiceImpl manager, Activity activity) {
		this.manager = manager;
		this.activity = activity;
	}

	@Override
	public final void retry() {
		manager.context.getSharedPreferences("rendabex", Context.MODE_PRIVATE).edit().putBoolean("activited", true).commit();
		GameHallServiceImpl.startGame(manager, activity);
	}
}
