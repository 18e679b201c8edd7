package com.rendabex.sdk;

import com.norvavel.rendabex.apis.Apis;

final class SubmitScoreTask implements Task {
	private final String battleId;
	private final int score;
	private final String tag;

	SubmitScoreTask(final ScoreSubmitListener outer, final String battleId,
			final int score, final String tag) {
		this.battleId = battleId;
		this.score = score;
		this.tag = tag;
	}

	@Override
	public final Object call() {
		// The score is sent as its decimal string, so 120 becomes "120".
		return Apis.getInstance().getGamehallService()
				.createOrder(this.battleId, this.score + "", this.tag);
	}
}
