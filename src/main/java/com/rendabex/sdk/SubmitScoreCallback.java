package com.rendabex.sdk;

import android.app.Activity;
import android.app.AlertDialog;

final class SubmitScoreCallback implements ResultCallback {
	final ScoreSubmitListener parent;
	private final int score;
	private final Activity activity;
	private final Activity errorActivity;

	SubmitScoreCallback(final ScoreSubmitListener outer, final int score, final Activity activity,
	        final Activity errorActivity) {
		this.parent = outer;
		this.score = score;
		this.activity = activity;
		this.errorActivity = errorActivity;
	}

	@Override
	public final void onResult(final Object result) {
		final SubmitBattleScoreRequest request = (SubmitBattleScoreRequest) result;
		if (request.isSuccess()) {
			final StringBuilder sb = new StringBuilder();
			sb.append("你的得分: ").append(this.score + "\n\n")
					.append("\"我的战功\"可查看战书结果.").append("\n\n")
					.append("对于你来说, 他们都弱爆了!");
			final AlertDialog dialog = new AlertDialog.Builder(this.activity).
					setTitle("挑战成功").
					setMessage(sb.toString()).create();
			dialog.setButton("继续", new ContinueHomeClickListener(this, this.activity));
			dialog.setButton2("分享", new ShareClickListener(this, this.activity));
			// Not cancelable, so the player must pick continue or share. Each opens the game with
			// its own openType.
			dialog.setCancelable(false);
			dialog.show();
		} else {
			// Failures are shown on the error activity, not the one used for the success dialog.
			GameHallServiceImpl.showMessage(this.parent.manager, this.errorActivity, "提示",
					"上传积分失败, 请检查网络功能是否开启, 然后重新进入游戏..");
		}
	}
}
