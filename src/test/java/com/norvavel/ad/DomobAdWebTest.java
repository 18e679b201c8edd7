/*
 * Robolectric tests for two ad views. The banner built for provider "02" must wrap a DomobAdView
 * in a touch layer that reports "1" with an empty answer to its listener. The ad web page must
 * load its URL with the host swapped for the test server, show a retry button on a load error and
 * report that error. Retry must hide the button and reload once after a delay, and back must step
 * back in the web view.
 */
package com.norvavel.ad;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import cn.domob.android.ads.DomobAdView;

import com.rendabex.sdk.AdBannerView;
import com.rendabex.sdk.AdListener;
import com.rendabex.sdk.AdWebActivity;

import gameserver.GameServer;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DomobAdWebTest {
	@Test
	public void domobBannerTouchReachesListener() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		AdBannerView banner = new AdBannerView(activity, "u1", "02");
		final String[] got = new String[1];
		banner.setListener(new AdListener() {
			public void onResult(String result, String answer) {
				got[0] = result + ":" + answer;
			}
		});
		// The first child of the banner is the touch layer, and the ad view sits inside it.
		ViewGroup touch = (ViewGroup) banner.getChildAt(0);
		assertTrue(touch.getChildAt(0) instanceof DomobAdView);
		long t = SystemClock.uptimeMillis();
		// A finger-down seen by the intercept step is enough to fire the listener.
		touch.onInterceptTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		assertEquals("1:", got[0]);
	}

	@Test
	public void adPageLoadsWithBackAndRetry() throws Exception {
		String server = GameServer.start(0);
		// AdWebActivity reads this property, so the ad URL is served by the local test server.
		System.setProperty("rendabex.server", server);
		AdWebActivity page = Robolectric.buildActivity(AdWebActivity.class,
				new Intent().putExtra("url", "http://ad.example/tomad/page.jsp?id=1").putExtra("adId", "1")).setup().get();
		// The web view is the second child under the page's root layout, after the button bar.
		WebView web = (WebView) ((ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
		assertEquals(server + "/tomad/page.jsp?id=1", shadowOf(web).getLastLoadedUrl());
		ViewGroup bar = (ViewGroup) ((ViewGroup) web.getParent()).getChildAt(0);
		Button back = (Button) bar.getChildAt(0), retry = (Button) bar.getChildAt(1);
		assertEquals(View.GONE, retry.getVisibility());
		shadowOf(web).getWebViewClient().onReceivedError(web, -2, "down", "x");
		assertEquals(View.VISIBLE, retry.getVisibility());
		// The load_failed report is sent asynchronously, so it is polled for instead of checked at
		// once.
		TomBannerTest.await(() -> GameServer.received.contains("adreport?type=load_failed&id=1"));
		retry.performClick();
		assertEquals(View.GONE, retry.getVisibility());
		// The reload happens only after the main looper has run on for at least this long.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertEquals(1, shadowOf(web).getReloadInvocations());
		shadowOf(web).setCanGoBack(true);
		back.performClick();
		assertEquals(1, shadowOf(web).getGoBackInvocations());
	}
}
