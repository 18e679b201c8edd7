package com.rendabex.sdk;

import com.norvavel.rendabex.RendaBex;

/** Listener of the hall's "02" (third-party) banner: a click only saves the answer, it earns no reward. */
public final class SecondBannerListener extends FirstBannerListener {
	public SecondBannerListener(RendaBex game) {
		super(game);
	}

	@Override
	public void onResult(String result, String answer) {
		if (currentItem(answer) != null) {
			item.status = "0";
			game.runTask(this, null);
		}
	}
}
