package com.rendabex.sdk;

import android.app.Activity;
import android.content.Context;

import com.norvavel.rendabex.apis.Apis;
import com.norvavel.rendabex.apis.OnPayFinish;

/** payUI success: adds the messages sent to the day's count (MMdd*100 + n), then tells the host. */
public final class PaySmsSendListener implements SuccessCallback {
	private final Activity activity;
	private final int count;
	private final int code;
	private final OnPayFinish finish;

	public PaySmsSendListener(Activity activity, int count, int code, OnPayFinish finish) {
		this.activity = activity;
		this.count = count;
		this.code = code;
		this.finish = finish;
	}

	@Override
	public final void retry() {
		activity.getSharedPreferences(Apis.PAY_SMS_COUNT, Context.MODE_PRIVATE).edit().putInt(Apis.PAY_SMS_COUNT, count + code).commit();
		if (finish != null) {
			finish.onPayFinish(true);
		}
	}
}
