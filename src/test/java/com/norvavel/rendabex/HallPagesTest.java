/*
 * Robolectric tests that drive the RendaBex hall through its pages by tapping the text on screen,
 * with a GameServer started once per class. open() writes openType and load_view_id to the
 * "rendabex" preferences, starts the hall and waits for the expected page id. The helpers read the
 * current page from RendaBex.getCurrentPage, flatten viewFlipper child 0 into "|"-separated text,
 * and find and tap TextViews by their trimmed text. The tests share static SDK state (Apis.MYSELF,
 * WelcomeRequest fields, GameServer.received), and startsLandWhereTheHallRoutesThem puts iconIndex
 * back at the end.
 */
package com.norvavel.rendabex;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.telephony.SmsManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.norvavel.rendabex.apis.Apis;
import com.rendabex.sdk.BattleDetailPage;
import com.rendabex.sdk.BattleInfo;
import com.rendabex.sdk.BattleResultPage;
import com.rendabex.sdk.FriendListPage;
import com.rendabex.sdk.HomePage;
import com.rendabex.sdk.HttpConnector;
import com.rendabex.sdk.PageTag;
import com.rendabex.sdk.SubmitSingleScoreRequest;

import gameserver.GameServer;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The hall (RendaBex) and its pages, each opened from the hall's own start against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class HallPagesTest {
	/**
	 * Reassigned in setUp for each test.
	 */
	static Application app;
	/**
	 * The hall from the latest open(); back() sends its key events to it.
	 */
	RendaBex hall;

	@BeforeClass
	public static void server() throws Exception {
		System.setProperty("rendabex.server", GameServer.start(0));
	}

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		Apis.getInstance().init(app, 3, "00", "1", "00", "3", true);
	}

	/**
	 * Tries up to 300 times; each try advances the main looper by 100 ms and sleeps 10 ms so
	 * background requests can finish. The closing assertTrue fails the test if the condition never
	 * became true.
	 */
	static void await(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 300 && !done.call(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(10);
		}
		assertTrue(done.call());
	}

	/**
	 * Returns null while no page is current.
	 */
	static String id() {
		PageTag tag = RendaBex.getCurrentPage();
		return tag == null ? null : tag.page.getPageId();
	}

	/**
	 * Appends each TextView's text followed by '|'. A ListView is not walked by its attached
	 * children; instead every adapter item gets a fresh view from getView(i, null, list), so rows
	 * that were never laid out are still read.
	 */
	static void texts(View v, StringBuilder sb) {
		if (v instanceof TextView)
			sb.append(((TextView) v).getText()).append('|');
		if (v instanceof ViewGroup && !(v instanceof ListView))
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				texts(((ViewGroup) v).getChildAt(i), sb);
		if (v instanceof ListView)
			for (int i = 0; i < ((ListView) v).getAdapter().getCount(); i++)
				texts(((ListView) v).getAdapter().getView(i, null, (ListView) v), sb);
	}

	/**
	 * The result looks like "a|b|c|", so the tests match an inner item as "|text|".
	 */
	static String screen() {
		StringBuilder sb = new StringBuilder();
		texts(RendaBex.viewFlipper.getChildAt(0), sb);
		return sb.toString();
	}

	/**
	 * Depth-first: the view itself is checked before its children, and the first match in child
	 * order wins. Returns null when nothing matches.
	 */
	static TextView find(View v, String text) {
		if (v instanceof TextView && ((TextView) v).getText().toString().trim().equals(text))
			return (TextView) v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			TextView t = find(((ViewGroup) v).getChildAt(i), text);
			if (t != null)
				return t;
		}
		return null;
	}

	static void tap(String text) {
		// Throws NullPointerException when no view shows this text, which fails the test.
		find(RendaBex.viewFlipper.getChildAt(0), text).performClick();
	}

	void open(String source, int openType, String viewId, String expectedId) throws Exception {
		// commit() writes the preferences synchronously, so they are in place before the hall
		// starts and reads them.
		app.getSharedPreferences("rendabex", 0).edit().putInt("openType", openType).putString("load_view_id", viewId).commit();
		hall = Robolectric.buildActivity(RendaBex.class, new Intent(app, RendaBex.class).putExtra("from", source)).setup().get();
		// expectedId must not be null, since equals is called on it.
		await(() -> expectedId.equals(id()));
	}

	void back() {
		hall.onKeyDown(KeyEvent.KEYCODE_BACK, null);
	}

	@Test
	public void homeOpensEveryHallPageWithStandInData() throws Exception {
		// openType 0 with no view lands on home, p01.
		open(null, 0, null, "p01");
		assertNotNull(Apis.MYSELF);
		assertTrue(screen().contains("豆: " + Apis.MYSELF.beans));
		// Each row is the button to tap, the page id it should open and a text that page must
		// show.
		String[][] pages = { { "一起玩", "p02", "游戏群" }, { "我要应战", "p03", "挑战列表" }, { "幸运抽奖", "p04", "开奖时间: 每周一" },
				{ "个人资料", "p05", Apis.MYSELF.name }, { "英雄榜", "p06", "排名:" }, { "更多游戏", "p09", "休闲游戏" },
				{ "我的战功", "p10", "胜: 0  负: 0" }, { "短信分享", "p14", "快来和我一起玩游戏吧" } };
		for (String[] p : pages) {
			tap(p[0]);
			await(() -> p[1].equals(id()));
			assertTrue(p[1] + ": " + screen(), screen().contains(p[2]));
			// Back from each page must return to home before the next button is tapped.
			back();
			assertEquals("p01", id());
		}
	}

	@Test
	public void battleRowsOpenDetailAndDialogAndBackStackUnwinds() throws Exception {
		open(null, 0, null, "p01");
		tap("我要应战");
		await(() -> "p03".equals(id()));
		// The battle list is the third child of the page's root.
		ListView list = (ListView) ((ViewGroup) RendaBex.viewFlipper.getChildAt(0)).getChildAt(2);
		BattleInfo first = (BattleInfo) list.getAdapter().getItem(0), second = (BattleInfo) list.getAdapter().getItem(1);
		second.title = second.description = null;// a row used again for a battle with no text keeps none of the one before
		StringBuilder recycled = new StringBuilder();
		// Row 0's view is passed as the convertView for row 1, so row 1 is drawn into a reused
		// view.
		texts(list.getAdapter().getView(1, list.getAdapter().getView(0, null, list), list), recycled);
		assertFalse(recycled.toString(), recycled.toString().contains(first.title) || recycled.toString().contains(first.description));
		ViewGroup row = (ViewGroup) list.getAdapter().getView(0, null, list);
		// Child 1 of a row opens the accept dialog, and child 0 opens the battle detail page.
		row.getChildAt(1).performClick();
		assertEquals("应战", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		row.getChildAt(0).performClick();
		assertEquals(BattleDetailPage.class, RendaBex.getCurrentPage().pageClass);
		tap("马上应战");
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		// Three backs unwind detail to p03, then p03 to p01, then finish the hall from home.
		back();
		assertEquals("p03", id());
		back();
		assertEquals("p01", id());
		back();
		assertTrue(hall.isFinishing());
		BattleDetailPage.getInstance(hall, RendaBex.viewFlipper).showBattleDetail(null);// a battle that has ended
		StringBuilder ended = new StringBuilder();
		texts(RendaBex.viewFlipper.getCurrentView(), ended);
		assertTrue(ended.toString(), ended.toString().contains("该战局目前已经结束"));
	}

	/** Opens the board row's player; the text of his follow button. */
	String player(String row) throws Exception {
		// Tapping a board row opens the FriendListPage for that player.
		find(RendaBex.viewFlipper.getChildAt(0), row).performClick();
		await(() -> FriendListPage.class.equals(RendaBex.getCurrentPage().pageClass));
		// A "|取消关注|" item means the player is already followed.
		return screen().contains("|取消关注|") ? "取消关注" : "关注";
	}

	@Test
	public void topBoardRowFollowsThroughServerAndBackJumpsHome() throws Exception {
		// Sends a single-score submission of "120" before the hall opens.
		HttpConnector.getInstance().sendRequest(app, "http://games.example/cogame/v04/op.jsp", new SubmitSingleScoreRequest("120", "t"));
		open(null, 0, null, "p01");
		tap("英雄榜");
		await(() -> "p06".equals(id()));
		// Keeps only the board rows of the form "N. 玩家2000d …"; the second field after a
		// double-space split is the total score checked below.
		String[] rows = java.util.Arrays.stream(screen().split("\\|")).filter(s -> s.matches("\\d+\\. 玩家2000\\d .*")).toArray(String[]::new);
		assertEquals("关注", player(rows[1]));
		assertTrue(screen(), screen().contains("|等级:") && screen().contains("|总积分:" + rows[1].split("  ")[1] + "|") && !screen().contains("null"));
		// Following goes through the server: the button turns into "取消关注" and a
		// submitfriendshipv05 request is recorded.
		tap("关注");
		await(() -> find(RendaBex.viewFlipper.getChildAt(0), "取消关注") != null);
		assertTrue(GameServer.received.contains("submitfriendshipv05"));
		back();
		// Reopening the player keeps the followed state, and rows[0]'s player is unaffected.
		assertEquals("取消关注", player(rows[1]));
		back();
		assertEquals("关注", player(rows[0]));
		back();
		// Unfollowing reverses the state, and a reopen shows "关注" again.
		player(rows[1]);
		tap("取消关注");
		await(() -> find(RendaBex.viewFlipper.getChildAt(0), "关注") != null);
		back();
		assertEquals("关注", player(rows[1]));
		// Back from the board lands on HomePage, and one more back finishes the hall.
		back();
		assertEquals("p06", id());
		back();
		assertEquals(HomePage.class, RendaBex.getCurrentPage().pageClass);
		back();
		assertTrue(hall.isFinishing());
	}

	@Test
	public void profileEditSavesAndReturns() throws Exception {
		open(null, 0, null, "p01");
		tap("个人资料");
		await(() -> "p05".equals(id()));
		tap("修  改");
		// The name field is found by the text it shows, the current name.
		EditText name = (EditText) find(RendaBex.viewFlipper.getChildAt(0), Apis.MYSELF.name);
		name.setText("新名字");
		tap("保存");
		// Saving stays on p05 and shows the new name.
		assertEquals("p05", id());
		assertTrue(screen().contains("新名字"));
	}

	@Test
	public void inboxEditMenuDeletesChecked() throws Exception {
		open(null, 0, null, "p01");
		tap("消息");
		tap("编辑");
		// The options menu offered in edit mode holds 删除 then 取消.
		RoboMenu menu = new RoboMenu(hall);
		hall.onPrepareOptionsMenu(menu);
		assertEquals("删除", menu.getItem(0).getTitle());
		assertEquals("取消", menu.getItem(1).getTitle());
		ListView list = (ListView) ((ViewGroup) RendaBex.viewFlipper.getChildAt(0)).getChildAt(1);
		int before = list.getCount();
		// One checked row, then menu item id 1, removes exactly one row.
		list.setItemChecked(0, true);
		hall.onOptionsItemSelected(new RoboMenuItem(1));
		assertEquals(before - 1, list.getCount());
	}

	@Test
	public void achievementCountsTheBattlesPlayedAndARowOpensTheBattle() throws Exception {
		// Two orders, b1 scoring "500" and b2 scoring "0", are created first; the page then counts
		// one win and one loss.
		Apis.getInstance().getGamehallService().createOrder("b1", "500", "1");
		Apis.getInstance().getGamehallService().createOrder("b2", "0", "1");
		open(null, 0, null, "p01");
		tap("我的战功");
		await(() -> "p10".equals(id()));
		assertTrue(screen(), screen().contains("|胜: 1  负: 1  排名: ") && screen().contains("|金牌: 105|"));
		// The row text joins id, title, score and result; tapping it opens BattleResultPage for
		// b2.
		tap("b2 擂台赛b2  0分  负");
		await(() -> BattleResultPage.class.equals(RendaBex.getCurrentPage().pageClass));
		assertTrue(screen(), screen().contains("|擂台赛b2|来自20002的挑战|"));
	}

	EditText openExchange() throws Exception {
		open(null, 0, null, "p01");
		tap("我的战功");
		await(() -> "p10".equals(id()));
		tap("金牌兑换");
		// The exchange page opens with a card balance of 0 and 100 medals left.
		await(() -> screen().contains("|邮乐卡余额:0元|剩余金牌数:100|"));
		// The amount field is the first view whose text is empty.
		return (EditText) find(RendaBex.viewFlipper.getChildAt(0), "");
	}

	void exchange(EditText amount, String medals, String shown) throws Exception {
		amount.setText(medals);
		tap("兑换");
		await(() -> screen().contains(shown));
	}

	@Test
	public void exchangesAddUpOnTheCardAndThePageReopensWithCardAndMedalsLeft() throws Exception {
		EditText amount = openExchange();
		// 5 medals give a balance of 5 with 95 left, and 3 more give 8 with 92 left, so the card
		// adds up across exchanges.
		exchange(amount, "5", "|邮乐卡余额:5元|剩余金牌数:95|");
		exchange(amount, "3", "|邮乐卡余额:8元|剩余金牌数:92|");
		back();
		// Back on p10, the medal count shows the 92 left.
		await(() -> screen().contains("|金牌: 92|"));
		tap("金牌兑换");
		await(() -> screen().contains("|邮乐卡余额:8元|剩余金牌数:92|"));
		TextView password = find(RendaBex.viewFlipper.getChildAt(0), "找回密码");
		password.performClick();
		// The password button stops being clickable right after the tap.
		assertFalse(password.isClickable());
		await(() -> "密码找回成功".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
	}

	@Test
	public void exchangeAboveTheMedalsLeftIsRefused() throws Exception {
		EditText amount = openExchange();
		// Spending 60 of the 100 leaves 40.
		exchange(amount, "60", "|剩余金牌数:40|");
		GameServer.received.clear();
		// Non-digits, zero and 101 are each refused on the page, before any request is sent.
		String[][] cases = { { "1a", "金牌数只能为数字!" }, { "0", "您可输入的最小金牌数为1!" }, { "101", "对不起，您的金牌不足，请重新输入!" } };
		for (String[] c : cases) {
			amount.setText(c[0]);
			tap("兑换");
			assertEquals(c[1], shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		}
		assertFalse(GameServer.received.contains("exchangev05"));
		// Kept so the wait below can tell the server's reply dialog from the last local one.
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		amount.setText("41");// within the medals the page opened with: the server refuses it
		tap("兑换");
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != before
				&& "金牌兑换失败".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
		assertEquals("对不起，您的金牌不足，请重新输入!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		// The refused exchange still reached the server, and the count stays 40.
		assertTrue(GameServer.received.contains("exchangev05") && screen().contains("|剩余金牌数:40|"));
	}

	@Test
	public void couponPageListsTheCouponsNewBestScoresWon() throws Exception {
		open(null, 0, null, "p01");
		tap("优惠券");
		// Before any game is played the page shows "暂无优惠券".
		assertTrue(screen().contains("|暂无优惠券|"));
		back();
		// A plain Activity serves as the game host.
		Activity game = Robolectric.setupActivity(Activity.class);
		int[] score = new int[1];
		Apis.getInstance().setGameListener(end -> end.submitScore(game, score[0], "t"));// each round ends at once with its score
		// Scores 70, 50 and 90: only 70 and 90 appear as coupons, while 50, lower than the 70
		// before it, does not.
		for (int s : new int[] { 70, 50, 90 }) {
			score[0] = s;
			Apis.getInstance().getGamehallService().startSingleGame(game);
			// Each round ends with a result dialog whose message begins with its score.
			await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
					&& String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).startsWith("你的得分: " + s));
		}
		tap("优惠券");
		String uid = Apis.getInstance().getUserService().getUid();
		// The coupon text is "YH", then the uid, a dash and the score.
		assertTrue(screen(), screen().contains("|优惠券: YH" + uid + "-70|优惠券: YH" + uid + "-90|单机"));
	}

	@Test
	public void smsShareKeepsElevenDigitsAndSendsSeventyCharParts() throws Exception {
		open(null, 0, null, "p01");
		// A 150-character share text, so the message splits into parts.
		com.rendabex.sdk.WelcomeRequest.share = new String(new char[150]).replace('\0', 'x');
		tap("短信分享");
		await(() -> "p14".equals(id()));
		EditText to = (EditText) find(RendaBex.viewFlipper.getChildAt(0), "");
		// Typing "138001380001,123" one character at a time drops the twelfth digit of the first
		// number, leaving "13800138000,123".
		for (char c : "138001380001,123".toCharArray())
			to.getText().append(c);
		assertEquals("13800138000,123", to.getText().toString());
		GameServer.received.clear();
		tap("立即分享");
		// The "123" entry brings the wrong-number toast, while the 11-digit number is still sent
		// to.
		assertEquals("电话号码输入有误, 请检查! ", ShadowToast.getTextOfLatestToast());
		await(() -> GameServer.received.contains("oplogv05"));// one report, after the last part
		assertEquals(1, GameServer.received.stream().filter("oplogv05"::equals).count());
		assertEquals("13800138000", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
		// 150 characters in 70-character parts gives 70, 70 and 10, so the last part sent holds
		// 10.
		assertEquals(10, shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText().length());
	}

	@Test
	public void startsLandWhereTheHallRoutesThem() throws Exception {
		// iconIndex is set to p04 here and put back to p01 at the end.
		com.rendabex.sdk.WelcomeRequest.iconIndex = "p04";
		// From "c03" the hall lands on p04. openType 1 with view p09 lands on p09, openType 1 with
		// no view on p01, 2 on p04, 3 on p14, and 4 on p06 after requesting topboard.
		open("c03", 0, null, "p04");
		open(null, 1, "p09", "p09");
		open(null, 1, null, "p01");
		open(null, 2, null, "p04");
		open(null, 3, null, "p14");
		GameServer.received.clear();
		open(null, 4, null, "p06");
		assertTrue(GameServer.received.contains("topboard"));
		com.rendabex.sdk.WelcomeRequest.iconIndex = "p01";
	}

	@Test
	public void bannerFollowsThePageAdvertEntry() throws Exception {
		open(null, 0, null, "p01");
		// The tab strip whose first two children are the banner slots checked below.
		View tabs = hall.findViewById(-1879048191);
		com.rendabex.sdk.AdvertItem ad = new com.rendabex.sdk.AdvertItem();
		ad.enabled = true;
		// Type "01" shows child 0, type "02" hides it and shows child 1, and a disabled entry
		// hides child 1.
		ad.type = "01";
		com.rendabex.sdk.WelcomeRequest.advertMap.put("p01", ad);
		hall.loadTab("p01");
		assertEquals(View.VISIBLE, ((ViewGroup) tabs).getChildAt(0).getVisibility());
		ad.type = "02";
		hall.loadTab("p01");
		assertEquals(View.GONE, ((ViewGroup) tabs).getChildAt(0).getVisibility());
		assertEquals(View.VISIBLE, ((ViewGroup) tabs).getChildAt(1).getVisibility());
		ad.enabled = false;
		hall.loadTab("p01");
		assertEquals(View.GONE, ((ViewGroup) tabs).getChildAt(1).getVisibility());
	}
}
