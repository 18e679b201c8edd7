/*
 * Callback that receives a download status as a single int.
 */
package com.rendabex.sdk;

/** 下载状态回调 */
public interface DownloadCallback {
	void onStatus(int status);
}
