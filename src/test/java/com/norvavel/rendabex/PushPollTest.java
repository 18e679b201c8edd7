/*
 * Robolectric tests of MsgPushInfoService's getmsgpushv05 poll and the notifications it posts, of
 * the download a push starts through EntryTwoActivity, and of the count report
 * Notify2RendaBexReceiver sends on a cold start. msg() builds one <msgN> block of the poll reply,
 * and GameServer.handlers lets a test replace the reply and capture the request's form fields.
 * pollers() counts live threads that have MsgPushPollTask in their stack, so a test can check that
 * destroying the service leaves the count where it started.
 */
package com.norvavel.rendabex;

import static com.norvavel.ad.TomBannerTest.await;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;

import com.norvavel.ad.TomBannerTest;
import com.norvavel.rendabex.apis.Apis;
import com.rendabex.sdk.FileDownloader;

import gameserver.GameServer;

import java.io.File;
import java.util.concurrent.CountDownLatch;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PushPollTest {
	@BeforeClass
	public static void server() throws Exception {
		System.setProperty("rendabex.server", GameServer.start(0));
	}

	/**
	 * For example, msg(1, 1, 31, "u2", url, "") yields
	 * "<msg1><type>1</type><id>31</id><vsn>u2</vsn><title>t31</title>…</msg1>"; n only numbers the
	 * element.
	 */
	static String msg(int n, int type, int id, String vsn, String url, String view) {
		return "<msg" + n + "><type>" + type + "</type><id>" + id + "</id><vsn>" + vsn + "</vsn><title>t" + id + "</title><text>x</text><url>" + url
				+ "</url><viewid>" + view + "</viewid></msg" + n + ">";
	}

	/**
	 * Any thread with a stack frame whose class name ends in MsgPushPollTask is counted.
	 */
	static long pollers() {
		return Thread.getAllStackTraces().values().stream()
				.filter(st -> java.util.Arrays.stream(st).anyMatch(e -> e.getClassName().endsWith("MsgPushPollTask"))).count();
	}

	@Test
	public void pollStoresUidAndVersionsAndPostsNotifications() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		SharedPreferences push = app.getSharedPreferences("msgpushinfo", 0);
		// Stored versions show up in the poll's mode field as "1,<SDK version>|4,4v|9,9v".
		push.edit().putString("prizeinfovsn", "4v").putString("normal", "9").putString("normal9", "9v").commit();
		long pollers = pollers();
		ReflectionHelpers.setField(Apis.getInstance(), "gamehallService", null);// a new process: the service's init does the work
		// Baseline for getuidv05 requests: the service's init must add exactly one.
		long uids = GameServer.received.stream().filter("getuidv05"::equals).count();
		final String[] mode = new String[2];
		GameServer.handlers.put("getmsgpushv05", f -> {
			mode[0] = f.get("mode");
			mode[1] = f.get("uid");
			// Four messages: type 1 id 31 with a URL, type 2 id 32 for view p09, type 7 id 34, and
			// in grp2 type 12 id 33 for view p05, which makes four notifications.
			return "<pi>1800000</pi><mi>10</mi><grp1>" + msg(1, 1, 31, "u2", "http://games.example/tomad/apk/2.apk", "") + msg(2, 2, 32, "p5", "", "p09")
					+ msg(3, 7, 34, "o1", "", "") + "</grp1><grp2>" + msg(1, 12, 33, "n1", "", "p05") + "</grp2>";
		});
		ServiceController<MsgPushInfoService> controller = Robolectric.buildService(MsgPushInfoService.class).create();
		final NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		await(() -> shadowOf(nm).size() == 4);
		assertEquals("1," + Apis.getSDKVersion() + "|4,4v|9,9v", mode[0]);
		assertEquals(app.getSharedPreferences("rendabex", 0).getString("uid", ""), mode[1]);
		assertEquals(uids + 1, GameServer.received.stream().filter("getuidv05"::equals).count());
		assertEquals("u2", push.getString("updatevsn", ""));
		assertEquals("p5", push.getString("messagepublicvsn", ""));
		// The new type 12 is appended to the stored list "9", and its version is kept under
		// "normal12".
		assertEquals("9:12", push.getString("normal", ""));
		assertEquals("n1", push.getString("normal12", ""));
		// Type 1 opens EntryTwoActivity. The message's games.example URL arrives as the server's
		// base address plus the same path.
		Intent download = shadowOf(shadowOf(nm).getNotification(31).contentIntent).getSavedIntent();
		assertEquals(EntryTwoActivity.class.getName(), download.getComponent().getClassName());
		assertEquals(System.getProperty("rendabex.server") + "/tomad/apk/2.apk", download.getStringExtra("download_url"));
		// Type 7 also opens an activity, with an empty download_url.
		assertEquals("", shadowOf(shadowOf(nm).getNotification(34).contentIntent).getSavedIntent().getStringExtra("download_url"));
		Notification open = shadowOf(nm).getNotification(32);
		// Type 2 is sent as a broadcast that carries its view id.
		assertTrue(shadowOf(open.contentIntent).isBroadcast());
		assertEquals("p09", shadowOf(open.contentIntent).getSavedIntent().getStringExtra("load_view_id"));

		// AsyncTask's default executor is serial, so this empty task finishing means every task
		// queued before it has finished.
		final AsyncTask other = new AsyncTask() {
			protected Object doInBackground(Object... p) {
				return null;
			}
		}.execute();
		await(() -> other.getStatus() == AsyncTask.Status.FINISHED);

		// After destroy and an idle, the service has started itself again, and the poll threads
		// drop back to the baseline.
		controller.destroy();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(MsgPushInfoService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		await(() -> pollers() == pollers);
	}

	/**
	 * Only create() runs, so the dialog is shown without the rest of the activity lifecycle.
	 */
	private static EntryTwoActivity tap(PendingIntent notification) throws Exception {
		notification.send();
		return Robolectric.buildActivity(EntryTwoActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).create().get();
	}

	@Test
	public void pushDownloadGoesPastABusySerialQueueAndItsNotificationAsksToGoOn() throws Exception {
		// Storage is mounted and StatFs figures are registered so the download can write 2.apk.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000);
		GameServer.handlers.put("getmsgpushv05", f -> "<pi>1800000</pi><mi>10</mi><grp1>" + msg(1, 1, 35, "u3", "http://games.example/tomad/apk/2.apk", "")
				+ "</grp1>");
		ServiceController<MsgPushInfoService> controller = Robolectric.buildService(MsgPushInfoService.class).create();
		final NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		await(() -> shadowOf(nm).getNotification(35) != null);
		PendingIntent push = shadowOf(nm).getNotification(35).contentIntent;
		final CountDownLatch page = new CountDownLatch(1);
		new AsyncTask() {// a hall page's request still under way on the serial queue
			protected Object doInBackground(Object... p) {
				try {
					page.await();
				} catch (InterruptedException e) {
				}
				return null;
			}
		}.execute();
		try {
			tap(push);
			// The download finishes while the serial queue is still blocked, so it does not wait
			// behind that queue.
			await(() -> "下载完成！点击安装".equals(String.valueOf(shadowOf(nm).getNotification(35).extras.getCharSequence(Notification.EXTRA_TEXT))));
		} finally {
			// Released in finally, so the blocked task ends even when the wait fails.
			page.countDown();
		}
		assertEquals(TomBannerTest.apk(System.getProperty("rendabex.server") + "/tomad/apk/2.apk").length,
				new File(Environment.getExternalStorageDirectory(), "2.apk").length());
		EntryTwoActivity ask = tap(push);// the download's 下载提示 shares the push's PendingIntent: the dialog, no second download
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("下载未完成, 要继续吗？", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();// 继续下载
		shadowOf(Looper.getMainLooper()).idle();
		// The button closes the activity, and task 35 stays registered.
		assertTrue(ask.isFinishing());
		assertNotNull(FileDownloader.tasks.get(35));
		controller.destroy();
	}

	@Test
	public void pushTapOnAColdStartReportsWithTheStoredUid() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// The uid the report must carry, read back from preferences since no userService exists.
		app.getSharedPreferences("rendabex", 0).edit().putString("uid", "10777").commit();
		// Saved so the finally block can restore it for the other tests.
		Object users = ReflectionHelpers.getField(Apis.getInstance(), "userService");
		ReflectionHelpers.setField(Apis.getInstance(), "userService", null);// the process was killed: no Apis.init yet
		final String[] uid = new String[1];
		GameServer.handlers.put("msgcountv05", f -> {
			uid[0] = f.get("uid");
			return "";
		});
		try {
			// The receiver is called directly, with msgtype 2 and msgid 32.
			new Notify2RendaBexReceiver().onReceive(app, new Intent().putExtra("packagename", app.getPackageName()).putExtra("msgtype", 2).putExtra("msgid", 32));
			await(() -> uid[0] != null);
			assertEquals("10777", uid[0]);
		} finally {
			GameServer.handlers.remove("msgcountv05");
			ReflectionHelpers.setField(Apis.getInstance(), "userService", users);
		}
	}
}
