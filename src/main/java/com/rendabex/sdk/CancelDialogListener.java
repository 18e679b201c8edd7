package com.rendabex.sdk;

import android.content.DialogInterface;

/**
 * Negative button handler: it only cancels the dialog, and no charge is sent.
 */
final class CancelDialogListener implements DialogInterface.OnClickListener {
	CancelDialogListener(final GameHallServiceImpl outer) {
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		dialog.cancel();
	}
}
