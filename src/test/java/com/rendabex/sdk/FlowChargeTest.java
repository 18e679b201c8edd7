/*
 * Exercises the SDK's charging paths: the daily SMS count of Apis.payUI with its no-SIM and
 * offline cases, the SMS requests of GameHallServiceImpl with their dialogs and client reports,
 * and the greeting and dialog-view helpers. The daily count lives under Apis.PAY_SMS_COUNT as the
 * day's MMdd times 100 plus the number sent that day. Tests seed it through day() to fake
 * yesterday or a nearly full today. paid collects each payUI result, and ok counts success
 * callbacks from the SMS requests.
 */
package com.rendabex.sdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;

import com.norvavel.rendabex.RendaBex;
import com.norvavel.rendabex.apis.Apis;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FlowChargeTest extends FlowBase {
	private final List<Boolean> paid = new ArrayList<>();
	private int ok;

	/**
	 * For example, a time on the fifth of March formats as 0305, giving 30500. The day's count is
	 * then added on top in the same int, which works while the counts used here stay below 100.
	 */
	private static int day(long time) {
		return Integer.parseInt(new SimpleDateFormat("MMdd").format(new Date(time))) * 100;
	}

	private int sent() {
		return prefs(Apis.PAY_SMS_COUNT).getInt(Apis.PAY_SMS_COUNT, 0);
	}

	@Test
	public void payUiSendsPropsSmsStartsEachDayAfreshAndKeepsTheDailyLimit() throws Exception {
		int today = day(System.currentTimeMillis());
		// Yesterday's stamp with 14 sent means the first payUI sees a new day and counts from
		// zero, so afterwards the value is today + 2.
		prefs(Apis.PAY_SMS_COUNT).edit().putInt(Apis.PAY_SMS_COUNT, day(System.currentTimeMillis() - 86400000L) + 14).commit();
		Apis.payUI(act, 2, paid::add); // a new day: the count starts again
		waitFor(() -> paid.size() == 1);
		assertTrue(paid.get(0));
		assertEquals(today + 2, sent());
		assertEquals("1065800014", sms().getDestinationAddress());
		assertEquals(body("RC", "03"), sms().getText());
		// Waits for two c14 reports for the payment of 2, because the reports arrive
		// asynchronously.
		waitFor(() -> reports.stream().filter(r -> r.startsWith("c14 ")).count() == 2);

		prefs(Apis.PAY_SMS_COUNT).edit().putInt(Apis.PAY_SMS_COUNT, today + 14).commit();
		// 14 + 2 = 16 passes the limit of 15, so the refusal is synchronous and paid.get(1) is
		// read without waiting.
		Apis.payUI(act, 2, paid::add); // 14 + 2 > 15
		assertEquals(Boolean.FALSE, paid.get(1));
		Apis.payUI(act, 1, paid::add); // 14 + 1 = 15
		waitFor(() -> paid.size() == 3);
		assertTrue(paid.get(2));
		assertEquals(today + 15, sent());
	}

	@Test
	public void payUiWithoutSimPaysNothing() throws Exception {
		// With no SIM, payUI refuses at once: no SMS is sent and the count stays at 0.
		shadowOf((TelephonyManager) act.getSystemService(Context.TELEPHONY_SERVICE)).setSimState(TelephonyManager.SIM_STATE_ABSENT);
		Apis.payUI(act, 1, paid::add);
		assertEquals(Boolean.FALSE, paid.get(0));
		assertNull(sms());
		assertEquals(0, sent());
	}

	@Test
	public void payUiOfflineSendsTheBillingCommandToTheBillingPort() throws Exception {
		// A null active network makes payUI treat the phone as offline, so it sends the billing
		// command to the props billing port.
		shadowOf((ConnectivityManager) act.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		Apis.payUI(act, 1, paid::add);
		waitFor(() -> paid.size() == 1);
		assertEquals(Apis.getPropsBillingPort(), sms().getDestinationAddress());
		assertEquals(Apis.getPropsBillingContent(), sms().getText());
	}

	/**
	 * type doubles as the expected value of ok, because each request adds one to ok and the calls
	 * run in the order 1, 2. Each report is matched as its code, a space, then port,text.
	 */
	private String request(int type, String title, String port, String text, String report) throws Exception {
		svc().sendSmsRequest(act, "...", type, 1, "p13", () -> ok++, null, true);
		AlertDialog d = dialog(title);
		press(d, AlertDialog.BUTTON_NEGATIVE); // 继续
		waitFor(() -> ok == type);
		assertEquals(port, sms().getDestinationAddress());
		assertEquals(text, sms().getText());
		waitFor(() -> reports.contains(report + " " + port + "," + text));
		return shadowOf(d).getMessage().toString();
	}

	@Test
	public void sendSmsRequestTypesSendTheirOwnSms() throws Exception {
		String uid = Apis.getInstance().getUserService().getUid();
		request(1, "充值游戏", "1065800013", body("AC", "01"), "c13");
		// The bind SMS text is BD followed by the uid.
		request(2, "免费绑定", "1065800035", "BD" + uid, "c35");
	}

	@Test
	public void sendSmsWithDetailsBindsByC35() throws Exception {
		// Type 0 with custom dialog texts still leads to the bind SMS.
		svc().sendSmsWithDetails(act, "...", 0, 1, "p13", () -> ok++, null, true, "绑定手机", "说明", "返回", "继续");
		press(dialog("绑定手机"), AlertDialog.BUTTON_NEGATIVE);
		waitFor(() -> ok == 1);
		assertEquals("BD" + Apis.getInstance().getUserService().getUid(), sms().getText());
	}

	@Test
	public void dialogViewGreetAndClientReports() throws Exception {
		((ViewGroup) Apis.buildDialogView(act, "1元", false, () -> ok++)).getChildAt(1).performClick();
		assertEquals(1, ok);
		prefs("rendabex").edit().putString("msginfo", "新消息").commit();
		assertEquals("新消息", Apis.getGreet(act));
		// A second read returns WelcomeRequest.greet, so the stored message is given out only
		// once.
		assertEquals(WelcomeRequest.greet, Apis.getGreet(act));
		Apis.showGreet(act);
		// Without an openType, showGreet starts nothing. With openType 1 it starts the hall, which
		// is looked up on the application rather than on the activity.
		assertNull(shadowOf(act).getNextStartedActivity());
		prefs("rendabex").edit().putInt("openType", 1).commit();
		Apis.showGreet(act);
		assertEquals(RendaBex.class.getName(), shadowOf(act.getApplication()).getNextStartedActivity().getComponent().getClassName());
		Apis.getInstance().onClientClose();
		// Closing the client posts a c01 report with no d field.
		waitFor(() -> reports.contains("c01 null"));
	}
}
