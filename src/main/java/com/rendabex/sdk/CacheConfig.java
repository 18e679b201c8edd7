/*
 * Cache location helpers: caching counts as on only while external storage is mounted, and files
 * go under that storage's root path.
 */
package com.rendabex.sdk;

import android.os.Environment;

/** SD卡缓存设置 */
final class CacheConfig {
	static boolean isEnabled() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	static String getDirectory() {
		return Environment.getExternalStorageDirectory().getPath();
	}
}
