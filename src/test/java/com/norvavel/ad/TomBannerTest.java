/*
 * Robolectric tests for the banner ads and their APK downloads, run against a local game server
 * whose address is put in the rendabex.server property once per class. Each test starts with
 * mounted external storage, storage stats registered for both volumes, no running downloads and no
 * ad listener. The tests check banner rotation and tap-to-download, the advert submit and bean
 * reward in the hall, a single reward claim per download, refusal of repeat and excess downloads,
 * the choice of storage location, and cancelling on network loss.
 */
package com.norvavel.ad;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ViewFlipper;

import com.norvavel.ad.sdk.TomAdView;
import com.norvavel.ad.sdk.ui.TomActivity;
import com.norvavel.rendabex.RendaBex;
import com.norvavel.rendabex.apis.Apis;
import com.rendabex.sdk.AdBannerView;
import com.rendabex.sdk.AdListener;
import com.rendabex.sdk.AdLoader;
import com.rendabex.sdk.DownloadFileLocator;
import com.rendabex.sdk.DownloadTask;

import gameserver.GameServer;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TomBannerTest {
	private Activity activity;
	private NotificationManager nm;

	@BeforeClass
	public static void server() throws Exception {
		System.setProperty("rendabex.server", GameServer.start(0));
	}

	@Before
	public void setUp() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Registers stats for both volumes, so storage checks in the download code have figures to
		// read.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000);
		ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 1000, 1000);
		// runningDownloads is static and shared across tests, so it is emptied before each one.
		AdLoader.runningDownloads.clear();
		TomAdView.setAdListener(null);
		activity = Robolectric.setupActivity(Activity.class);
		nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/**
	 * Polls up to 300 times, idling the main looper 100 ms and sleeping 20 ms between tries, then
	 * fails if the condition is still false.
	 */
	public static void await(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 300 && !done.call(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(20);
		}
		assertTrue(done.call());
	}

	public static byte[] apk(String url) throws Exception {
		try (InputStream in = new URL(url).openStream()) {
			return in.readAllBytes();
		}
	}

	static String text(Notification n) {
		// Title and text are joined with no separator, so a title and text of "a" and "b" read
		// "ab".
		return String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)) + n.extras.getCharSequence(Notification.EXTRA_TEXT);
	}

	private ViewFlipper banner() throws Exception {
		AdBannerView view = new AdBannerView(activity, "u1", "01");
		activity.setContentView(view);
		return flipper(view);
	}

	private static ViewFlipper flipper(ViewGroup view) throws Exception {
		// The ad container sits two levels down inside the banner. The wait ends once it holds a
		// flipper with two ads.
		final ViewGroup tom = (ViewGroup) ((ViewGroup) view.getChildAt(0)).getChildAt(0);
		await(() -> tom.getChildCount() > 0 && ((ViewGroup) tom.getChildAt(0)).getChildCount() == 2);
		return (ViewFlipper) tom.getChildAt(0);
	}

	@Test
	public void bannerRotatesAdsAndTapDownloadsApk() throws Exception {
		// Provider "03" builds no child views, and setting a null listener on it must not throw.
		AdBannerView unknown = new AdBannerView(activity, "u1", "03");// a provider flag it does not know: no banner
		unknown.setListener(null);
		assertEquals(0, unknown.getChildCount());
		ViewFlipper flipper = banner();
		assertTrue(flipper.isFlipping());
		flipper.getChildAt(0).performClick();
		// The first tap asks for confirmation with a dialog that shows the size.
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("大小："));
		final File apk = new File(Environment.getExternalStorageDirectory(), "tomadapk/1.apk");
		await(() -> apk.exists() && AdLoader.runningDownloads.isEmpty());
		// The download writes to a .temp file, and that file must be gone once the APK is in
		// place.
		assertFalse(new File(apk.getPath() + ".temp").exists());
		// The saved file must be exactly as long as the served APK.
		assertEquals(apk(System.getProperty("rendabex.server") + "/tomad/apk/1.apk").length, apk.length());
		assertTrue(text(shadowOf(nm).getAllNotifications().get(0)).contains("下载完成"));
		await(() -> GameServer.received.contains("adreport?type=2&id=1"));
	}

	@Test
	public void hallBannerTapSavesAnswerAndFinishedDownloadEarnsBeans() throws Exception {
		Apis.getInstance().init(activity, 3, "00", "1", "00", "3", true);
		RendaBex hall = Robolectric.buildActivity(RendaBex.class).setup().get();
		// Looks up the hall's tab container by its numeric view id.
		final ViewGroup tabs = hall.findViewById(-1879048191);
		await(() -> tabs.getChildCount() > 0);
		final List<String> adverts = new ArrayList<>();// code and status of each submitadvertv05
		// add always returns true on an ArrayList, so every request is recorded and then still
		// gets the server's built-in reply.
		GameServer.handlers.put("submitadvertv05", f -> adverts.add(f.get("code") + f.get("status")) ? GameServer.builtIn("submitadvertv05", f.get("uid"), f) : null);
		try {
			// Taps the first ad of the banner on the first tab.
			flipper((ViewGroup) tabs.getChildAt(0)).getChildAt(0).performClick();
			hall.loadPage("p03", null);// 我要应战 shows, and reads the beans, before the download ends
			await(() -> "p03".equals(RendaBex.getCurrentPage().page.getPageId()));
			await(() -> "5豆到手!".equals(ShadowToast.getTextOfLatestToast()));
			assertEquals(List.of("p010", "p011"), adverts);// home's advert, saved then claimed
			// 25 is the bean count once the toasted 5-bean reward has arrived.
			assertEquals(25, Apis.MYSELF.beans);// what the accept dialog shows and checks
		} finally {
			// The handler map belongs to the server and is shared across tests, so the override is
			// removed even when an assertion fails.
			GameServer.handlers.remove("submitadvertv05");
		}
	}

	@Test
	public void aDownloadClaimsItsRewardOnce() throws Exception {
		final List<String> claims = new ArrayList<>();
		TomAdView.setAdListener(new AdListener() {
			public void onResult(String result, String answer) {
				claims.add(result + answer);
			}
		});
		DownloadTask task = new DownloadTask(activity, "1", "a", "1");// its progress messages wait on the main looper till the end
		AdLoader.runningDownloads.put("1", task);
		// Waits up to 10 s for the download to finish, and idles the looper afterwards so the
		// queued progress and end messages run.
		task.execute(System.getProperty("rendabex.server") + "/tomad/apk/1.apk").get(10, TimeUnit.SECONDS);
		shadowOf(Looper.getMainLooper()).idle();
		// One claim and only one, even though the end is reached through several queued messages.
		assertEquals(List.of("21"), claims);
	}

	@Test
	public void repeatTapAndFourthDownloadAreRefused() throws Exception {
		ViewFlipper flipper = banner();
		DownloadTask running = new DownloadTask(activity, "1", "a", "1");
		AdLoader.runningDownloads.put("1", running);
		// Port 1 on the local host keeps this download from finishing, so id 1 stays registered as
		// running.
		running.execute("http://127.0.0.1:1/x.apk");
		// The first ad maps to id 1, so the tap hits the entry that is already running.
		flipper.getChildAt(0).performClick();
		assertEquals("该软件正在下载中...", ShadowToast.getTextOfLatestToast());
		// With three downloads registered, a tap on the second ad must be refused.
		AdLoader.runningDownloads.put("7", new DownloadTask(activity, "7", "b", "7"));
		AdLoader.runningDownloads.put("8", new DownloadTask(activity, "8", "c", "8"));
		flipper.getChildAt(1).performClick();
		assertEquals("一次下载的软件个数过多，请稍后再试!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void storageChoiceFallsBackToPhoneCache() {
		assertEquals(new File(Environment.getExternalStorageDirectory(), "tomadapk/x.apk.temp"),
				new DownloadFileLocator(activity, "x.apk").getDownloadFile());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		// With the external storage removed, the temp file moves into the app's cache directory.
		assertEquals(new File(activity.getCacheDir(), "x.apk.temp"), new DownloadFileLocator(activity, "x.apk").getDownloadFile());
	}

	@Test
	public void offlineTomActivityCancelsAndNetLossMarksCancelled() {
		DownloadTask task = new DownloadTask(activity, "5", "a", "5");
		AdLoader.runningDownloads.put("5", task);
		// The notification id is read from the task's intent, so the same notification can be
		// found again.
		int id = task.intent.getIntExtra("notification_id", 0);
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		// No mobile network and a disconnected wifi, so the connectivity broadcast sees no
		// connection at all.
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);// a wifi-only tablet
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED));
		activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
		// The expected text is the title and the body, each "取消下载", joined.
		assertEquals("取消下载取消下载", text(shadowOf(nm).getNotification(id)));
		// Opening TomActivity with the task's intent clears that notification and unregisters the
		// task.
		Robolectric.buildActivity(TomActivity.class, task.intent).setup();
		assertNull(shadowOf(nm).getNotification(id));
		assertTrue(AdLoader.runningDownloads.isEmpty());
	}
}
