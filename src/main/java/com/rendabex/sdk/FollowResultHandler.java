/*
 * Applies a follow or unfollow answer on the main thread. On success it flips the player's
 * followed flag and the page's button label; on failure it only shows a toast.
 */
package com.rendabex.sdk;

/** 关注/取消关注结果处理 */
final class FollowResultHandler implements ResultCallback {
	private FriendListPage page;
	private final FriendInfo player;

	FollowResultHandler(FriendListPage friendListPage, FriendInfo player) {
		page = friendListPage;
		this.player = player;
	}

	@Override
	public final void onResult(Object result) {
		// The Boolean comes from FollowRequestTask. A false leaves the flag and label unchanged,
		// so a retry sends the same request.
		boolean succeeded = ((Boolean) result).booleanValue();
		if (succeeded) {
			page.showToast("操作成功");
			if (player.followed) {
				// 刚刚取消关注
				player.followed = false;
				page.followButton.setText("关注");
			} else {
				player.followed = true;
				page.followButton.setText("取消关注");
			}
		} else {
			page.showToast("操作失败");
		}
	}
}
