/*
 * Sends an advert event report on a new thread, with type and id as query parameters. Only the
 * response code is read, and any exception is logged without reaching the caller.
 */
package com.rendabex.sdk;

import android.util.Log;

/** 广告统计上报（异步，不抛异常） */
public class AdConfig {
	public AdConfig() {
	}

	public void report(final String type, final String adId) {
		new Thread() {
			public void run() {
				try {
					java.net.HttpURLConnection conn = AdDataClient.open(AdDataClient.AD_SERVER + "report.jsp?type=" + type + "&id=" + adId);
					conn.getResponseCode();
					conn.disconnect();
				} catch (Exception e) {
					Log.e("AdConfig", "report " + type + "," + adId + ": " + e);
				}
			}
		}.start();
	}
}
