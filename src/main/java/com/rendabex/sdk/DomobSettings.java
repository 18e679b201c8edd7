/*
 * Holds a process-wide test flag and publisher id in static fields, set through the two setters
 * and readable directly within the package.
 */
package com.rendabex.sdk;

/** 第三方广告的全局设置 */
final class DomobSettings {
	static boolean testMode;
	static String publisherId;

	static void setTestMode(boolean mode) {
		testMode = mode;
	}

	static void setPublisherId(String id) {
		publisherId = id;
	}
}
