package com.rendabex.sdk;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Positive button of the charge confirmation dialog. The SMS task runs only after this click.
 */
final class ConfirmChargeListener implements DialogInterface.OnClickListener {
	
	GameHallServiceImpl manager;

	private final Activity activity;
	private final String message;
	private final int count;
	private final int type;
	private final String pageId;
	private final boolean result;
	private final SuccessCallback successCallback;
	private final DismissCallback failureCallback;

	ConfirmChargeListener(final GameHallServiceImpl manager, final Activity activity,
			final String message, final int count, final int type, final String pageId,
			final boolean result, final SuccessCallback successCallback, final DismissCallback failureCallback) {
		this.manager = manager;
		this.activity = activity;
		this.message = message;
		this.count = count;
		this.type = type;
		this.pageId = pageId;
		this.result = result;
		this.successCallback = successCallback;
		this.failureCallback = failureCallback;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		dialog.cancel();
		// When the SIM check fails, nothing is sent and neither callback runs.
		if (PhoneUtils.checkSimState(this.activity)) {
			this.manager.runTaskWithProgress(this.activity, this.message,
					new ConfirmChargeTask(this, this.count, this.type,
							this.activity, this.pageId, this.result),
							new ConfirmChargeCallback(this, this.successCallback,
									this.activity, this.failureCallback), false);
		}
	}
}
