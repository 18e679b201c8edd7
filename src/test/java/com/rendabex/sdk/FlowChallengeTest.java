/*
 * Drives the hall's challenge flows on Robolectric against the local GameServer that FlowBase
 * starts. One test accepts a battle without enough beans, and the other issues a challenge from
 * the top board. In both, the hall makes a cost check and pays with a recharge SMS. The game round
 * then starts through the listener that FlowBase wraps, and endRound finishes it. The test answers
 * the 挑战成功 dialog and checks three things: the battle score reached the server, the hall is
 * started again, and the openType saved matches the pressed button.
 */
package com.rendabex.sdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.norvavel.rendabex.RendaBex;
import com.norvavel.rendabex.apis.Apis;

import gameserver.GameServer;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FlowChallengeTest extends FlowBase {

	/**
	 * Polls until the hall's current page has this id. The null check covers the time before any
	 * page has been loaded.
	 */
	private static void await(String pageId) throws InterruptedException {
		waitFor(() -> RendaBex.getCurrentPage() != null && pageId.equals(RendaBex.getCurrentPage().page.getPageId()));
	}

	/** The hall's 我要应战 page, then the first battle's 应战. */
	private static void acceptDialog(RendaBex hall) throws InterruptedException {
		hall.loadPage("p03", null);
		await("p03");
		// The battle list is the third child of the first flipper page, and the accept control is
		// the second child of the list's first row. These positions follow the page layout, so a
		// layout change breaks this lookup.
		ListView list = (ListView) ((ViewGroup) RendaBex.viewFlipper.getChildAt(0)).getChildAt(2);
		((ViewGroup) list.getAdapter().getView(0, null, list)).getChildAt(1).performClick();
	}

	/**
	 * Depth-first search for the first TextView whose text equals the string exactly, spaces
	 * included. It returns null when nothing matches, so a caller that chains getParent on the
	 * result throws instead of failing an assertion.
	 */
	private static View find(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString()))
			return v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View f = find(((ViewGroup) v).getChildAt(i), text);
			if (f != null)
				return f;
		}
		return null;
	}

	/**
	 * which is the result-dialog button to press, and openType is the value that button must leave
	 * in the preferences. The default of -1 makes a missing key fail the check.
	 */
	private void finishRound(int which, int openType) throws Exception {
		endRound();
		press(dialog("挑战成功"), which);
		assertTrue(GameServer.received.contains("submitbattlescorev05"));
		assertEquals(RendaBex.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
		assertEquals(openType, prefs("rendabex").getInt("openType", -1));
	}

	@Test
	public void shortBeansAcceptIsRefusedThenRechargeCreditsAndTheAcceptPays() throws Exception {
		RendaBex hall = Robolectric.buildActivity(RendaBex.class).setup().get();
		await("p01");// the home page has read the beans
		// Spends the user's 20 beans on a battle first, so the notice that follows must fail with
		// 应战失败.
		HttpConnector.getInstance().sendRequest(act, "http://games.example/cogame/v04/op.jsp",
				new SubmitBattleRequest("1", "1", "20", "", new String[] { "20001" }, "20001", "c08")); // all 20 beans spent
		svc().showNotice(act, "b1", "1", "20001", "c08");
		assertEquals("应战失败", shadowOf(dialog("提示")).getMessage());
		acceptDialog(hall);
		AlertDialog d = dialog("应战");
		// With beans short, the accept dialog hides its negative button and offers the SMS payment
		// row instead.
		assertNotEquals(View.VISIBLE, d.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
		// The clickable payment row is the grandparent of the 短信支付 label.
		View row = (View) find(shadowOf(d).getView(), "短信支付").getParent().getParent();
		assertEquals(View.VISIBLE, row.getVisibility());
		row.performClick(); // the cost check asks for one recharge SMS
		press(dialog("充值游戏"), AlertDialog.BUTTON_NEGATIVE);
		waitFor(() -> rounds.size() == 1);
		assertEquals("1065800013", sms().getDestinationAddress());
		assertEquals(body("AC", "01"), sms().getText());
		// The recharge credits 20 beans and the accept takes 5, leaving 15.
		assertEquals(20 - 5, Apis.getInstance().getUserService().queryUser().beans); // credited 20, the accept took 5
		assertTrue(hall.isFinishing());
		finishRound(AlertDialog.BUTTON_POSITIVE, 0); // 继续
	}

	@Test
	public void issueWithRechargeThenRoundThenShare() throws Exception {
		RendaBex hall = Robolectric.buildActivity(RendaBex.class).setup().get();
		// A fresh ViewFlipper lets the top board be built outside the hall's own page stack.
		ViewFlipper page = new ViewFlipper(hall);
		TopBoardPage.getInstance(hall, page).showTopBoard(svc().queryFriends(""));
		find(page, "挑战玩家20001").performClick();
		find(page, "挑战玩家20002").performClick();
		find(page, " 下战书 ").performClick();
		AlertDialog d = dialog("下战书");
		// The canned cost reply is installed only after the 下战书 dialog is up, so it governs the
		// check made when 继续 is pressed, which leads on to the recharge dialog.
		answer("getcmdcostinfov05", "<sms>1</sms><costg>0</costg>");
		press(d, AlertDialog.BUTTON_NEGATIVE); // 继续
		press(dialog("充值游戏"), AlertDialog.BUTTON_NEGATIVE);
		waitFor(() -> rounds.size() == 1);
		assertEquals(body("AC", "01"), sms().getText());
		assertTrue(GameServer.received.contains("submitbattlev05"));
		assertTrue(hall.isFinishing());
		// Pressing 分享 must leave openType 3.
		finishRound(AlertDialog.BUTTON_NEGATIVE, 3); // 分享
	}
}
