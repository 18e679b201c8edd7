package com.rendabex.sdk;

import android.content.DialogInterface;

/** The SMS charge dialog closed: no dialog is pending any more, and the dismiss callback runs. */
final class SmsDialogDismissListener implements DialogInterface.OnDismissListener {
	private final GameHallServiceImpl manager;
	private final DismissCallback callback;

	SmsDialogDismissListener(GameHallServiceImpl manager, DismissCallback callback) {
		this.manager = manager;
		this.callback = callback;
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		manager.dialogPending = false;
		if (callback != null) {
			callback.onDismiss();
		}
	}
}
