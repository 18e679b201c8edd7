package com.rendabex.sdk;

import com.norvavel.rendabex.apis.Apis;

final class SubmitScoreTask implements Task {
	private final String openId;
	private final int score;
	private final String tag;

	SubmitScoreTask(final ScoreSubmitListener outer, final String openId,
			final int score, final String tag) {
		this.openId = openId;
		this.score = score;
		this.tag = tag;
	}

	@Override
	public final Object call() {
		// The score is sent as its decimal string, so 120 becomes "120".
		return Apis.getInstance().getGamehallService()
				.createOrder(this.openId, this.score + "", this.tag);
	}
}
