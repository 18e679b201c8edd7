/*
 * The offline flag is set in doInBackground and read in onPostExecute, which links the two steps
 * of one run.
 */
package com.rendabex.sdk;

import android.os.AsyncTask;
import android.widget.Toast;

import com.norvavel.rendabex.RendaBex;

/** Runs a Task off the main thread and hands its result to the callback; offline it only warns. */
public class RunTaskAsync extends AsyncTask {
	final RendaBex game;
	private final Task task;
	private final ResultCallback callback;
	private boolean offline;

	public RunTaskAsync(RendaBex game, Task task, ResultCallback callback) {
		this.game = game;
		this.task = task;
		this.callback = callback;
	}

	@Override
	protected Object doInBackground(Object... args) {
		// Checked on every run before the task; when offline, the task never runs and the callback
		// is skipped.
		offline = !game.isNetworkAvailable();
		if (offline) {
			return null;
		}
		try {
			return task.call();
		} catch (Exception e) {
			Logger.log("task failed: " + e);
			return null;
		}
	}

	@Override
	protected void onPostExecute(Object result) {
		if (offline) {
			Toast.makeText(game, "网络不可用, 请检查网络设置", Toast.LENGTH_SHORT).show();
		} else if (callback != null) {
			callback.onResult(result);
		}
	}
}
