/*
 * Runs after the click dialog's delay. It closes the dialog and starts a PrepareDownloadTask for
 * the ad item passed to the constructor.
 */
package com.rendabex.sdk;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

/**
 * 延时关闭下载提示框并开始准备下载
 */
final class DownloadStartHandler extends Handler {
	AdItemClickListener listener;
	private final AlertDialog dialog;
	private final AdItem item;

	DownloadStartHandler(AdItemClickListener listener, AlertDialog dialog, AdItem item) {
		this.listener = listener;
		this.dialog = dialog;
		this.item = item;
	}

	@Override
	public final void handleMessage(Message message) {
		dialog.cancel();
		(new PrepareDownloadTask(this, item)).execute(); // 用于把次下载广告连接由URL转换为文件
	}
}
