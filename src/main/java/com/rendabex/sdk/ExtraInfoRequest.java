/*
 * Request for one battle by id: toString builds the getbattlev05 body with the id in a bid
 * element, and parseResponse replaces items with what BattleGroup.readBattles reads from the
 * answer.
 */
package com.rendabex.sdk;

import java.util.ArrayList;

/**
 * The details of one challenge (battle1 of the answer).
 */
public class ExtraInfoRequest extends BaseSubmitRequest {
	private final String battleId;
	public ArrayList items = new ArrayList();

	public ExtraInfoRequest(String battleId) {
		this.battleId = battleId;
	}

	@Override
	protected void parseResponse() {
		super.parseResponse();
		items = BattleGroup.readBattles(params);
	}

	@Override
	public String toString() {
		return body("getbattlev05", "<bid>" + battleId + "</bid>");
	}
}
