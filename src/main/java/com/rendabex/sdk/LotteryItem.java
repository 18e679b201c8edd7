/*
 * Requests the lottery data for one card type with getlotteryv05, then fills the public title,
 * draw time, link and prize list that LotteryPage reads.
 */
package com.rendabex.sdk;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The lottery page data: title, draw time, link and the prizes (li1..N with pzname, pznum).
 */
public class LotteryItem extends BaseSubmitRequest {
	private final String cardType;
	public String title;
	public String pzTime;
	public String url;
	public ArrayList prizes = new ArrayList();

	public LotteryItem(String cardType) {
		this.cardType = cardType;
	}

	@Override
	protected void parseResponse() {
		super.parseResponse();
		title = ParseUtil.parseString(params.get("title"), "");
		pzTime = ParseUtil.parseString(params.get("pztime"), "");
		url = ParseUtil.parseString(params.get("url"), "");
		// Reads li1, li2 and so on in order and stops at the first index that is missing or not a
		// map, so an answer with li1 and li3 but no li2 yields one prize.
		for (int i = 1; params.get("li" + i) instanceof HashMap; i++) {
			HashMap map = (HashMap) params.get("li" + i);
			PrizeItem item = new PrizeItem(null);
			item.name = ParseUtil.parseString(map.get("pzname"), "");
			// A missing or non-numeric pznum gives a count of 0.
			item.count = ParseUtil.parseInt(map.get("pznum"), 0);
			prizes.add(item);
		}
	}

	@Override
	public String toString() {
		return body("getlotteryv05", "<cardtype>" + cardType + "</cardtype>");
	}
}
