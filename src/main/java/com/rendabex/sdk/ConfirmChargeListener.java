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
	private final String content;
	private final boolean flag;
	private final SuccessCallback successCallback;
	private final DismissCallback failureCallback;

	ConfirmChargeListener(final GameHallServiceImpl manager1, final Activity activity,
			final String message, final int a1, final int a2, final String a3,
			final boolean a4, final SuccessCallback a5, final DismissCallback dz1) {
		this.manager = manager1;
		this.activity = activity;
		this.message = message;
		this.count = a1;
		this.type = a2;
		this.content = a3;
		this.flag = a4;
		this.successCallback = a5;
		this.failureCallback = dz1;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		dialog.cancel();
		// When the SIM check fails, nothing is sent and neither callback runs.
		if (PhoneUtils.checkSimState(this.activity)) {
			this.manager.runTaskWithProgress(this.activity, this.message,
					new ConfirmChargeTask(this, this.count, this.type,
							this.activity, this.content, this.flag),
							new ConfirmChargeCallback(this, this.successCallback,
									this.activity, this.failureCallback), false);
		}
	}
}
