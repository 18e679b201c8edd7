/*
 * Acts as its own advert listener, task callback and dialog listener, so the advert answer, the
 * fetched reward and the final button click all pass through this one object. The constructor
 * keeps everything sendChallenge needs later. onResult(Object) opens the reward dialog only when a
 * RewardResult came back.
 */
package com.rendabex.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import java.util.List;

/**
 * The p12 advert in the 下战书 dialog, like BattleCallback: result 1 saves the answer, result 2
 * claims the beans, shows them, and 继续 sends the challenge.
 */
final class AdBannerListener extends AdListener implements ResultCallback, DialogInterface.OnClickListener {
	private final GameHallServiceImpl manager;
	private final AdvertItem item;
	private final Activity activity;
	private final String title;
	private final List opponents;
	private final ChallengeListener listener;
	private final String challengeId;

	AdBannerListener(GameHallServiceImpl manager, AdvertItem item, Activity activity, String title, List opponents,
			ChallengeListener listener, String challengeId) {
		this.manager = manager;
		this.item = item;
		this.activity = activity;
		this.title = title;
		this.opponents = opponents;
		this.listener = listener;
		this.challengeId = challengeId;
	}

	@Override
	public final void onResult(String result, String answer) {
		// With no advert item the answer is dropped, but the result is still acted on below.
		if (item != null) {
			item.answer = answer;
		}
		if ("1".equals(result)) {
			new UserSaveThread(this, item).start();
		} else if ("2".equals(result)) {
			// The fetched reward comes back to onResult(Object) below, because this object is
			// passed as the callback.
			manager.runTaskWithProgress(activity, "1个豆, 2个豆, 好多豆", new ResultFetcher(this, item), this, false);
		}
	}

	@Override
	public final void onResult(Object obj) {
		RewardResult result = (RewardResult) obj;
		// With a null reward no dialog opens, so the challenge is not sent from this path.
		if (result != null) {
			AlertDialog alert = new AlertDialog.Builder(activity).create();
			alert.setTitle("获豆成功");
			alert.setMessage(result.amount + "豆到手, PK向前冲! ");
			alert.setButton("继续", this);
			alert.show();
		}
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The dialog is closed before sending, and sendChallenge gets the values saved at
		// construction.
		dialog.dismiss();
		GameHallServiceImpl.sendChallenge(manager, activity, title, opponents, listener, challengeId);
	}
}
