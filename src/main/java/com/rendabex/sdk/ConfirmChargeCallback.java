package com.rendabex.sdk;

import android.app.Activity;
import android.widget.Toast;

/**
 * Handles the confirmed charge result. True runs the success callback; false shows a toast and
 * runs the dismiss callback.
 */
final class ConfirmChargeCallback implements ResultCallback {
	private final SuccessCallback successCallback;
	private final Activity activity;
	private final DismissCallback failureCallback;

	ConfirmChargeCallback(final ConfirmChargeListener outer, final SuccessCallback successCallback, final Activity activity, final DismissCallback failureCallback) {
		this.successCallback = successCallback;
		this.activity = activity;
		this.failureCallback = failureCallback;
	}

	@Override
	public final void onResult(final Object obj) {
		// The result must be a Boolean, since a null result throws on unboxing. Null callbacks are
		// skipped.
		if ((boolean) obj) {
			if (this.successCallback != null) {
				this.successCallback.retry();
			}
		} else {
			Toast.makeText(this.activity, "短信计费未完成, 无法进行PK游戏...", Toast.LENGTH_SHORT).show();
			if (this.failureCallback != null) {
				this.failureCallback.onDismiss();
			}
		}
	}
}
