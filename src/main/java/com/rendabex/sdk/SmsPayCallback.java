package com.rendabex.sdk;

import android.app.Activity;

import com.norvavel.rendabex.apis.OnPayFinish;

/** payUI failure: the host learns that the payment did not go through. */
public final class SmsPayCallback implements DismissCallback {
	private final OnPayFinish finish;
	private final Activity activity;

	public SmsPayCallback(OnPayFinish finish, Activity activity) {
		this.finish = finish;
		this.activity = activity;
	}

	@Override
	public final void onDismiss() {
		if (finish != null) {
			finish.onPayFinish(false);
		}
	}
}
