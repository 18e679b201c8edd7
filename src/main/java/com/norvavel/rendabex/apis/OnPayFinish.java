/*
 * Single-method callback that reports whether a payment finished, with ok true on success.
 */
package com.norvavel.rendabex.apis;

public interface OnPayFinish {
	public void onPayFinish(boolean ok);
}
