package com.rendabex.sdk;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The achievement page data ("my record"): wins, losses, medals, rank and the battles played,
 * rec1..N, each with its bid and its line.
 */
public class AchievementItem extends BaseSubmitRequest {
	public String title;
	public int winCount;
	public int loseCount;
	public int goldCount;
	public String rank;
	public ArrayList records = new ArrayList();
	public ArrayList battleIds = new ArrayList();

	@Override
	protected void parseResponse() {
		super.parseResponse();
		title = ParseUtil.parseString(params.get("title"), "");
		winCount = ParseUtil.parseInt(params.get("win"), 0);
		loseCount = ParseUtil.parseInt(params.get("lose"), 0);
		goldCount = ParseUtil.parseInt(params.get("gold"), 0);
		rank = ParseUtil.parseString(params.get("rank"), "");
		for (int i = 1; params.get("rec" + i) instanceof HashMap; i++) {
			HashMap rec = (HashMap) params.get("rec" + i);
			records.add(ParseUtil.parseString(rec.get("text"), ""));
			battleIds.add(ParseUtil.parseString(rec.get("bid"), ""));
		}
	}

	@Override
	public String toString() {
		return body("getachievementv05", "");
	}
}
