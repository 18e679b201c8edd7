/*
 * Draws a LotteryItem on a single shared page. Each show clears the page and rebuilds it: a bold
 * title, the draw time, one row per prize and the link as plain text.
 */
package com.rendabex.sdk;

import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import com.norvavel.rendabex.RendaBex;

/**
 * p04: the lottery prizes, the draw time and the link.
 */
public final class LotteryPage extends BasePage {
	private static LotteryPage instance = new LotteryPage();

	private LotteryPage() {
	}

	/**
	 * Rebinds the one instance to the current game and flipper and returns it, so the page always
	 * draws into the latest activity.
	 */
	public static synchronized LotteryPage getInstance(RendaBex game, ViewFlipper flipper) {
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
		return "p04";
	}

	public final void showLottery(LotteryItem item) {
		clearPage();
		LinearLayout body = createContent("幸运抽奖");
		addText(body, item.title).getPaint().setFakeBoldText(true);
		addText(body, "开奖时间: " + item.pzTime);
		for (int i = 0; i < item.prizes.size(); i++) {
			// Each prize row shows the prize's toString text, with the prize icon on its left.
			addText(body, item.prizes.get(i).toString()).setCompoundDrawablesWithIntrinsicBounds(DisplayHelper.prizesIconDrawable, null, null, null);
		}
		addText(body, item.url);
	}
}
