package com.rendabex.sdk;

public final class SdkState {
	/** Cleared by Apis.init before the SDK starts. */
	public static boolean serviceMode;
}
