/*
 * Background task that asks the hall service for the command cost with command type 2 and count 1.
 */
package com.rendabex.sdk;

final class ChallengeTaskSupplier implements Task {
	private GameHallServiceImpl gameHall;

	ChallengeTaskSupplier(GameHallServiceImpl gameHall) {
		this.gameHall = gameHall;
	}

	@Override
	public final Object call() {
		return gameHall.requestChallengeStatus(2, 1);
	}
}
