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
		for (int i = 1; params.get("game" + i) instanceof HashMap; i++) {
			HashMap m = (HashMap) params.get("game" + i);
			GameEntry g = new GameEntry(type, page);
			g.name = ParseUtil.parseString(m.get("name"), "");
			g.description = ParseUtil.parseString(m.get("desc"), "");
			g.url = ParseUtil.parseString(m.get("url"), "");
			g.icon = ParseUtil.parseString(m.get("icon"), "");
			games.add(g);
		}
	}

	@Override
	public String toString() {
		return body("getgamelistv05", "<t>" + type + "</t><page>" + page + "</page>");
	}
}
