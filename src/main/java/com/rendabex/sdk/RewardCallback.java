/*
 * Shows the reward dialog once ResultFetcher finishes. A null result shows nothing. Otherwise an
 * AlertDialog gives the bean amount, and its 继续 button opens the battle notice.
 */
package com.rendabex.sdk;

import android.app.Activity;
import android.app.AlertDialog;

final class RewardCallback implements ResultCallback {
	final BattleCallback parent;

	private final Activity activity;
	private final BattleInfo battleInfo;
	private final String retryKey;

	RewardCallback(BattleCallback battleCallback, Activity activity, BattleInfo battleInfo, String retryKey) {
		this.parent = battleCallback;
		this.activity = activity;
		this.battleInfo = battleInfo;
		this.retryKey = retryKey;
	}

	@Override
	public final void onResult(Object data) {
		RewardResult result = (RewardResult) data;
		if (result != null) {
			AlertDialog alert = new AlertDialog.Builder(activity).create();
			alert.setTitle("获豆成功");
			alert.setMessage(result.amount + "豆到手, PK向前冲! ");
			alert.setButton("继续", new ContinueRewardClickListener(this, alert, battleInfo, retryKey));
			// Every key is consumed, so Back cannot close the dialog and 继续 is the way on.
			alert.setOnKeyListener(new ConsumeKeyListener(this));

			alert.show();
		}
	}

}
