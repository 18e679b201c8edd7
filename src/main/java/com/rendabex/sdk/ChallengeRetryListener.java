/*
 * Dialog button listener that closes the dialog and sends the challenge again through the hall's
 * sendChallenge. It reuses the activity, title, opponent list, listener and challenge id captured
 * when it was built.
 */
package com.rendabex.sdk;

import android.app.Activity;
import android.content.DialogInterface;

import java.util.List;

final class ChallengeRetryListener implements DialogInterface.OnClickListener {
	private final Activity activity;
	private final String title;
	private final List opponents;
	private final ChallengeListener listener;
	private final String challengeId;
	private GameHallServiceImpl gameHall;

	ChallengeRetryListener(GameHallServiceImpl gameHall, Activity activity, String title, List opponents, ChallengeListener listener, String challengeId) {
		this.gameHall = gameHall;

		this.activity = activity;
		this.title = title;
		this.opponents = opponents;
		this.listener = listener;
		this.challengeId = challengeId;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The dialog is cancelled first so it does not stay on screen under the progress dialog
		// that sendChallenge opens.
		dialog.cancel();
		GameHallServiceImpl.sendChallenge(gameHall, activity, title, opponents, listener, challengeId);
	}
}
