package com.rendabex.sdk;

import com.norvavel.rendabex.apis.Apis;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Leaderboard request. parseResponse fills the player's own rank and the top list, which is sorted
 * by rank.
 */
public final class TopBoardRequest extends BaseRequest {
	public String uid;
	public ArrayList rankList;
	public String selfRank;
	public String selfScore;
	public String nickname;
	public String topName;
	public String utalk;

	private String from;

	public TopBoardRequest(String from) {
		this.from = from;
		this.uid = Apis.getInstance().getUserService().getUid();
		// The nickname starts from the local player, if known, and is kept when the response has
		// none.
		if (Apis.MYSELF != null) {
			this.nickname = Apis.MYSELF.name;
		}
	}

	@Override
	protected final void parseResponse() {
		if (this.params.containsKey("self")) {
			HashMap self = (HashMap) this.params.get("self");
			this.nickname = ParseUtil.getString(self.get("nickname"),
					this.nickname);
			this.selfRank = "排名:"
					+ ParseUtil.getString(self.get("rank"), "");
			this.selfScore = ParseUtil
					.getString(self.get("scoreinfo"), "积分")
					+ ":"
					+ ParseUtil.getString(self.get("score"), "...");
		}
		if (this.params.containsKey("top")) {
			HashMap top = (HashMap) this.params.get("top");
			this.rankList = new ArrayList();
			// utalk comes from the top-level params, not the top map, and is only read when a top
			// section exists.
			this.utalk = ParseUtil.getString(this.params.get("utalk"),
					"???");
			this.topName = ParseUtil.getString(top.get("topname"), "");

			for (Iterator iterator = top.entrySet().iterator(); iterator
					.hasNext()
			;) {
				java.util.Map.Entry entry = (java.util.Map.Entry) iterator
						.next();
				// Only keys starting with "pker" are player entries.
				if (((String) entry.getKey()).startsWith("pker")) {
					HashMap properties = (HashMap) entry.getValue();
					FriendInfo fi = new FriendInfo();
					fi.uid = ParseUtil.getString(properties.get("uid"),
							"");
					fi.name = ParseUtil.getString(
							properties.get("name"), "");
					fi.levelScore = ParseUtil.getString(
							properties.get("levelscore"), "");
					fi.gender = ParseUtil.getString(
							properties.get("gender"), "");
					int rank = Integer.valueOf(ParseUtil.getString(
							properties.get("rank"), ""));
					ParseUtil.getString(properties.get("photo"), "");
					RankedEntry re = new RankedEntry(this, fi, rank);

					this.rankList.add(re);

				}
			}

			// sort the entries by ascending rank
			int size = this.rankList.size();
			// Selection sort by ascending rank: each pass moves the smallest remaining rank to
			// position j, so ranks 3,1,2 become 1,2,3.
			for (int j = 0; j < size; j++) {
				RankedEntry temp = (RankedEntry) this.rankList.get(j);
				for (int k = j + 1; k < size; k++) {
					RankedEntry temp2 = (RankedEntry) this.rankList.get(k);
					// Only a strictly smaller rank replaces temp, so equal ranks keep their
					// arrival order.
					if (temp.rank > temp2.rank) {
						temp = temp2;
					}
				}
				this.rankList.remove(temp);
				this.rankList.add(j, temp);
			}

		}
		return;
	}

	@Override
	public final String toString() {
		return "<xml><a>topboard</a><cmd>topboard</cmd><uid>" + this.uid
				+ "</uid><from>" + this.from + "</from></xml>";
	}
}
