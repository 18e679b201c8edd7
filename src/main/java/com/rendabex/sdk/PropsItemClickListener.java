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
	private final List items;
	private final ChallengeListener board;
	private final String tag;

	PropsItemClickListener(final GameHallServiceImpl manager, final Activity activity,
			final String title, final List items, final ChallengeListener board, final String s4) {
		this.manager = manager;
		this.activity = activity;
		this.title = title;
		this.items = items;
		this.board = board;
		this.tag = s4;
	}

	@Override
	public final void onClick(final View v) {
		GameHallServiceImpl.sendChallenge(this.manager, this.activity, this.title, this.items, this.board, this.tag);
	}
}
