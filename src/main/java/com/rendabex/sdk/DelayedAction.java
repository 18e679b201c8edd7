/*
 * Reloads the owner's web view when run, unless the owner has been marked closed by then.
 */
package com.rendabex.sdk;

/** 重试时延迟重新加载广告页 */
final class DelayedAction implements Runnable {
	private final AdWebActivity owner;

	DelayedAction(AdWebActivity owner) {
		this.owner = owner;
	}

	public void run() {
		if (!owner.closed) {
			owner.webView.reload();
		}
	}
}
