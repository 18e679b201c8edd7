package com.rendabex.sdk;

public final class RankedEntry {
	public FriendInfo player;
	public int rank;
	public boolean hidden;
	public boolean enabled;
	/**
	 * New entries start enabled and not hidden. The board request argument is not stored.
	 */
	public RankedEntry(TopBoardRequest topBoardRequest, FriendInfo player, int rank) {
		this.enabled = true;
		this.hidden = false;
		this.player = player;
		this.rank = rank;
	}
}
