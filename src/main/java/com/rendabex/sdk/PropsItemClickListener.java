package com.rendabex.sdk;

import android.app.Activity;
import android.view.View;

import java.util.List;

/**
 * The SMS payment row of the challenge dialog: it sends the challenge with the values captured at
 * creation, so the server cost check decides the SMS recharge. The list is held by reference.
 */
final class PropsItemClickListener implements View.OnClickListener {
	private GameHallServiceImpl manager;
	private final Activity activity;
	private final String title;
	private final List opponents;
	private final ChallengeListener listener;
	private final String challengeId;

	PropsItemClickListener(final GameHallServiceImpl manager, final Activity activity,
			final String title, final List opponents, final ChallengeListener listener, final String challengeId) {
		this.manager = manager;
		this.activity = activity;
		this.title = title;
		this.opponents = opponents;
		this.listener = listener;
		this.challengeId = challengeId;
	}

	@Override
	public final void onClick(final View v) {
		GameHallServiceImpl.sendChallenge(this.manager, this.activity, this.title, this.opponents, this.listener, this.challengeId);
	}
}
