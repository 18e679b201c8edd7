/*
 * Callback with a single no-argument method, called when something is dismissed.
 */
package com.rendabex.sdk;

public interface DismissCallback {
	public void onDismiss();
}
