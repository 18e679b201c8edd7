/*
 * Runs an AdFetcher's load in the background and hands the result to a ResultCallback on the main
 * thread. onPreExecute cancels the task when no network is active and available, and
 * doInBackground cancels when no fetcher was given. A cancelled task gets onCancelled instead of
 * onPostExecute.
 */
package com.rendabex.sdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;

/**
 * 异步加载资源，完成后在主线程回调
 */
final class CallbackTask extends AsyncTask {
	private AdBase owner;
	private final ResultCallback callback;
	private final AdFetcher source;

	CallbackTask(AdBase owner, AdFetcher source, ResultCallback callback) {
		this.owner = owner;
		this.source = source;
		this.callback = callback;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		if (source == null) {
			this.cancel(true);
			return null;
		}

		Object result = null;

		// Any exception leaves result null, and AdListCallback treats null as nothing to show.
		try {
			result = source.load();
		} catch (Exception e) {			
		}

		return result;
	}

	@Override
	protected final void onPostExecute(Object result) {
		this.callback.onResult(result);
	}
	
	@Override
	protected final void onCancelled() {
		// Only the missing-fetcher case shows a toast here, because onPreExecute has already shown
		// one for the no-network case.
		if (source == null)
			owner.showToast("回调不能为空");// on the main thread, where a toast can show
	}

	@Override
	protected final void onPreExecute() {
		ConnectivityManager cm = (ConnectivityManager) owner.context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkinfo = cm.getActiveNetworkInfo();
		if (networkinfo == null || !networkinfo.isAvailable()) {
			owner.showToast("您的网络不可用，请检查网络!");
			this.cancel(true);
		}
	}
}
