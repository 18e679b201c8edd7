/*
 * Runs on its own thread. It prepares a Looper so that DownloadTask's handler binds to this
 * thread, and records the task in the shared table under the ad id. It then starts the task on the
 * thread pool and loops to process the handler's messages. Registering the task before it runs
 * lets click handling see it at once.
 */
package com.rendabex.sdk;

import android.os.Looper;

/**
 * 异步下载广告apk文件
 */
final class StartDownloadRunnable implements Runnable {
	private PrepareDownloadTask task;
	private final AdItem item;
	private final String apkUrl;

	StartDownloadRunnable(PrepareDownloadTask task, AdItem item, String apkUrl) {
		this.task = task;
		this.item = item;
		this.apkUrl = apkUrl;
	}

	@Override
	public final void run() {
		Looper.prepare();
		DownloadTask downloadTask = new DownloadTask(task.handler.listener.callback.loader.context, item.id, item.name,
				item.id);
		AdLoader.runningDownloads.put(item.id, downloadTask);
		downloadTask.executeOnExecutor(android.os.AsyncTask.THREAD_POOL_EXECUTOR, new String[] { apkUrl, item.name, item.id }); // 下载不占串行队列
		Looper.loop();
	}
}
