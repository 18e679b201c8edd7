/*
 * Asks the game hall service, as a background task, to recover the password for the given user id,
 * and returns its answer unchanged.
 */
package com.rendabex.sdk;

import com.norvavel.rendabex.apis.Apis;

/* 查询任务 */
final class GamehallQueryTask implements Task {
	private final UserRef user;

	GamehallQueryTask(FindPasswordClickListener clickListener, UserRef user) {
		this.user = user;
	}

	@Override
	public final Object call() {
		return Apis.getInstance().getGamehallService().findPassword(user.userId);
	}
}
