package com.rendabex.sdk;

/** Told when its page is shown again from the back stack. */
public interface PageHandler {
	public void onHide();
}
