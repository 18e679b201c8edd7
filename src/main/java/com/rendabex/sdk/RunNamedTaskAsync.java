/*
 * Puts a modal progress dialog around RunTaskAsync: it opens before the background work and closes
 * before the result reaches the callback.
 */
package com.rendabex.sdk;

import android.app.ProgressDialog;

import com.norvavel.rendabex.RendaBex;

/** RunTaskAsync behind a progress dialog showing the prompt; a null prompt shows none. */
public final class RunNamedTaskAsync extends RunTaskAsync {
	private final String prompt;
	private ProgressDialog dialog;

	public RunNamedTaskAsync(RendaBex game, String prompt, Task task, ResultCallback callback) {
		super(game, task, callback);
		this.prompt = prompt;
	}

	@Override
	protected void onPreExecute() {
		if (prompt != null) {
			// Indeterminate and not cancelable, so the user waits until the task ends.
			dialog = ProgressDialog.show(game, null, prompt, true, false);
		}
	}

	@Override
	protected void onPostExecute(Object result) {
		// The isShowing check skips a dialog that is already closed.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		super.onPostExecute(result);
	}
}
