/*
 * Sends acceptbattlev05 and, once the answer is parsed, exposes the answer's code and the owed
 * count.
 */
package com.rendabex.sdk;

/**
 * Accepts a challenge: battle id, room, server and where the player came from.
 */
public class OperationRequest extends BaseSubmitRequest {
	private final String battleId;
	private final String roomId;
	private final String serverId;
	private final String from;
	public String code;
	public int oweg;

	public OperationRequest(String battleId, String roomId, String serverId, String from) {
		this.battleId = battleId;
		this.roomId = roomId;
		this.serverId = serverId;
		this.from = from;
	}

	@Override
	protected void parseResponse() {
		super.parseResponse();
		// A missing code becomes the empty string.
		code = ParseUtil.parseString(params.get("code"), "");
		// oweg copies the inherited owedCount after super.parseResponse has run.
		oweg = owedCount;
	}

	@Override
	public String toString() {
		return body("acceptbattlev05", "<bid>" + battleId + "</bid><room>" + roomId + "</room><server>" + serverId + "</server><from>"
				+ from + "</from>");
	}
}
