/*
 * Singleton page: getInstance rebinds the one shared instance to the current game and flipper,
 * show rebuilds the content from the comma-separated "coupons" string in the "rendabex"
 * preferences, and its single button loads page p04.
 */
package com.rendabex.sdk;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import com.norvavel.rendabex.RendaBex;

/**
 * Coupons are won with single-game scores; the page lists those won (kept by
 * ScoreUploadCallback), says how to win them and leads to the lottery.
 */
public final class CouponPage extends BasePage implements View.OnClickListener {
	/**
	 * Created eagerly, with game and flipper null until getInstance is first called, so show must
	 * come after getInstance.
	 */
	private static CouponPage instance = new CouponPage();

	private CouponPage() {
	}

	public static synchronized CouponPage getInstance(RendaBex game, ViewFlipper flipper) {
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

	public final void show() {
		clearPage();
		LinearLayout body = createContent("优惠券");
		String coupons = game.getSharedPreferences("rendabex", Context.MODE_PRIVATE).getString("coupons", "");
		// A missing key falls back to "", so missing and empty both show the no-coupon line; "a,b"
		// gives two coupon rows.
		if (coupons.length() == 0)
			addText(body, "暂无优惠券");
		else
			for (String coupon : coupons.split(","))
				addText(body, "优惠券: " + coupon);
		addText(body, "单机游戏得分即有机会获得优惠券, 获得的优惠券会在得分时显示.")
				.setCompoundDrawablesWithIntrinsicBounds(DisplayHelper.giftIconDrawable, null, null, null);
		addButton(body, "幸运抽奖", this);
	}

	@Override
	public void onClick(View v) {
		// Only the lottery button registers this listener, so every click here goes to p04.
		game.loadPage("p04", null);
	}
}
