/*
 * Background task for accepting a challenge. It holds the manager and the battle, room, server and
 * key values, and when called passes them all to GameHallServiceImpl.requestOperation, returning
 * that result unchanged.
 */
package com.rendabex.sdk;

final class AcceptChallengeTask implements Task {
	private final GameHallServiceImpl manager;
	private final String battleId;
	private final String roomId;
	private final String serverId;
	private final String key;

	AcceptChallengeTask(GameHallServiceImpl manager, String battleId, String roomId, String serverId, String key) {
		this.manager = manager;
		this.battleId = battleId;
		this.roomId = roomId;
		this.serverId = serverId;
		this.key = key;
	}

	@Override
	public final Object call() {
		return GameHallServiceImpl.requestOperation(manager, battleId, roomId, serverId, key);
	}
}
