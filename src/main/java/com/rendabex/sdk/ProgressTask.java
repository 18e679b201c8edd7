/*
 * Runs a Task off the main thread as an AsyncTask. On the main thread it then dismisses the
 * progress dialog and passes the task's result to the callback.
 */
package com.rendabex.sdk;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

final class ProgressTask extends AsyncTask {
	private final Task task;
	private final Activity activity;
	private final ProgressDialog dialog;
	private final ResultCallback resultCallback;

	ProgressTask(Object owner, Task task, Activity activity, ProgressDialog progressDialog,
			ResultCallback resultCallback) {
		super();
		this.task = task;
		this.activity = activity;
		this.dialog = progressDialog;
		this.resultCallback = resultCallback;
	}

	@Override
	protected final Object doInBackground(Object... args) {
		Object result = null;
		if (task == null) {
			Toast.makeText(activity, "回调不能为空", Toast.LENGTH_SHORT);
			this.cancel(true);
		} else {
			try {
				// An exception is logged and the result stays null. Callbacks therefore get null
				// both for a failed call and for a task that returned null.
				result = task.call();
			} catch (Exception e) {
				Log.d("GameHallServiceImpl_doAsync", e.toString());
			}
		}
		return result;
	}

	@Override
	protected final void onPostExecute(Object result) {
		if (dialog != null) {
			dialog.dismiss();
		}
		resultCallback.onResult(result);
	}
}
