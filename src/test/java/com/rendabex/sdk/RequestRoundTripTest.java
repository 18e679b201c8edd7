/*
 * Checks the request classes against the local GameServer without any activity. It covers uid and
 * settings after init, top-board parsing with its sorting and defaults, the advert item format,
 * nested maps in parse, and the fallbacks when no server answers. setUp points the rendabex.server
 * property at a freshly started server, and HttpConnector.rewrite puts that in place of the host
 * of URL. setUp also runs init, so every test starts with a uid and a fetched config.
 */
package com.rendabex.sdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import com.norvavel.rendabex.apis.Apis;

import gameserver.GameServer;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RequestRoundTripTest {
	private static final String URL = "http://games.example/cogame/v04/op.jsp";
	private Application app;

	@Before
	public void setUp() throws Exception {
		System.setProperty("rendabex.server", GameServer.start(0));
		app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		Apis.getInstance().init(app, 3, "C01", "G01", "CP01", "P0001", true);
	}

	@After
	public void tearDown() {
		GameServer.handlers.clear();
	}

	/**
	 * Asserts success with the request's class name as the message, so a failure names the request
	 * that broke.
	 */
	private BaseRequest send(BaseRequest r) throws NetworkException {
		HttpConnector.getInstance().sendRequest(app, URL, r);
		assertTrue(r.getClass().getSimpleName(), r.isSuccess());
		return r;
	}

	@Test
	public void initFillsUidWelcomeAndLastingSettings() {
		String uid = Apis.getInstance().getUserService().getUid();
		assertFalse(uid.isEmpty());
		assertEquals(uid, app.getSharedPreferences("rendabex", 0).getString("uid", ""));
		assertEquals("快来和我一起玩游戏吧！", WelcomeRequest.share);
		AdvertItem p12 = (AdvertItem) WelcomeRequest.advertMap.get("p12");
		assertTrue(p12.enabled);
		assertEquals("01", p12.type);
		HallSettings s = Apis.getInstance().getGamehallService().getSettings();
		assertEquals(GameServer.FREE_PLAYS, s.freePlayCount);
		assertEquals("1065800014", s.c14Port);
		assertEquals(10, Apis.getInstance().getChargeService().getConfigValue(2));
		assertEquals("P0001", Apis.getInstance().getChargeService().getChargeCode());
		assertTrue(GameServer.received.contains("getconfigv05"));
	}

	@Test
	public void topBoardSortsByRankAndDefaultsMissingKeys() throws Exception {
		// Ranks 3, 1, 2 for names c, a, b, so an ascending sort by rank yields abc. The reply has
		// no score or talk element, so the defaults checked below apply.
		GameServer.handlers.put("topboard", f -> "<self><rank>2</rank></self><top><pker1><name>c</name><rank>3</rank></pker1>"
				+ "<pker2><name>a</name><rank>1</rank></pker2><pker3><name>b</name><rank>2</rank></pker3></top>");
		TopBoardRequest board = (TopBoardRequest) send(new TopBoardRequest(""));
		String order = "";
		for (Object e : board.rankList)
			order += ((RankedEntry) e).player.name;
		assertEquals("abc", order);
		assertEquals("积分:...", board.selfScore);
		assertEquals("???", board.utalk);
	}

	@Test
	public void advItemsNeedACommaAndEightChars() throws Exception {
		// This item has eight characters but no comma, so no p09 entry is made.
		GameServer.handlers.put("getwelcomev05", f -> "<adv>1p0902x0</adv>");
		send(new WelcomeRequest(""));
		assertFalse(WelcomeRequest.advertMap.containsKey("p09"));
		// The first item is kept as a disabled p09. The short second item then makes the request
		// throw, after p09 is already stored.
		GameServer.handlers.put("getwelcomev05", f -> "<adv>0p0902x0,1p1</adv>");
		try {
			send(new WelcomeRequest(""));
			fail();
		} catch (NetworkException expected) {
		}
		assertFalse(((AdvertItem) WelcomeRequest.advertMap.get("p09")).enabled);
	}

	@Test
	public void parseKeepsNestedMapsAndMissingKeysGiveDefaults() throws Exception {
		UidRequest uid = new UidRequest(app, "1", "2", "3", "4");
		// parse is fed directly from a byte stream, so the constructor arguments play no part.
		uid.parse(new DataInputStream(new ByteArrayInputStream("<xml><st>0</st><x><y>1</y></x></xml>".getBytes("UTF-8"))));
		// Missing keys read as an empty string, and st of 0 is not a success.
		assertEquals("", uid.uid);
		assertEquals("", uid.fee);
		assertFalse(uid.isSuccess());
		// The nested x element is kept as a HashMap of its children.
		assertEquals("1", ((HashMap) uid.params.get("x")).get("y"));
	}

	@Test
	public void noServerGivesNetworkErrorAndEachCallerFallsBack() {
		// rewrite replaces the host of URL with the server property.
		assertEquals(URL, HttpConnector.rewrite(URL).replace(System.getProperty("rendabex.server"), "http://games.example"));
		// Port 1 on loopback refuses the connection, so every call below meets a network error.
		System.setProperty("rendabex.server", "http://127.0.0.1:1");
		try {
			GameHallServiceImpl hall = (GameHallServiceImpl) Apis.getInstance().getGamehallService();
			assertNull(hall.getSession());
			assertFalse(hall.isAvailable("u"));
			assertFalse(Apis.getInstance().getUserService().follow("2"));
			assertNull(Apis.getInstance().getUserService().submitAdvert(new AdvertItem()));
			send(new TopBoardRequest(""));
			fail();
		} catch (NetworkException expected) {
		} finally {
			// Cleared in finally so that the last assertion sees rewrite return URL unchanged.
			System.clearProperty("rendabex.server");
		}
		assertEquals(URL, HttpConnector.rewrite(URL));
	}
}
