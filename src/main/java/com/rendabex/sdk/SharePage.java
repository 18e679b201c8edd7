/*
 * Shows a ShareInfo on a single shared page: a bold title, the text, and a 短信分享 button. The page
 * is its own click listener, and a click loads page p14 with no parameter.
 */
package com.rendabex.sdk;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import com.norvavel.rendabex.RendaBex;

/**
 * A share text and its title; 短信分享 sends it from the SMS share page.
 */
public final class SharePage extends BasePage implements View.OnClickListener {
	private static SharePage instance = new SharePage();

	private SharePage() {
	}

	/**
	 * Rebinds the shared instance to the current game and flipper on every call.
	 */
	public static synchronized SharePage getInstance(RendaBex game, ViewFlipper flipper) {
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
		return "";
	}

	public final void showShare(ShareInfo info) {
		clearPage();
		LinearLayout body = createContent("分享");
		addText(body, info.title).getPaint().setFakeBoldText(true);
		addText(body, info.text);
		addButton(body, "短信分享", this);
	}

	@Override
	public void onClick(View v) {
		game.loadPage("p14", null);
	}
}
