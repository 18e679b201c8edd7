/*
 * Holds the SDK version string as a compile-time constant.
 */
package com.rendabex.sdk;

public final class SdkInfo {
	public static final String VERSION = "5.0.1";
}
