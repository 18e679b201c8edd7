/*
 * Singleton page showing one player's name, rank and total score as a single row; the row carries
 * the FriendInfo as its tag, so a click hands that same object to FriendListPage.loadPlayer.
 */
package com.rendabex.sdk;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.norvavel.rendabex.RendaBex;

/**
 * A player's rank and scores; the row opens the player.
 */
public final class FriendRankPage extends BasePage implements View.OnClickListener {
	private static FriendRankPage instance = new FriendRankPage();

	private FriendRankPage() {
	}

	public static synchronized FriendRankPage getInstance(RendaBex game, ViewFlipper flipper) {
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

	public final void showFriendRank(FriendInfo user) {
		clearPage();
		LinearLayout body = createContent("我的排名");
		TextView row = addText(body, user.name + "\n等级: " + user.rank + "\n总积分: " + user.score);// the profile (Apis.MYSELF) has no board levelscore
		row.setCompoundDrawablesWithIntrinsicBounds(DisplayHelper.scoreIconDrawable, null, null, null);
		// The tag is the only way onClick gets the player back, since the page keeps no field for
		// it.
		row.setTag(user);
		row.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The row is the only view with this listener, so the tag cast holds.
		FriendListPage.getInstance(game, flipper).loadPlayer((FriendInfo) v.getTag());
	}
}
