package com.rendabex.sdk;

import android.app.Activity;

import java.util.List;

final class InitRetryAction implements SuccessCallback {
	private InitResultCallback parent;
	private final Activity activity;
	private final String title;
	private final List opponents;
	private final ChallengeListener listener;
	private final String challengeId;

	InitRetryAction(final InitResultCallback outer, final Activity activity, final String title, final List opponents,
	        final ChallengeListener listener, final String challengeId) {
		this.parent = outer;
		this.activity = activity;
		this.title = title;
		this.opponents = opponents;
		this.listener = listener;
		this.challengeId = challengeId;
	}

	@Override
	public final void retry() {
		GameHallServiceImpl.sendChallengeNotice(parent.manager, this.activity, this.title, this.opponents, this.listener, this.challengeId);
	}
}
