/*
 * Turns a byte count into a percentage, rewrites the owner's download notification with it, and
 * forwards the raw count to the optional callback.
 */
package com.rendabex.sdk;

public class DownloadProgressHandler {
	final FileDownloader owner;
	final DownloadCallback callback;

	DownloadProgressHandler(FileDownloader owner, DownloadCallback callback) {
		this.owner = owner;
		this.callback = callback;
	}

	public void onProgress(Integer progress) {
		// For example 512 of a fileLength of 2048 gives 0.25, shown as 25%; the int cast
		// truncates, so 99.9 shows as 99.
		float f = (float) progress / owner.fileLength;
		String percent = (new StringBuilder(String.valueOf((int) (100F * f)))).append("%").toString();
		owner.notification.setLatestEventInfo(owner.context, owner.fileName,
				(new StringBuilder("正在下载, 已完成")).append(percent).toString(),
				owner.pendingIntent);
		owner.notificationManager.notify(owner.taskId, owner.notification);
		if (callback != null) {
			callback.onStatus(progress);
		}
	}
}
