/*
 * Stops the given AsyncTask, interrupting its thread, when the dialog is cancelled, but only if it
 * was built with canCancel true. Otherwise cancelling the dialog leaves the task alone.
 */
package com.rendabex.sdk;

import android.content.DialogInterface;
import android.os.AsyncTask;

final class CancelListener implements DialogInterface.OnCancelListener {
	private final boolean canCancel;
	private final AsyncTask asyncTask;

	CancelListener(Object owner, boolean canCancel, AsyncTask asyncTask) {
		this.canCancel = canCancel;
		this.asyncTask = asyncTask;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		if (canCancel) {
			asyncTask.cancel(true);
		}
	}

}
