package com.rendabex.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

/**
 * The single game's score upload: on success the result dialog, which opens the top board after
 * two seconds, and a coupon won is kept in the SDK's prefs ("coupons", comma separated) for the
 * coupon page; on failure an offer to upload again.
 */
final class ScoreUploadCallback implements ResultCallback, DialogInterface.OnClickListener {
	private final GameHallServiceImpl manager;
	private final Activity activity;
	private final int score;
	private final String tag;

	ScoreUploadCallback(GameHallServiceImpl manager, Activity activity, int score, String tag) {
		this.manager = manager;
		this.activity = activity;
		this.score = score;
		this.tag = tag;
	}

	static void showResult(GameHallServiceImpl manager, Activity activity, SubmitSingleScoreRequest req) {
		if (req.couponId.length() > 0) {
			SharedPreferences prefs = activity.getSharedPreferences("rendabex", Context.MODE_PRIVATE);
			String kept = prefs.getString("coupons", "");
			prefs.edit().putString("coupons", kept.length() > 0 ? kept + "," + req.couponId : req.couponId).commit();
		}
		AlertDialog dialog = new AlertDialog.Builder(activity).setTitle("积分上传成功")
				.setMessage("你的得分: " + req.score + (req.couponId.length() > 0 ? "\n\n获得优惠券: " + req.couponId : "")).create();
		dialog.show();
		manager.runDialogTask(activity, true, dialog);
	}

	@Override
	public final void onResult(Object result) {
		SubmitSingleScoreRequest req = (SubmitSingleScoreRequest) result;
		if (req != null && req.isSuccess()) {
			showResult(manager, activity, req);
		} else {
			AlertDialog dialog = new AlertDialog.Builder(activity).setTitle("提示").setMessage("上传积分失败, 是否重新上传?").create();
			dialog.setButton("返回", new CancelDialogListener(manager));
			dialog.setButton2("重新上传", this);
			dialog.show();
		}
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		GameHallServiceImpl.resubmitScore(manager, activity, score, tag);
	}
}
