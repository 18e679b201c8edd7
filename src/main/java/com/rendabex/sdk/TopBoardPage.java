/*
 * Builds the top board page. The player's own line comes first, then a title row, then one row per
 * visible ranked entry, and a "下战书" button. The enabled rows of other players get a check box.
 * Checking or unchecking a box adds or removes that player's uid in the shared chosen list. The
 * button passes a copy of that list to the game hall's showList with this page as the
 * ChallengeListener, and onFinish empties the list once the challenge round starts. Tapping a row
 * opens either the rank page or the player's profile, using the view's tag.
 */
package com.rendabex.sdk;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.norvavel.rendabex.RendaBex;
import com.norvavel.rendabex.apis.Apis;

import java.util.ArrayList;
import java.util.List;

/**
 * p06, the top board: the player's own rank and score, then the rows by rank; a row opens the player,
 * its box chooses the player for a challenge (下战书).
 */
public final class TopBoardPage extends BasePage implements View.OnClickListener, ChallengeListener {
	private static TopBoardPage instance = new TopBoardPage();
	/**
	 * Holds the uids ticked on the current board. A uid is removed by equality with the box's tag.
	 */
	private final List chosen = new ArrayList();

	private TopBoardPage() {
	}

	public static synchronized TopBoardPage getInstance(RendaBex game, ViewFlipper flipper) {
		instance.game = game;
		instance.flipper = flipper;
		return instance;
	}

	@Override
	public final BasePage getPage() {
		return instance;
	}

	@Override
	public final String getPageId() {
		return "p06";
	}

	public final void showTopBoard(TopBoardRequest board) {
		clearPage();
		LinearLayout body = createContent("英雄榜");
		TextView self = addText(body, board.nickname + "  " + board.selfRank + "  " + board.selfScore + "\n" + board.utalk);
		self.setCompoundDrawablesWithIntrinsicBounds(DisplayHelper.scoreIconDrawable, null, null, null);
		self.setTag(Apis.MYSELF);
		self.setOnClickListener(this);
		addText(body, board.topName).setBackgroundColor(DisplayHelper.colorDarkGray);
		// A null rankList draws no rows. Hidden entries are skipped, but rows keep their server
		// rank numbers.
		for (int i = 0; board.rankList != null && i < board.rankList.size(); i++) {
			RankedEntry entry = (RankedEntry) board.rankList.get(i);
			if (!entry.hidden) {
				TextView row = addText(body, entry.rank + ". " + entry.player.name + "  " + entry.player.levelScore + "  " + entry.player.getGender());
				row.setEnabled(entry.enabled);
				row.setTag(entry.player);
				row.setOnClickListener(this);
				// The current user's own row gets no box, and disabled rows get none either.
				if (entry.enabled && !entry.player.uid.equals(Apis.getInstance().getUserService().getUid())) {
					CheckBox pick = new CheckBox(game);
					pick.setText("挑战" + entry.player.name);
					pick.setTag(entry.player.uid);
					pick.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
						public void onCheckedChanged(CompoundButton box, boolean on) {
							if (on)
								chosen.add(box.getTag());
							else
								chosen.remove(box.getTag());
						}
					});
					body.addView(pick);
				}
			}
		}
		// The boxes were just created unchecked, so emptying the list here drops choices left over
		// from an earlier board.
		chosen.clear();
		addButton(body, "下战书", new View.OnClickListener() {
			public void onClick(View v) {
				// Hands the hall a copy, so later box changes don't alter a list that is already
				// being shown.
				if (chosen.isEmpty())
					showToast("请先选择对手");
				else
					Apis.getInstance().getGamehallService().showList(game, "下战书", new ArrayList(chosen), TopBoardPage.this, "c06");
			}
		});
	}

	/** The challenge was sent and its round starts: the choice is spent. */
	@Override
	public void onFinish() {
		chosen.clear();
	}

	/** The own line opens the player's rank, a board row the player with follow. */
	@Override
	public void onClick(View v) {
		// The identity check matches only the own line, because only that line was tagged with the
		// MYSELF object itself.
		if (v.getTag() == Apis.MYSELF && v.getTag() != null) {
			showPage(FriendRankPage.class, true, v.getTag());
		} else if (v.getTag() != null) {
			// Board rows carry their FriendInfo as the tag, so the cast holds for any row tap.
			FriendListPage.getInstance(game, flipper).loadPlayer((FriendInfo) v.getTag());
		}
	}
}
