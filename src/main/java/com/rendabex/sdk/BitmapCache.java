/*
 * Creates the shared image map lazily; init is synchronized, so concurrent first calls still
 * create only one map.
 */
package com.rendabex.sdk;

import java.util.HashMap;
import java.util.Map;

/** 广告图片的内存软引用缓存 */
final class BitmapCache {
	static Map imageCache;

	static synchronized void init() {
		if (imageCache == null)
			imageCache = new HashMap();
	}
}
