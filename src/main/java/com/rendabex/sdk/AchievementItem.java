package com.rendabex.sdk;

import java.util.ArrayList;

/**
 * The achievement page data ("my record"): wins, losses, medals, rank and record lines rec1..N.
 */
public class AchievementItem extends BaseSubmitRequest {
	public String title;
	public int winCount;
	public int loseCount;
	public int goldCount;
	public String rank;
	public ArrayList records = new ArrayList();

	@Override
	protected void parseResponse() {
		super.parseResponse();
		title = ParseUtil.parseString(params.get("title"), "");
		winCount = ParseUtil.parseInt(params.get("win"), 0);
		loseCount = ParseUtil.parseInt(params.get("lose"), 0);
		goldCount = ParseUtil.parseInt(params.get("gold"), 0);
		rank = ParseUtil.parseString(params.get("rank"), "");
		for (int i = 1; params.containsKey("rec" + i); i++)
			records.add(params.get("rec" + i).toString());
	}

	@Override
	public String toString() {
		return body("getachievementv05", "");
	}
}
