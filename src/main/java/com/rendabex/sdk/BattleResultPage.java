/*
 * Singleton page p99 that lists one BattleInfo's title, description, player count and medal count,
 * with a share button. getInstance rebinds game and flipper, and showBattleResult keeps the info
 * so that onClick can build a ShareInfo from it and open SharePage with a back-stack entry.
 */
package com.rendabex.sdk;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import com.norvavel.rendabex.RendaBex;

/**
 * The result of one finished battle; 分享 opens the share page. Back from here goes home.
 */
public final class BattleResultPage extends BasePage implements View.OnClickListener {
	private static BattleResultPage instance = new BattleResultPage();

	private BattleResultPage() {
	}

	public static synchronized BattleResultPage getInstance(RendaBex game, ViewFlipper flipper) {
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
		return "p99";
	}

	private BattleInfo info;

	public final void showBattleResult(BattleInfo info) {
		this.info = info;
		clearPage();
		LinearLayout body = createContent("战书结果");
		addText(body, info.title).getPaint().setFakeBoldText(true);
		addText(body, info.description);
		addText(body, "玩家: " + info.playerCount + "  金牌: " + info.goldCount);
		addButton(body, "分享", this);
	}

	@Override
	public void onClick(View v) {
		ShareInfo share = new ShareInfo();
		// Title and description joined by one space; for example, "A" and "B" give "A B".
		share.title = info.title + " " + info.description;
		showPage(SharePage.class, true, share);
	}
}
