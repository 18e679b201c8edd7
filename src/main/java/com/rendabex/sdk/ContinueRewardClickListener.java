/*
 * Handles 继续 on the reward dialog. It dismisses that dialog and opens the battle notice in the
 * game hall with the battle, room and server ids and the retry key.
 */
package com.rendabex.sdk;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.norvavel.rendabex.apis.Apis;

final class ContinueRewardClickListener implements android.content.DialogInterface.OnClickListener {
	private RewardCallback parent;
	private final AlertDialog alert;
	private final BattleInfo battle;
	private final String retryKey;

	ContinueRewardClickListener(RewardCallback rewardCallback, AlertDialog alert, BattleInfo battleInfo, String retryKey) {
		this.parent = rewardCallback;
		this.alert = alert;
		this.battle = battleInfo;
		this.retryKey = retryKey;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		alert.dismiss();

		// The activity is reached through RewardCallback, then BattleCallback, then BattlePage, so
		// it is whatever game the shared page holds at click time.
		Apis.getInstance().getGamehallService().showNotice(parent.parent.page.game, battle.battleId, battle.roomId, battle.serverId, retryKey);

	}

}
