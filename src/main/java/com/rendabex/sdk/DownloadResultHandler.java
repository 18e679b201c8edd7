/*
 * Reacts to the end of a download by a state code and updates the owner's notification, which the
 * start notifier must already have created. State 1 reports a c36 download event, may chmod the
 * saved file, and points the notification at an installer view of that file. State 2 removes the
 * notification, and state 3 shows a failure notice plus a toast chosen by the storage location.
 * Any other state is only logged.
 */
package com.rendabex.sdk;

import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.norvavel.rendabex.apis.Apis;

public class DownloadResultHandler {

	final FileDownloader owner;

	DownloadResultHandler(FileDownloader owner) {
		this.owner = owner;
	}

	public void handleResult(Integer state) {	//下载结束
		FileDownloader.logMessage((new StringBuilder(String.valueOf(state)))
				.toString());
		switch (state) {
		case 1:
			ApiRequest request = new ApiRequest(Apis.OPEN_ID, null, "c36",
					(new StringBuilder(String.valueOf(owner.taskId))).toString(), "download");
			(new AsyncRequest(owner.context, request)).startAsync();

			// Skipped when there is no storage record or its location is 0.
			if (owner.storage != null && owner.storage.storageLocation != 0) {
				FileDownloader.chmodFile(owner.file.getAbsolutePath());
			}

			Intent intent = new Intent("android.intent.action.VIEW");
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(
					Uri.parse((new StringBuilder("file://")).append(
							owner.file.getAbsolutePath()).toString()),
					"application/vnd.android.package-archive");
			// Replaces the start notifier's PendingIntent, so tapping the notice now opens the
			// saved file as an Android package instead of the entry activity.
			owner.pendingIntent = PendingIntent.getActivity(
					owner.context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			owner.notification.setLatestEventInfo(owner.context, "恭喜！",
					"下载完成！点击安装", owner.pendingIntent);
			owner.notificationManager.notify(owner.taskId,
					owner.notification);
			break;
		case 2:
			owner.notificationManager.cancel(owner.taskId);
			break;
		case 3:
			PendingIntent errorIntent = PendingIntent.getActivity(owner.context,
					0, new Intent(), PendingIntent.FLAG_UPDATE_CURRENT);
			owner.notification.setLatestEventInfo(owner.context, "出错了！", "下载失败！",
					errorIntent);
			owner.notificationManager.notify(owner.taskId,
					owner.notification);
			if (owner.storage != null) {
				// A location of -1 or -2 gives the low-memory toast; any other value shows no
				// toast.
				int location = owner.storage.storageLocation;
				if (location == -1)
					Toast.makeText(owner.context, "手机内存不足,请检查手机内存!",
							Toast.LENGTH_LONG).show();
				else if (location == -2)
					Toast.makeText(owner.context, "手机内存不足,请检查手机内存!",
							Toast.LENGTH_LONG).show();
				else if (location == -2)
					Toast.makeText(owner.context, "文件保存时IO异常出错!",
							Toast.LENGTH_LONG).show();
			}
		}
	}
}
