/*
 * Handles a click on the recharge row of the battle dialog by opening the game hall view for the
 * same battle and retry key, using the page's current game activity.
 */
package com.rendabex.sdk;

import android.view.View;

import com.norvavel.rendabex.apis.Apis;

final class BattleClickListener implements View.OnClickListener {
	private BattlePage page;
	private final BattleInfo battleInfo;
	private final String retryKey;

	BattleClickListener(BattlePage battlePage, BattleInfo battleInfo, String retryKey) {
		this.page = battlePage;
		this.battleInfo = battleInfo;
		this.retryKey = retryKey;
	}

	@Override
	public final void onClick(View view) {
		Apis.getInstance().getGamehallService().showView(page.game, battleInfo, retryKey);
	}
}
