/*
 * Lists the games of a GameEntry on a single shared page that is also the click listener for every
 * row. showMoreGames stores each game's URL as its row's view tag. onClick reads that tag back and
 * opens the URL with an ACTION_VIEW intent started from the game activity.
 */
package com.rendabex.sdk;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.norvavel.rendabex.RendaBex;

/**
 * p09: other games; a row opens the game's link.
 */
public final class MoreGamesPage extends BasePage implements View.OnClickListener {
	private static MoreGamesPage instance = new MoreGamesPage();

	private MoreGamesPage() {
	}

	public static synchronized MoreGamesPage getInstance(RendaBex game, ViewFlipper flipper) {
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
		return "p09";
	}

	public final void showMoreGames(GameEntry entry) {
		clearPage();
		LinearLayout body = createContent("更多游戏");
		for (int i = 0; i < entry.games.size(); i++) {
			GameEntry g = (GameEntry) entry.games.get(i);
			TextView row = addText(body, g.name + "\n" + g.description);
			row.setCompoundDrawablesWithIntrinsicBounds(DisplayHelper.otherGameIconDrawable, null, null, null);
			// The tag is the only link from a row to its URL; onClick casts it back to a String.
			row.setTag(g.url);
			row.setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		// The clicked view must carry a String URL tag, as showMoreGames sets for each row.
		game.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse((String) v.getTag())));
	}
}
