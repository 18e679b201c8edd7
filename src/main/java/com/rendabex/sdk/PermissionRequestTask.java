package com.rendabex.sdk;

import android.app.Activity;

import java.util.List;

final class PermissionRequestTask implements Task {
	private GameHallServiceImpl manager;
	private final List opponents;
	private final String title;
	private final Activity activity;
	private final String challengeId;

	PermissionRequestTask(final GameHallServiceImpl manager, final List opponents, final String title, final Activity activity,
			final String challengeId) {
		this.manager = manager;
		this.opponents = opponents;
		this.title = title;
		this.activity = activity;
		this.challengeId = challengeId;
	}

	@Override
	public final Object call() {
		// The list becomes a String array. A non-String element makes toArray throw
		// ArrayStoreException.
		return GameHallServiceImpl.requestChallengeResult(this.manager, (String[]) this.opponents.toArray(new String[0]),
				this.title, this.activity, this.challengeId);
	}
}
