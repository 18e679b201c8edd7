/*
 * A callback with a single retry action and no result.
 */
package com.rendabex.sdk;

public interface SuccessCallback {
	public void retry();
}
