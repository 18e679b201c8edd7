/*
 * Reads the publisher id string from the application's manifest meta-data, returning null when
 * there is no meta-data bundle, no such key, or the package lookup fails.
 */
package com.rendabex.sdk;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/** 读取清单中 meta-data 的广告发布者ID */
final class DeviceInfo {
	private final Context context;

	DeviceInfo(Context context) {
		this.context = context;
	}

	String getPublisherId() {
		try {
			Bundle meta = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData;
			return meta == null ? null : meta.getString("DOMOB_PID");
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
