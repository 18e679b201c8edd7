/*
 * Page p02 showing one BattleGroup: a title bar, a header line with the group title, and a list
 * whose rows come from a BattleListAdapter bound to the BattleListPage singleton. showGameGroup
 * first stores flag in BattleListPage.sourceTag, then adds the layout to the flipper and moves to
 * it.
 */
package com.rendabex.sdk;

import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.norvavel.rendabex.RendaBex;

/**
 * p02: a group of battles, rows as on BattleListPage (text opens the detail, button the 应战 dialog).
 */
public final class GameGroupPage extends BasePage {
	private static GameGroupPage instance = new GameGroupPage();

	private GameGroupPage() {
	}

	public static synchronized GameGroupPage getInstance(RendaBex game, ViewFlipper flipper) {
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
		return "p02";
	}

	public static String defaultTab() {
		return "c07";
	}

	public final void showGameGroup(BattleGroup group, String flag) {
		// Set before the adapter is built, so the rows acting through BattleListPage see this
		// group's flag.
		BattleListPage.sourceTag = flag;
		clearPage();
		LinearLayout layout = createLayout(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.VERTICAL);
		layout.addView(createTitleView("一起玩"));
		TextView middle = new TextView(game);
		middle.setBackgroundResource(DisplayHelper.layoutBgHeadId);
		middle.setTextColor(0xFFFFFFFF);
		// A null title shows an empty header rather than the text "null".
		middle.setText(group.title != null ? group.title : "");
		ListView list = createListView();
		list.setAdapter(new BattleListAdapter(BattleListPage.getInstance(game, flipper), group.battles));
		layout.addView(middle);
		// Weight 1 lets the list take the height left under the header.
		layout.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		flipper.addView(layout);
		flipper.showNext();
	}
}
