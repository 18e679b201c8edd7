/*
 * Downloads one APK on an AsyncTask and reports through a DownloadHandler created with the task.
 * The constructor posts a first notification; tapping it opens TomActivity with stopflag and the
 * notification id. doInBackground streams the URL into the .temp file from DownloadFileLocator. It
 * sends flag 1 for progress, flag 3 for errors, or flag 2 with the file path on completion, and
 * the handler then renames the file and offers to install it. notification and pendingIntent are
 * static, so each new task replaces them for tasks still running.
 */
package com.rendabex.sdk;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.norvavel.ad.sdk.TomAdView;
import com.norvavel.ad.sdk.ui.TomActivity;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLConnection;

/**
 * 异步文件下载功能
 * 下载时先写入.temp文件，下载完成后重命名为apk
 */
public  final  class DownloadTask extends AsyncTask {
	/**
	 * The ad id as text. It is parsed as an int for notification ids and request codes, so a
	 * non-numeric id throws NumberFormatException in the constructor.
	 */
	String notifyId;
	public Intent intent = null;
	String adKey;
	String appName = "";
	int notificationBaseId = R.string.notification_id;
	Context context;
	private boolean running = true;
	public static Notification notification = null;
	public NotificationManager notificationManager;
	public static PendingIntent pendingIntent;
	/**
	 * A no-argument Handler binds to the constructing thread's Looper, which is why
	 * StartDownloadRunnable prepares one before creating the task.
	 */
	Handler handler = new DownloadHandler(this);
	String tag = "AsyncDownload";
	DownloadCallback listener;
	/**
	 * Read once at construction, so a listener set later is not used for this download.
	 */
	final AdListener adListener = TomAdView.adListener; // 点击的广告条的监听

	public DownloadTask(Context context, String adID, String appName, String adKey) {
		this.appName = appName;
		this.adKey = adKey;
		this.context = context;
		notifyId = adID;
		int notifyIcon = android.R.drawable.stat_notify_chat; //进度条通知图标
		try {
			// Looks up an optional drawable by reflection in the host app's R class. If it is
			// missing, the default chat icon stays.
			Class c = Class.forName(new StringBuilder().append(context.getPackageName()).append(".R$drawable").toString());
			Field logo = c.getField("rendabex_notify_icon");
			logo.setAccessible(true);
			notifyIcon = logo.getInt(null);
		} catch (Exception e) {
		}
		// Overwrites the static notification, so tasks started earlier now update this object.
		notification = new Notification(notifyIcon, (new StringBuilder()).append(appName).append("正在下载,请稍后").toString(),
				System.currentTimeMillis());
		intent = new Intent(context, TomActivity.class);
		intent.putExtra("stopflag", 1);
		intent.putExtra("notification_id", notificationBaseId + Integer.parseInt(notifyId));
		// The ad id as request code gives each download a distinct PendingIntent.
		pendingIntent = PendingIntent.getActivity(context, Integer.parseInt(notifyId), intent, 0);
		notification.setLatestEventInfo(context, (new StringBuilder()).append(appName).append("正在下载，请稍候...").toString(),
				"正在下载，请稍候...", pendingIntent);
		notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.notify(notificationBaseId + Integer.parseInt(notifyId), notification);
		Logger.log("AsyncDownload....正在下载,进入下载状态");
		System.gc();
	}

	/**
	 * Returns the command's stderr, then a newline, then its stdout as one string. Any exception
	 * leaves the result empty.
	 */
	private static String runCommand(String cmds[]) {
		Process process;
		InputStream inputstream;		
		ProcessBuilder processbuilder = new ProcessBuilder(cmds);
		String cmdOut = "";
		InputStream errorStream = null;
		inputstream = null;
		process = null;
		try {
			ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
			process = processbuilder.start();
			errorStream = process.getErrorStream();
			while (true) { 
				int c = -1;
				c = errorStream.read();
				if (c != -1) {
					byteArrayOutputStream.write(c);
				} else {
					break;
				}
			}
			byteArrayOutputStream.write('\n');
			inputstream = process.getInputStream();
			do {
				int b = -1;
				b = inputstream.read();
				if (b != -1) {
					byteArrayOutputStream.write(b);
				} else {
					cmdOut = new String(byteArrayOutputStream.toByteArray());
					break;
				}
			} while (true);
		} catch (IOException e) {
		} catch (Exception ex) {
		} finally {
			try {
				if (errorStream != null) {
					errorStream.close();
				}
				if (inputstream != null) {
					inputstream.close();
				}
			} catch (IOException e) {
			}
			// The process is destroyed on every path, after both streams have been drained or
			// reading has failed.
			if (process != null)
				process.destroy();
		}
		return cmdOut;
	}

	public static void setFilePermissions(String path) {
		// Example: /a/tomadapk/x.apk gives the directory /a/tomadapk. The directory becomes 705
		// and the file 604, which makes both readable by other users.
		String dir = path.substring(0, path.lastIndexOf(File.separator));
		runCommand(new String[] { "chmod", "705", dir });
		runCommand(new String[] { "chmod", "604", path });
	}

	@Override
	protected final Object doInBackground(Object... params) {
		String apkUrl = (String) params[0];
		// The save name is the text after the last slash, so .../files/app.apk gives app.apk.
		String apkSaveName = apkUrl.substring(apkUrl.lastIndexOf("/") + 1);
		File file = null;
		URLConnection connection = null;
		InputStream inputStream = null;
		Bundle bundle = new Bundle();
		BufferedInputStream bufferedInputStream = null;
		FileOutputStream fileOutputStream = null;
		try {
			connection = (new URL( apkUrl)).openConnection();
			// Ten-second connect and read timeouts apply. A read timeout reaches the inner catch
			// and is reported as flag 3.
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			connection.connect();
			inputStream = connection.getInputStream();
			Logger.log("--ad--AsyncDownload读取中A...URLConnection");
			bufferedInputStream = new BufferedInputStream(inputStream);
			// When the server sends no length this is -1. percent then stays 0 and no progress
			// messages are sent.
			int totalsize = connection.getContentLength();
			DownloadFileLocator locator = new DownloadFileLocator(context, apkSaveName);
			Logger.log("--ad--AsyncDownload读取中B...DownFileMediumStoreManager");
			file = locator.getDownloadFile();
			// A null file makes FileOutputStream throw, and the outer catch reports that as flag
			// 3.
			fileOutputStream = new FileOutputStream(file);
			Logger.log("--ad--AsyncDownload读取中C...FileOutputStream");			
			if (file != null) {
				int downloaded = 0;
				int timesInfo = 10;
				int downLen = 0;
				byte buffer[] = null;
				boolean failed = false;
				// clearState sets running to false, which ends the loop after the current chunk.
				while (running) {
					try {
						buffer = new byte[1024];
						downLen = bufferedInputStream.read(buffer);
						if (downLen == -1) {
							break;
						} 
					} catch (Exception e) {
						bundle.putInt("flag", 3);
						Message msg = new Message();
						msg.setData(bundle);
						handler.sendMessage(msg);
						failed = true;
						break;
					}
					fileOutputStream.write(buffer, 0, downLen);
					downloaded += downLen;
					// The long product avoids int overflow, so 5300000 of 10000000 bytes gives 53.
					int percent = totalsize > 0 ? (int) (downloaded * 100L / totalsize) : 0;
					// The first message goes out above 20 percent and the next above 30. timesInfo
					// grows by only 10 per message, so a jump to 55 sends messages on several
					// following chunks until it catches up.
					if (percent - 10 > timesInfo) {
						timesInfo = timesInfo + 10;
						bundle.putInt("processInfo", percent);
						bundle.putInt("flag", 1);
						Message msg = new Message();
						msg.setData(bundle);
						handler.sendMessage(msg);
					}
					try {
						// A 5 ms pause after each 1024-byte chunk limits the rate to about 200 KB
						// per second.
						Thread.sleep(5L);
					} catch (Exception e) {
					}
				}
				Logger.log("--ad--AsyncDownload读取中D...while end");
				// Only a read error sets failed. End of stream and a cleared running flag both
				// lead to the completion message.
				if (!failed) {
					Message msg = new Message();
					bundle.putInt("flag", 2);
					bundle.putString("fullfilename", file.getAbsolutePath());
					msg.setData(bundle);
					handler.sendMessage(msg);
				}
			}
		} catch (Exception e) {
			bundle.putInt("flag", 3);
			Message msg = new Message();
			msg.setData(bundle);
			handler.sendMessage(msg);
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
				}
			}
			if (fileOutputStream != null) {
				try {
					fileOutputStream.close();
				} catch (IOException e) {
				}
			}
			if (bufferedInputStream != null) {
				try {
					bufferedInputStream.close();
				} catch (IOException e) {
				}
			}
		}
		return file;
	}

	/** 下载出错：停止读取并移出下载列表 */
	void clearState() {
		// Removing the entry frees a slot for the click limit. It also makes DownloadHandler's
		// later remove return null, which skips the listener call.
		running = false;
		AdLoader.runningDownloads.remove(adKey);
	}

	/** 通知栏显示网络异常 */
	static void sendNetworkError(DownloadTask task) {
		// Sends flag 3 through the task's handler, the same path doInBackground uses for read
		// errors.
		Bundle bundle = new Bundle();
		bundle.putInt("flag", 3);
		Message msg = new Message();
		msg.setData(bundle);
		task.handler.sendMessage(msg);
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
	}
}
