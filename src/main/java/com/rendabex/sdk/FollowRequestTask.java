package com.rendabex.sdk;

import com.norvavel.rendabex.apis.Apis;

/** 关注/取消关注的网络任务 */
final class FollowRequestTask implements Task {
	private final FriendInfo player;

	FollowRequestTask(FriendListPage friendListPage, FriendInfo player) {
		this.player = player;
	}

	@Override
	public final Object call() {
		// A followed friend goes to unfollow, otherwise follow. The flag is flipped only by
		// FollowResultHandler after success.
		return player.followed ? Boolean.valueOf(Apis.getInstance().getUserService().unfollow(player.uid)) : Boolean.valueOf(Apis
				.getInstance().getUserService().follow(player.uid));
	}

}
