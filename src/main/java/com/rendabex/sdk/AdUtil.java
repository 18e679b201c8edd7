/*
 * Two advert checks: one on whether a network is available now, through NetworkUtil, and one on
 * whether the app holds the INTERNET permission.
 */
package com.rendabex.sdk;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

final class AdUtil {
	/** 有网络时才允许显示广告 */
	static boolean isAdAllowed(Context context) {
		return NetworkUtil.isNetworkAvailable(context);
	}

	/** 应用有联网权限时广告才可用 */
	static boolean isAdEnabled(Context context) {
		return context.checkCallingOrSelfPermission(Manifest.permission.INTERNET) == PackageManager.PERMISSION_GRANTED;
	}
}
