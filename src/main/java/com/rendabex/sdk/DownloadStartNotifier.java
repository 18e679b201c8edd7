/*
 * Builds and posts the first notification of a download and stores the manager, notification and
 * PendingIntent on the owner. The progress and result handlers later reuse these without null
 * checks, so this must run before either of them. The tray icon comes from the host app's own
 * R.drawable class by reflection, and any failure in that lookup keeps the built-in chat icon.
 */
package com.rendabex.sdk;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;

import com.norvavel.rendabex.EntryTwoActivity;

import java.lang.reflect.Field;

public class DownloadStartNotifier {

	final FileDownloader owner;
	
	DownloadStartNotifier(FileDownloader owner) {
		this.owner = owner;
	}

	public void showStartNotification() {	//显示开始通知
		int trayIconId = android.R.drawable.stat_notify_chat;
		
		try {
			String pkgName = owner.context.getPackageName();
			// Resolves the generated resource class of whichever app embeds this code, so that app
			// can supply the icon without a compile-time reference.
			Class<?> clazz = Class.forName(pkgName + ".R$drawable");
			Field f = clazz.getField("rendabex_notify_icon");
			f.setAccessible(true);
			trayIconId = f.getInt(null);

		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		
		owner.notificationManager = (NotificationManager) owner.context
				.getSystemService("notification");
		owner.notification = new Notification(trayIconId, "下载提示："
				+ owner.fileName, System.currentTimeMillis());
		// Auto-cancel removes the notification once it is tapped.
		owner.notification.flags = Notification.FLAG_AUTO_CANCEL;
		owner.notification.defaults = Notification.DEFAULT_SOUND;
		owner.notification.defaults |= Notification.DEFAULT_VIBRATE;
		owner.notification.defaults |= Notification.DEFAULT_LIGHTS;
		Intent intent = new Intent(owner.context, EntryTwoActivity.class);
		intent.putExtra("showDialog", true);
		intent.putExtra("msgtype", 11);
		intent.putExtra("msgid", owner.taskId);
		// Using taskId as the request code keeps each download's PendingIntent distinct, so one
		// task's extras do not overwrite another's.
		owner.pendingIntent = PendingIntent.getActivity(owner.context,
				owner.taskId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		owner.notification.setLatestEventInfo(owner.context, owner.fileName,
				"获取数据...", owner.pendingIntent);
		owner.notificationManager.notify(owner.taskId, owner.notification);
	}
}
