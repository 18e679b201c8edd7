/*
 * Static helpers choose and build transition animations for a Domob ad view, and the instance
 * methods pass work to a DownloadTask host through its handler, state reset and listener. The two
 * groups share no state.
 */
package com.rendabex.sdk;

import android.util.Log;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import cn.domob.android.ads.DomobAdView;

import java.util.ArrayList;
import java.util.Random;

public class AdHelper {
	private DownloadTask host;

	public AdHelper() {
	}

	AdHelper(DownloadTask host) {
		this.host = host;
	}

	/**
	 * (nextInt(5) << 1) + 1 yields only the odd values 1, 3, 5, 7 or 9. The loop redraws until the
	 * value is in the ad view's allowed list, and an empty list accepts the first draw. A 9 is
	 * then mapped to 7; for example, nextInt returning 4 gives 9, so the method returns 7.
	 */
	public static int randomAdType(DomobAdView adView) {
		Random random = new Random();
		int type = (random.nextInt(5) << 1) + 1;
		ArrayList<Integer> types = adView.a_9().a_3;
		while (types.size() > 0 && !types.contains(type)) {
			type = (random.nextInt(5) << 1) + 1;
		}
		if (type == 9) {
			type = 7;
		}
		return type;
	}

	/**
	 * Returns null for any type without a case, such as 6, 8 or 9. Types 1 and 2 pair up, flipping
	 * out to -90 degrees and then in from 90 around the view centre. Type 7 slides in one full
	 * width from the left with 1-in-3 odds and otherwise from the right.
	 */
	public static Animation createAnimation(int type, DomobAdView adView) {
		Animation anim = null;
		float centerX;
		float centerY;
		switch (type) {
		case 1:
			centerX = adView.getWidth() / 2.0f;
			centerY = adView.getHeight() / 2.0f;
			anim = new FlipAnimation(0.0f, -90.0f, centerX, centerY, true);
			anim.setDuration(500);
			anim.setFillAfter(true);
			anim.setInterpolator(new AccelerateInterpolator());
			break;
		case 2:
			centerX = adView.getWidth() / 2.0f;
			centerY = adView.getHeight() / 2.0f;
			anim = new FlipAnimation(90.0f, 0.0f, centerX, centerY, false);
			anim.setDuration(500);
			anim.setFillAfter(true);
			anim.setInterpolator(new DecelerateInterpolator());
			break;
		case 3:
			anim = new AlphaAnimation(1.0f, 0.2f);
			anim.setDuration(1000);
			anim.setFillAfter(true);
			anim.setInterpolator(new DecelerateInterpolator());
			break;
		case 4:
			anim = new AlphaAnimation(0.3f, 1.0f);
			anim.setDuration(1600);
			anim.setFillAfter(true);
			anim.setInterpolator(new DecelerateInterpolator());
			break;
		case 5:
			anim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f,
					Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			anim.setDuration(1000);
			anim.setFillAfter(false);
			anim.setInterpolator(new DecelerateInterpolator());
			break;
		case 7:
			Random random = new Random();
			if (random.nextInt(3) == 0) {
				anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
						-1.0f, Animation.RELATIVE_TO_SELF, 0.0f,
						Animation.RELATIVE_TO_SELF, 0.0f,
						Animation.RELATIVE_TO_SELF, 0.0f);
			} else {
				anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.0f,
						Animation.RELATIVE_TO_SELF, 0.0f,
						Animation.RELATIVE_TO_SELF, 0.0f,
						Animation.RELATIVE_TO_SELF, 0.0f);
			}
			anim.setDuration(1500);
			anim.setFillAfter(false);
			anim.setInterpolator(new DecelerateInterpolator());
			break;
		}
		return anim;
	}

	/**
	 * Needs the host-taking constructor; the no-argument constructor leaves host null.
	 */
	public final void sendMessage(int what) {
		host.handler.sendEmptyMessage(what);
	}

	/**
	 * Logs only when the "DomobSDK" tag is loggable at debug level, then clears the host state,
	 * sends a network error and reports status 6 to the host listener if one is set.
	 */
	public final void onLoadFailed(String msg) {
		if (Log.isLoggable("DomobSDK", Log.DEBUG)) {
			Log.i("DomobSDK", host.tag + "下载线程出错，错误原因：" + msg);
		}
		host.clearState();
		DownloadTask.sendNetworkError(host);
		if (host.listener != null)
			host.listener.onStatus(6);
	}
}
