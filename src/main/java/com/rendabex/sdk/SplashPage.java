/*
 * Shows the hall's splash page: a titled body holding the logo image and the welcome greeting. It
 * uses one shared instance, and getInstance rebinds that instance to the current game and flipper.
 */
package com.rendabex.sdk;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import com.norvavel.rendabex.RendaBex;

/**
 * The hall's logo and greeting.
 */
public final class SplashPage extends BasePage {
	private static SplashPage instance = new SplashPage();

	private SplashPage() {
	}

	/**
	 * Rebinds the static instance on every call, so the last caller's game and flipper are the
	 * ones that show() uses.
	 */
	public static synchronized SplashPage getInstance(RendaBex game, ViewFlipper flipper) {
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
		LinearLayout body = createContent("游戏大厅");
		ImageView logo = new ImageView(game);
		logo.setImageDrawable(DisplayHelper.logoDrawable);
		body.addView(logo);
		// Shows an empty line while WelcomeRequest has no greeting yet.
		addText(body, WelcomeRequest.greet != null ? WelcomeRequest.greet : "");
	}
}
