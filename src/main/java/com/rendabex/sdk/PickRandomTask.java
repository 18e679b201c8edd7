package com.rendabex.sdk;

import java.util.List;

final class PickRandomTask implements Task {
	private GameHallServiceImpl manager;
	private final List opponents;

	PickRandomTask(final GameHallServiceImpl manager, final List opponents) {
		this.manager = manager;
		
		this.opponents = opponents;
	}

	@Override
	public final Object call() {
		// Passes 1 and the list size; an empty list passes 0.
		return this.manager.requestChallengeStatus(1, this.opponents.size());
	}
}
