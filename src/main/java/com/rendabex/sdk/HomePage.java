/*
 * Singleton page p01 that rebuilds the hall home on every showHome: it clears the flipper, becomes
 * the current page's handler, and shows the player's beans, entries for coupons and messages, an
 * optional extra game entry and eight entries from IDS and NAMES. Each entry keeps its target in
 * the view tag, a String page id going to game.loadPage and a Class to showPage. onHide refreshes
 * the bean text from Apis.MYSELF.
 */
package com.rendabex.sdk;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.norvavel.rendabex.RendaBex;
import com.norvavel.rendabex.apis.Apis;

/**
 * p01, the hall home: the player's beans, coupons, messages and one entry per hall page.
 */
public final class HomePage extends BasePage implements View.OnClickListener, PageHandler {
	private static HomePage instance = new HomePage();

	private HomePage() {
	}

	public static synchronized HomePage getInstance(RendaBex game, ViewFlipper flipper) {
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
		return "p01";
	}

	/**
	 * IDS, NAMES and the icons array in showHome run in parallel, eight each, and the loop indexes
	 * all three by IDS.length, so they must stay the same length.
	 */
	private static final String[] IDS = { "p02", "p03", "p04", "p05", "p06", "p09", "p10", "p14" };
	private static final String[] NAMES = { "一起玩", "我要应战", "幸运抽奖", "个人资料", "英雄榜", "更多游戏", "我的战功", "短信分享" };
	private TextView beansView;

	/** fromNotify is 1 when the hall was opened from a push message; the message flag then shows a count. */
	public final void showHome(int fromNotify) {
		clearPage();
		// Clearing the flipper drops pages stacked by earlier visits; child 0 is then read as this
		// page, and its first child as the title bar.
		flipper.removeAllViews();
		LinearLayout body = createContent("游戏大厅");
		RendaBex.getCurrentPage().handler = this;
		View title = ((ViewGroup) flipper.getChildAt(0)).getChildAt(0);
		// The Class tag sends a title click through the showPage branch of onClick to SplashPage.
		title.setTag(SplashPage.class);
		title.setOnClickListener(this);
		LinearLayout info = new LinearLayout(game);
		beansView = addText(info, "");
		// onHide fills the bean text now so the first display has the count; beansView must be set
		// before this call.
		onHide();
		beansView.setTextColor(DisplayHelper.colorRed);
		beansView.setCompoundDrawablesWithIntrinsicBounds(DisplayHelper.coinIconDrawable, null, null, null);
		addEntry(info, "  优惠券", DisplayHelper.giftIconDrawable, CouponPage.class);
		addEntry(info, "  消息", DisplayHelper.messageFlagDrawable, InboxPage.class);
		// The badge is a fixed "1", shown only when opened from a push message.
		if (fromNotify == 1) {
			TextView count = addText(info, "1");
			count.setTextColor(DisplayHelper.colorDefault);
			count.setBackgroundDrawable(DisplayHelper.messageCountDrawable);
		}
		body.addView(info);
		if (WelcomeRequest.hasGd) {
			// This extra entry also goes to p09, like the 更多游戏 entry, but under the server-given
			// name.
			addEntry(body, WelcomeRequest.gdName, DisplayHelper.otherGameIconDrawable, "p09");
		}
		Drawable[] icons = { DisplayHelper.boultReceiveDrawable, DisplayHelper.receiveIconDrawable, DisplayHelper.prizesIconDrawable,
				DisplayHelper.profileIconDrawable, DisplayHelper.scoreIconDrawable, DisplayHelper.otherGameIconDrawable,
				DisplayHelper.giftIconDrawable, DisplayHelper.inviteIconDrawable };
		for (int i = 0; i < IDS.length; i++) {
			TextView entry = addEntry(body, NAMES[i], icons[i], IDS[i]);
			entry.setHeight(DisplayHelper.buttonHeight);
			// Rows alternate light and dark gray, starting light at index 0.
			entry.setBackgroundColor(i % 2 == 0 ? DisplayHelper.colorLightGray : DisplayHelper.colorGray);
		}
	}

	private TextView addEntry(LinearLayout parent, String name, Drawable icon, Object target) {
		TextView entry = addText(parent, name);
		entry.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
		entry.setTag(target);
		entry.setOnClickListener(this);
		return entry;
	}

	/** Back on the home page: the bean count may have changed. */
	@Override
	public void onHide() {
		// Shows 0 when no player is loaded yet.
		beansView.setText("豆: " + (Apis.MYSELF != null ? Apis.MYSELF.beans : 0));
	}

	@Override
	public void onClick(View v) {
		// Any tag that is not a String is cast to Class; every entry built here sets one of the
		// two.
		if (v.getTag() instanceof String) {
			game.loadPage((String) v.getTag(), null);
		} else {
			showPage((Class) v.getTag(), true, null);
		}
	}
}
