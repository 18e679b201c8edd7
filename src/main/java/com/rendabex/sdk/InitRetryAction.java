package com.rendabex.sdk;

import android.app.Activity;

import java.util.List;

final class InitRetryAction implements SuccessCallback {
	private InitResultCallback parent;
	private final Activity activity;
	private final String gameName;
	private final List list;
	private final ChallengeListener board;
	private final String tag;

	InitRetryAction(final InitResultCallback outer, final Activity activity, final String s3, final List s4,
	        final ChallengeListener board, final String s5) {
		this.parent = outer;
		this.activity = activity;
		this.gameName = s3;
		this.list = s4;
		this.board = board;
		this.tag = s5;
	}

	@Override
	public final void retry() {
		GameHallServiceImpl.sendChallengeNotice(parent.manager, this.activity, this.gameName, this.list, this.board, this.tag);
	}
}
