package com.rendabex.sdk;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.norvavel.rendabex.RendaBex;
import com.norvavel.rendabex.apis.Apis;

/**
 * p10, my record: wins, medals and the finished battles; a record opens its result, 金牌兑换 the exchange.
 */
public final class AchievementPage extends BasePage implements View.OnClickListener {
	private static AchievementPage instance = new AchievementPage();

	private AchievementPage() {
	}

	public static synchronized AchievementPage getInstance(RendaBex game, ViewFlipper flipper) {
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
		return "p10";
	}

	private AchievementItem item;

	public final void showAchievement(AchievementItem item) {
		this.item = item;
		clearPage();
		LinearLayout body = createContent("我的战功");
		addText(body, item.title).getPaint().setFakeBoldText(true);
		addText(body, "胜: " + item.winCount + "  负: " + item.loseCount + "  排名: " + item.rank);
		addText(body, "金牌: " + item.goldCount);
		for (int i = 0; i < item.records.size(); i++) {
			addText(body, (String) item.records.get(i)).setOnClickListener(this);
		}
		addButton(body, "金牌兑换", this).setTag(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getTag() == this) {
			UserRef ref = new UserRef();
			ref.userId = Apis.getInstance().getUserService().getUid();
			ref.minAmount = 1;
			ref.maxAmount = item.goldCount;
			showPage(ParentPage.class, true, ref);
		} else {
			BattleInfo bi = new BattleInfo();
			bi.title = item.title;
			bi.description = ((TextView) v).getText().toString();
			showPage(BattleResultPage.class, true, bi);
		}
	}
}
