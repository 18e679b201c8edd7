/*
 * Resets the owner's load-report state and then posts a DelayedAction on the owner's handler to
 * run 500 ms later.
 */
package com.rendabex.sdk;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {
	private AdWebActivity owner;

	RetryClickListener(AdWebActivity owner) {
		this.owner = owner;
	}

	public void onClick(View v) {
		AdWebActivity.resetLoadState(owner);
		DelayedAction action = new DelayedAction(owner);
		owner.handler.postDelayed(action, 500);
	}
}
