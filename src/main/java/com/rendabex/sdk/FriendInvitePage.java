/*
 * Singleton page showing the inviter's name, the share text from WelcomeRequest.share and one
 * button; getInstance must rebind game and flipper before showFriendInvite, and any click loads
 * page p14.
 */
package com.rendabex.sdk;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import com.norvavel.rendabex.RendaBex;

/**
 * Invites friends for the given player, through the SMS share page.
 */
public final class FriendInvitePage extends BasePage implements View.OnClickListener {
	private static FriendInvitePage instance = new FriendInvitePage();

	private FriendInvitePage() {
	}

	public static synchronized FriendInvitePage getInstance(RendaBex game, ViewFlipper flipper) {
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

	public final void showFriendInvite(FriendInfo user) {
		clearPage();
		LinearLayout body = createContent("邀请好友");
		// user must not be null, since its name is read directly.
		addText(body, "邀请人: " + user.name).setCompoundDrawablesWithIntrinsicBounds(DisplayHelper.inviteIconDrawable, null, null, null);
		addText(body, WelcomeRequest.share);
		addButton(body, "短信邀请", this);
	}

	@Override
	public void onClick(View v) {
		game.loadPage("p14", null);
	}
}
