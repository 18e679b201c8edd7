/*
 * Reacts to a broadcast by checking whether mobile or Wi-Fi is connected. When neither is
 * connected and a shared download notification exists, it relabels that notification and reposts
 * it under each running download's notification id. It then unregisters itself.
 */
package com.norvavel.ad.sdk.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.rendabex.sdk.AdLoader;
import com.rendabex.sdk.DownloadTask;

/** 监听网络状态 **/
public class NetStateListeren extends BroadcastReceiver{
	@Override
	public void onReceive(Context context, Intent intent) {
	    ConnectivityManager connectivityManager = ((ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE));
	    NetworkInfo mobileNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
	    NetworkInfo wifiNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
	    // Returns early if either network type is up or no notification has been created yet. Only
	    // a loss of both types, with a notification pending, goes on.
	    if((mobileNetworkInfo != null && mobileNetworkInfo.isConnected()) || (wifiNetworkInfo != null && wifiNetworkInfo.isConnected()) || DownloadTask.notification == null) 
	    	return;		 
			//修改Notification的mContentTitle和mContentText
			 PendingIntent detailPendingIntent = PendingIntent.getActivity(context, 0, new Intent(), 0);
			 DownloadTask.notification.setLatestEventInfo(context, "取消下载", "取消下载", detailPendingIntent);
			 // Each running download's intent holds its own notification id, so the one shared
			 // notification is shown once per download. A missing extra falls back to id 0.
			 for (Object task : AdLoader.runningDownloads.values()) // 按各下载的通知id更新
				 ((NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(((DownloadTask) task).intent.getIntExtra("notification_id", 0), DownloadTask.notification);
			 //停止对本广播的监听
			 context.unregisterReceiver(this);
	}
}
