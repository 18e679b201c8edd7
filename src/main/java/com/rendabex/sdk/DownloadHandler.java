/*
 * Turns DownloadTask's messages into notification updates, keyed by the bundle's flag. Flag 1
 * shows the percentage, 3 shows a network error, and any other value is treated as completion.
 * Completion renames the .temp file, widens its permissions, points the notification at the
 * package installer, and removes the ad from the shared download table. The Notification and
 * PendingIntent are DownloadTask statics, so all downloads update one shared object.
 */
package com.rendabex.sdk;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.File;

/**
 * 文件下载过程中的msg消息通知
 * 包括3中消息1.进度消息；2.提示安装文件的消息； 3.网络异常消息。
 */
final class DownloadHandler extends Handler {
	private DownloadTask task;

	DownloadHandler(DownloadTask task) {
		this.task = task;
	}

	@Override
	public final void handleMessage(Message message) {
		// Any exception is swallowed and the message has no further effect. Examples are a
		// non-numeric notifyId in parseInt or a missing fullfilename.
		try {
			Bundle bundle = message.getData();
			int flag = bundle.getInt("flag");
			//正在下载中（显示下载进度）
			if (1 == flag) {
				int processInfo = bundle.getInt("processInfo");
				DownloadTask.notification.setLatestEventInfo(task.context, (new StringBuilder())
						.append(task.appName).append("正在下载").toString(), "已下载" + processInfo + "%", DownloadTask.pendingIntent);
				// Adding the ad id to the base id gives each download its own notification slot,
				// so updates replace the earlier notice instead of stacking.
				task.notificationManager.notify(task.notificationBaseId + Integer.parseInt(task.notifyId), DownloadTask.notification);
		    //网络异常，没有采用自动重发机制，用户重新点击下载
			} else if (3 == flag) { 
				DownloadTask.notification.flags = Notification.FLAG_AUTO_CANCEL; 
				DownloadTask.notification.setLatestEventInfo(task.context, "网络异常,请取消下载", "取消下载", DownloadTask.pendingIntent);
				task.notificationManager.notify(task.notificationBaseId + Integer.parseInt(task.notifyId), DownloadTask.notification);
			} else { 
				task.intent = new Intent();
				DownloadTask.notification.flags = Notification.FLAG_AUTO_CANCEL;
				//下载完成，执行提示消息，提示立刻安装
				String fullFileName = bundle.getString("fullfilename");
				File tempFile = new File(fullFileName);		
				// replace strips every ".temp" in the path, not only the suffix.
				File apkFile = new File(fullFileName.replace(".temp", ""));
				tempFile.renameTo(apkFile);
				DownloadTask.setFilePermissions(fullFileName.replace(".temp", ""));
				Uri uri = Uri.fromFile(apkFile);
				task.intent.setAction("android.intent.action.VIEW");// 调用系统的安装命令
				String type = "application/vnd.android.package-archive";
				task.intent.setDataAndType(uri, type);
				// The ad id as request code keeps each download's install intent separate from the
				// others.
				PendingIntent pd = PendingIntent.getActivity(task.context, Integer.parseInt(task.notifyId), 
						task.intent, 0);
				DownloadTask.notification.setLatestEventInfo(task.context, (new StringBuilder())
						.append(task.appName).append("下载完成！").toString(), (new StringBuilder()).append("《")
						.append(task.appName).append("》下载完成，立即安装吧！").toString(), pd);
				task.notificationManager.notify(task.notificationBaseId + Integer.parseInt(task.notifyId), DownloadTask.notification);
				// 把下载的AdKey从状态列表中删除; 删除它的那条消息领取奖励, 每个下载只领一次 (监听在主线程)
				if (AdLoader.runningDownloads.remove(task.adKey) != null && task.adListener != null)
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						public void run() {
							task.adListener.onResult("2", task.adKey);
						}
					});
			}
		} catch (Exception exception) {
		}
		super.handleMessage(message);
	}
}
