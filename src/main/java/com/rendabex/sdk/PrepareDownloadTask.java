/*
 * Resolves the ad's download link to an APK URL in the background through AdDataClient. It then
 * uses DownloadFileLocator to check whether that file is already saved. On the main thread, a
 * result of "1" shows an already-downloaded toast. Any other non-empty value reports event 2 and
 * starts a StartDownloadRunnable thread, and an empty result does nothing.
 */
package com.rendabex.sdk;

import android.os.AsyncTask;

import com.norvavel.ad.sdk.TomAdView;

import java.io.File;

/**
 * 异步将广告列表下载连接从URL转换为文件
 */
final class PrepareDownloadTask extends AsyncTask { 
	DownloadStartHandler handler;
	private final AdItem item;

	PrepareDownloadTask(DownloadStartHandler handler, AdItem item) {
		this.handler = handler;
		this.item = item;
	}

	/**
	 * @return File path，文件已存在时返回"1"，失败时返回""
	 */
	private String prepareFile(){
		try {
			String apkUrl = "";
			AdDataClient adDataClient=new AdDataClient(handler.listener.callback.loader.context);
			try { 
				apkUrl = adDataClient.downloadFile(item.downloadUrl);
			} catch (AdException e) {
				e.printStackTrace();
			}
			// Android's separator is "/", so this name matches the one DownloadTask derives from
			// the same URL, and both check the same file.
			String fileName = apkUrl.substring(apkUrl.lastIndexOf(File.separator) + 1);
			DownloadFileLocator locator = new DownloadFileLocator(handler.listener.callback.loader.context, fileName);
			// This call is made only to set fileExists; the returned path is discarded.
			locator.getDownloadFile();	
			if(locator.isFileExisting()){
				apkUrl = "1";
			}			
			return apkUrl;
		} catch (Exception exception) {
			// A null from downloadFile fails at substring and ends up here as an empty string.
			return "";
		}
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return prepareFile();
	}

	@Override
	protected final void onPostExecute(Object result) {
		String apkUrl = (String) result;
		if ("1".equals(apkUrl)) {
			handler.listener.callback.loader.showToast("该软件已经下载");
		} else if (apkUrl != null && !"".equals(apkUrl)) {
			try {
				TomAdView.adConfig.report("2", item.id);
				Thread thread = new Thread(new StartDownloadRunnable(this, item, apkUrl));
				thread.start();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
