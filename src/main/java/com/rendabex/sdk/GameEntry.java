/*
 * One class serves as the getgamelistv05 request and as each entry of its answer: parseResponse
 * reads game1, game2 and on, building a GameEntry with the same type and page from each map, and
 * missing fields become "".
 */
package com.rendabex.sdk;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The more-games page data: games is a list of GameEntry (game1..N with name, desc, url, icon).
 */
public class GameEntry extends BaseSubmitRequest {
	private final int type;
	private final int page;
	public String name;
	public String description;
	public String url;
	public String icon;
	public ArrayList games = new ArrayList();

	public GameEntry(int type, int page) {
		this.type = type;
		this.page = page;
	}

	@Override
	protected void parseResponse() {
		super.parseResponse();
		// Reading stops at the first missing or non-map key: with game1 and game3 present, only
		// game1 is read.
		for (int i = 1; params.get("game" + i) instanceof HashMap; i++) {
			HashMap fields = (HashMap) params.get("game" + i);
			GameEntry entry = new GameEntry(type, page);
			entry.name = ParseUtil.parseString(fields.get("name"), "");
			entry.description = ParseUtil.parseString(fields.get("desc"), "");
			entry.url = ParseUtil.parseString(fields.get("url"), "");
			entry.icon = ParseUtil.parseString(fields.get("icon"), "");
			games.add(entry);
		}
	}

	@Override
	public String toString() {
		return body("getgamelistv05", "<t>" + type + "</t><page>" + page + "</page>");
	}
}
