/*
 * Shows a NewsItem on a single shared page, rebuilt on each call: a bold title, then one text row
 * per news line.
 */
package com.rendabex.sdk;

import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import com.norvavel.rendabex.RendaBex;

/**
 * A news notice: its title and lines.
 */
public final class NewsPage extends BasePage {
	private static NewsPage instance = new NewsPage();

	private NewsPage() {
	}

	public static synchronized NewsPage getInstance(RendaBex game, ViewFlipper flipper) {
		instance.game = game;
		instance.flipper = flipper;
		return instance;
	}

	@Override
	public final BasePage getPage() {
		return instance;
	}

	@Override
	public final String getPageId() {
		return "";
	}

	public final void showNews(NewsItem item) {
		clearPage();
		LinearLayout body = createContent("公告");
		addText(body, item.title).getPaint().setFakeBoldText(true);
		for (int i = 0; i < item.lines.size(); i++) {
			// NewsItem adds each line as a String, so this cast holds.
			addText(body, (String) item.lines.get(i));
		}
	}
}
