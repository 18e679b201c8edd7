/*
 * Robolectric tests of EntryTwoActivity, the screen a tapped push opens. They check that it
 * resumes a download from the offset kept in download.db, that it cancels a running download when
 * the user abandons it, that it opens the app with an openType stored in the "rendabex"
 * preferences, and that a notify broadcast stores the target page. A GameServer is started once
 * per class, and its base address, kept in the "rendabex.server" system property, is the prefix of
 * every download URL. Each test mounts external storage and registers StatFs figures before the
 * activity runs.
 */
package com.norvavel.rendabex;

import static com.norvavel.ad.TomBannerTest.await;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.os.Looper;

import com.norvavel.ad.TomBannerTest;
import com.norvavel.rendabex.apis.Apis;
import com.rendabex.sdk.FileDownloader;
import com.sun.net.httpserver.HttpServer;

import gameserver.GameServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.Executors;

import org.junit.Before;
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

@RunWith(RobolectricTestRunner.class)
public class EntryTwoTest {
	private Application app;
	private NotificationManager nm;
	private String url;

	@BeforeClass
	public static void server() throws Exception {
		// GameServer.start(0) returns the server's base address; setUp and the poll handler build
		// their URLs from this property.
		System.setProperty("rendabex.server", GameServer.start(0));
	}

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// The first test downloads from this URL; the abandon test replaces it with its own slow
		// server's address before calling push.
		url = System.getProperty("rendabex.server") + "/tomad/apk/2.apk";
		// Storage is mounted and StatFs figures are registered for both the external and the data
		// directory before any activity starts a download.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000);
		ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 1000, 1000);
		Apis.getInstance().init(app, 3, "00", "1", "00", "3", true);
	}

	/**
	 * Builds the Intent a tapped download push delivers; msgid 41 is the notification id the tests
	 * later look up.
	 */
	private Intent push(String viewId) {
		return new Intent(app, EntryTwoActivity.class).putExtra("showDialog", true).putExtra("download_url", url).putExtra("msgid", 41)
				.putExtra("msgtype", 1).putExtra("load_view_id", viewId);
	}

	@Test
	public void pushDownloadResumesFromKeptOffsetThenReportsAndOpensApp() throws Exception {
		// Seeds the download log with a row for this URL saying thread 1 already holds 10 bytes,
		// so the download starts at byte 10, not byte 0.
		SQLiteDatabase db = app.openOrCreateDatabase("download.db", 0, null);
		db.execSQL("CREATE TABLE IF NOT EXISTS filedownlog (id integer primary key autoincrement, downpath varchar(100), threadid INTEGER, downlength INTEGER)");
		db.execSQL("insert into filedownlog(downpath, threadid, downlength) values(?,?,?)", new Object[] { url, 1, 10 });
		db.setVersion(1);
		db.close();
		// The poll reply holds one type 1 message with id 41, the download URL and view p09.
		GameServer.handlers.put("getmsgpushv05", f -> "<pi>1800000</pi><mi>10</mi><grp1>" + PushPollTest.msg(1, 1, 41, "u9", url, "p09") + "</grp1>");
		ServiceController<MsgPushInfoService> service = Robolectric.buildService(MsgPushInfoService.class).create();
		await(() -> shadowOf(nm).getNotification(41) != null);
		shadowOf(nm).getNotification(41).contentIntent.send();// the push's notification is tapped
		// Removed once the notification is up, so later polls do not post it again.
		GameServer.handlers.remove("getmsgpushv05");
		// The tap started EntryTwoActivity; the activity is built from that recorded Intent.
		Robolectric.buildActivity(EntryTwoActivity.class, shadowOf(app).getNextStartedActivity()).setup();
		// openType 1 and load_view_id p09 both come from the push just tapped.
		assertEquals(1, app.getSharedPreferences("rendabex", 0).getInt("openType", 0));
		assertEquals("p09", app.getSharedPreferences("rendabex", 0).getString("load_view_id", ""));
		assertEquals(app.getPackageName(), shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
		// The download is finished once notification 41's text changes to "下载完成！点击安装".
		await(() -> "下载完成！点击安装".equals(String.valueOf(shadowOf(nm).getNotification(41).extras.getCharSequence("android.text"))));
		byte[] apk = TomBannerTest.apk(url), got = Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "2.apk").toPath());
		// The first 10 bytes stay zero because writing began at the kept offset, yet the file
		// still has the full apk's length.
		assertArrayEquals(new byte[10], Arrays.copyOf(got, 10));
		assertEquals(apk.length, got.length);
		assertEquals('A', got[30]); // 从第10字节续传：zip头被跳过，文件名已写入
		// Once the download is done, an oplogv05 report reaches the server.
		await(() -> GameServer.received.contains("oplogv05"));
		service.destroy();
	}

	@Test
	public void abandonCancelsDownloadAndRemovesItsNotification() throws Exception {
		// The server is bound to loopback on a free port, so the URL below must read the port back
		// from the server.
		HttpServer slow = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		slow.createContext("/", ex -> {// the length at once, then a byte a second: the download is still under way
			ex.sendResponseHeaders(200, 100);
			try (OutputStream os = ex.getResponseBody()) {
				for (int i = 0; i < 100; i++, os.flush(), Thread.sleep(1000))
					os.write(0);
			} catch (Exception e) {
			}
		});
		slow.setExecutor(Executors.newCachedThreadPool());
		slow.start();
		url = "http://127.0.0.1:" + slow.getAddress().getPort() + "/slow.apk";
		// push(null) starts the download; the 300 ms sleep lets notification 41 appear.
		Robolectric.buildActivity(EntryTwoActivity.class, push(null)).setup();
		Thread.sleep(300);
		assertNotNull(shadowOf(nm).getNotification(41));
		// A second start with msgtype 11, the same msgid and no URL brings up the "go on?" dialog;
		// its positive button abandons the download.
		Robolectric.buildActivity(EntryTwoActivity.class, new Intent(app, EntryTwoActivity.class).putExtra("showDialog", true)
				.putExtra("msgtype", 11).putExtra("msgid", 41)).setup();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("下载未完成, 要继续吗？", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		await(() -> shadowOf(nm).getNotification(41) == null);
		// Abandoning removes the download task as well as its notification.
		assertTrue(FileDownloader.tasks.isEmpty());
		slow.stop(0);
	}

	@Test
	public void withoutDialogOpensAppWithOpenType2() {
		// With no showDialog extra, the activity stores openType 2 and opens the app.
		Robolectric.buildActivity(EntryTwoActivity.class, new Intent(app, EntryTwoActivity.class)).setup();
		assertEquals(2, app.getSharedPreferences("rendabex", 0).getInt("openType", 0));
		assertEquals(app.getPackageName(), shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
	}

	@Test
	public void notificationTapStoresPageAndOpensApp() throws Exception {
		// A broadcast with msgtype 2 and msgid 32 stores the page and message text, sets openType
		// 1, starts an activity and reports msgcountv05.
		app.sendBroadcast(new Intent("com.norvavel.rendabex.notify2pkgame").putExtra("packagename", app.getPackageName())
				.putExtra("msgtype", 2).putExtra("msgid", 32).putExtra("load_view_id", "p05").putExtra("msginfo", "hi"));
		// The receiver runs only once the main looper is idled.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("p05", app.getSharedPreferences("rendabex", 0).getString("load_view_id", ""));
		assertEquals("hi", app.getSharedPreferences("rendabex", 0).getString("msginfo", ""));
		assertEquals(1, app.getSharedPreferences("rendabex", 0).getInt("openType", 0));
		assertNotNull(shadowOf(app).getNextStartedActivity());
		await(() -> GameServer.received.contains("msgcountv05"));
	}
}
