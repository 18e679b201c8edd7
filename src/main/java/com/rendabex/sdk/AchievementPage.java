/*
 * Singleton page p10 that renders an AchievementItem as a bold title, a win/loss/rank line, the
 * medal count, one clickable row per record and an exchange button. getInstance rebinds the shared
 * instance to the current game and flipper, so it must be called before showAchievement. onClick
 * tells clicks apart by tag: the exchange button carries the page itself, while record rows carry
 * their battle id string. onHide writes the refreshed medal count into both item and goldView, so
 * showAchievement must have run before the page is hidden.
 */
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
public final class AchievementPage extends BasePage implements View.OnClickListener, PageHandler {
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
	private TextView goldView;

	public final void showAchievement(AchievementItem item) {
		this.item = item;
		clearPage();
		LinearLayout body = createContent("我的战功");
		RendaBex.getCurrentPage().handler = this;
		addText(body, item.title).getPaint().setFakeBoldText(true);
		addText(body, "胜: " + item.winCount + "  负: " + item.loseCount + "  排名: " + item.rank);
		goldView = addText(body, "金牌: " + item.goldCount);
		for (int i = 0; i < item.records.size(); i++) {
			TextView row = addText(body, (String) item.records.get(i));
			// AchievementItem fills records and battleIds together in the same loop, so index i of
			// one always matches index i of the other.
			row.setTag(item.battleIds.get(i));
			row.setOnClickListener(this);
		}
		// Tagging the button with the page itself is what lets onClick tell it apart from a record
		// row, whose tag is a String.
		addButton(body, "金牌兑换", this).setTag(this);
	}

	/** Back from the exchange: the medals may have been spent, so they are read again. */
	@Override
	public void onHide() {
		runTask(null, new Task() {
			public Object call() {
				return Apis.getInstance().getGamehallService().queryRank();
			}
		}, new ResultCallback() {
			public void onResult(Object result) {
				// A null or failed answer leaves the old count on screen.
				if (result != null && ((AchievementItem) result).isSuccess()) {
					item.goldCount = ((AchievementItem) result).goldCount;
					goldView.setText("金牌: " + item.goldCount);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		if (v.getTag() == this) {
			UserRef ref = new UserRef();
			ref.userId = Apis.getInstance().getUserService().getUid();
			// The exchange range runs from 1 up to the medals held; with 5 medals the user may
			// exchange 1 to 5.
			ref.minAmount = 1;
			ref.maxAmount = item.goldCount;
			showPage(ParentPage.class, true, ref);
		} else {// the battle as the server has it
			final String bid = (String) v.getTag();
			runTask("正在加载...", new Task() {
				public Object call() {
					// The loaded battle is handed to PageResultCallback, which opens
					// BattleResultPage with it.
					return Apis.getInstance().getGamehallService().getExtra(bid);
				}
			}, new PageResultCallback(game, BattleResultPage.class));
		}
	}
}
