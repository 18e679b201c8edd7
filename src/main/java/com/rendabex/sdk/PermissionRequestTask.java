package com.rendabex.sdk;

import android.app.Activity;

import java.util.List;

final class PermissionRequestTask implements Task {
	private GameHallServiceImpl manager;
	private final List permissions;
	private final String title;
	private final Activity activity;
	private final String tag;

	PermissionRequestTask(final GameHallServiceImpl manager, final List list, final String s3, final Activity activity,
			final String s5) {
		this.manager = manager;
		this.permissions = list;
		this.title = s3;
		this.activity = activity;
		this.tag = s5;
	}

	@Override
	public final Object call() {
		// The list becomes a String array. A non-String element makes toArray throw
		// ArrayStoreException.
		return GameHallServiceImpl.requestChallengeResult(this.manager, (String[]) this.permissions.toArray(new String[0]),
				this.title, this.activity, this.tag);
	}
}
