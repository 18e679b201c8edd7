package com.rendabex.sdk;

final class ChallengeTaskSupplier implements Task {
	private GameHallServiceImpl gameHall;

	ChallengeTaskSupplier(GameHallServiceImpl gh) {
		gameHall = gh;
	}

	@Override
	public final Object call() {
		return gameHall.requestChallengeStatus(2, 1);
	}
}
