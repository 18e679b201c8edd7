package com.rendabex.sdk;

import java.util.ArrayList;

/**
 * The news page data: title and the news lines news1..N.
 */
public class NewsItem extends BaseSubmitRequest {
	public String title;
	public ArrayList lines = new ArrayList();

	@Override
	protected void parseResponse() {
		super.parseResponse();
		title = ParseUtil.parseString(params.get("title"), "");
		for (int i = 1; params.containsKey("news" + i); i++)
			lines.add(params.get("news" + i).toString());
	}

	@Override
	public String toString() {
		return body("getnewsv05", "");
	}
}
