/*
 * Request for a list of battles. toString sends getbattlelistv05 with the type and from values,
 * and parseResponse fills title and battles from the answer. readBattles is static and works on
 * any params map.
 */
package com.rendabex.sdk;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A list of challenges (type 0: game group, 1: battle list), answered as battle1..N.
 */
public class BattleGroup extends BaseSubmitRequest {
	private final int type;
	private final String from;
	public String title;
	public ArrayList battles = new ArrayList();

	public BattleGroup(int type, String from) {
		this.type = type;
		this.from = from;
	}

	/** The battle* entries of an answer, in their number order. */
	static ArrayList readBattles(HashMap params) {
		ArrayList list = new ArrayList();
		// Stops at the first battleN that is missing or not nested: if battle1 and battle2 are
		// present and battle3 is absent, two items result even when battle4 exists.
		for (int i = 1; params.get("battle" + i) instanceof HashMap; i++) {
			HashMap fields = (HashMap) params.get("battle" + i);
			BattleInfo bi = new BattleInfo();
			bi.battleId = ParseUtil.parseString(fields.get("bid"), "");
			bi.roomId = ParseUtil.parseString(fields.get("room"), "");
			bi.serverId = ParseUtil.parseString(fields.get("server"), "");
			bi.title = ParseUtil.parseString(fields.get("title"), "");
			bi.description = ParseUtil.parseString(fields.get("desc"), "");
			// Each field falls back to the default given here, 0 for counts and empty for strings.
			bi.playerCount = ParseUtil.parseInt(fields.get("pc"), 0);
			bi.goldCount = ParseUtil.parseInt(fields.get("gold"), 0);
			list.add(bi);
		}
		return list;
	}

	@Override
	protected void parseResponse() {
		super.parseResponse();
		// title is cast directly instead of going through ParseUtil, so it is null when the answer
		// has no title.
		title = (String) params.get("title");
		battles = readBattles(params);
	}

	@Override
	public String toString() {
		return body("getbattlelistv05", "<t>" + type + "</t><from>" + from + "</from>");
	}
}
