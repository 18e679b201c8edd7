/*
 * Handles the battle dialog's 继续 button. It cancels the dialog first, then opens the game hall
 * view for the battle and retry key on the page's current game activity.
 */
package com.rendabex.sdk;

import android.content.DialogInterface;

import com.norvavel.rendabex.apis.Apis;

final class ContinueClickListener implements android.content.DialogInterface.OnClickListener {
	private BattlePage page;
	private final BattleInfo battleInfo;
	private final String retryKey;

	ContinueClickListener(BattlePage battlePage, BattleInfo battleInfo, String retryKey) {
		this.page = battlePage;
		this.battleInfo = battleInfo;
		this.retryKey = retryKey;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		Apis.getInstance().getGamehallService().showView(page.game, battleInfo, retryKey);
	}
}
