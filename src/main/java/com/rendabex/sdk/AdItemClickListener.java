/*
 * Handles a tap on one ad image. With a network, it refuses when that ad's DownloadTask is already
 * running or when more than two downloads are tracked. Otherwise it shows an info dialog, asks
 * DownloadStartHandler to start two seconds later, and reports a click event. Without a network it
 * shows a toast and clears the shared download table.
 */
package com.rendabex.sdk;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.norvavel.ad.sdk.TomAdView;

/**
 * 广告下载监听
 */
final class AdItemClickListener implements View.OnClickListener {
	AdListCallback callback;
	private final AdItem item;

	AdItemClickListener(AdListCallback callback, AdItem item) {
		this.callback = callback;
		this.item = item;
	}

	@Override
	public final void onClick(View view) {
		if (callback.loader.isNetworkAvailable()) {
			// An entry whose task is no longer RUNNING fails this test, so that ad can be
			// downloaded again.
			if (AdLoader.runningDownloads.containsKey(item.id)
					&& AsyncTask.Status.RUNNING.equals(
							((DownloadTask) AdLoader.runningDownloads.get(item.id)).getStatus())) {
				callback.loader.showToast("该软件正在下载中...");
			} else if (AdLoader.runningDownloads.size() > 2) {
				callback.loader.showToast("一次下载的软件个数过多，请稍后再试!");
			} else {
				AlertDialog alertdialog = new AlertDialog.Builder(callback.loader.context).create();
				alertdialog.setTitle("下载提示");
				StringBuffer stringbuffer = new StringBuffer();
				stringbuffer.append("正在下载" + item.name).append("\n");
				stringbuffer.append(item.description).append("\n");
				stringbuffer.append("大小：" + item.sizeMb).append("M\n");
				alertdialog.setMessage(stringbuffer.toString());
				alertdialog.show();
				DownloadStartHandler handler = new DownloadStartHandler(this, alertdialog, item);
				Message message = new Message();
				Bundle bundle = new Bundle();
				bundle.putString("ad_url", item.downloadUrl);
				message.setData(bundle);
				// The 2000 ms delay keeps the dialog on screen before DownloadStartHandler cancels
				// it and starts preparing the download.
				handler.sendMessageDelayed(message, 2000L);
				if (TomAdView.adListener != null) // 点击: 保存结果
					TomAdView.adListener.onEvent("1", item.id);
			}
		} else {
			Toast.makeText(callback.loader.context, "无网络,请检查网络。", Toast.LENGTH_LONG).show();
			// This clears every tracked task, not just this ad's.
			AdLoader.runningDownloads.clear();
		}
	}
}
