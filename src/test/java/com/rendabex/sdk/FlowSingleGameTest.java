/*
 * Follows the single-game path. The first GameServer.FREE_PLAYS rounds are free and counted in
 * free_count. Then an activation dialog appears; its 继续 sends an activation SMS and sets
 * activited. After that come the score upload and the top board, opened with openType 4. Further
 * tests check that backing out or having no SIM keeps the game locked, and that a failed upload
 * offers a resubmit.
 */
package com.rendabex.sdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.content.Context;

import com.norvavel.rendabex.RendaBex;

import gameserver.GameServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FlowSingleGameTest extends FlowBase {

	@Test
	public void freePlaysThenActivationSmsThenScoreThenTopBoard() throws Exception {
		assertEquals(GameServer.FREE_PLAYS, set().freePlayCount);
		// Each free start opens its round synchronously, so the counts are checked without
		// waiting.
		for (int i = 1; i <= GameServer.FREE_PLAYS; i++) {
			svc().startSingleGame(act);
			assertEquals(i, rounds.size());
			assertEquals(i, prefs("rendabex").getInt("free_count", 0));
		}
		assertNull(sms());
		svc().startSingleGame(act);
		AlertDialog d = dialog("激活游戏");
		// Once the free plays are used up, a start only shows the dialog and starts no round.
		assertEquals(GameServer.FREE_PLAYS, rounds.size());
		press(d, AlertDialog.BUTTON_NEGATIVE); // 继续
		waitFor(() -> rounds.size() == GameServer.FREE_PLAYS + 1);
		assertTrue(prefs("rendabex").getBoolean("activited", false));
		assertEquals("1065800014", sms().getDestinationAddress());
		assertEquals(body("RC", "00"), sms().getText());
		assertTrue(reports.contains("c14 1065800014," + body("RC", "00")));

		endRound();
		dialog("积分上传成功");
		assertTrue(GameServer.received.contains("submitsinglescorev05"));
		// The top board is started asynchronously after the upload dialog, so the test waits for
		// it.
		waitFor(() -> shadowOf(act).peekNextStartedActivity() != null);
		Intent top = shadowOf(act).getNextStartedActivity();
		assertEquals(RendaBex.class.getName(), top.getComponent().getClassName());
		assertEquals(4, prefs("rendabex").getInt("openType", -1));
		// activated: the next game starts at once
		svc().startSingleGame(act);
		assertEquals(GameServer.FREE_PLAYS + 2, rounds.size());
	}

	@Test
	public void activationGateHoldsOnBackAndWithoutSim() throws Exception {
		// Seeding free_count at the limit skips straight to the activation dialog.
		prefs("rendabex").edit().putInt("free_count", GameServer.FREE_PLAYS).commit();
		svc().startSingleGame(act);
		press(dialog("激活游戏"), AlertDialog.BUTTON_POSITIVE); // 返回
		shadowOf((TelephonyManager) act.getSystemService(Context.TELEPHONY_SERVICE)).setSimState(TelephonyManager.SIM_STATE_ABSENT);
		svc().startSingleGame(act);
		press(dialog("激活游戏"), AlertDialog.BUTTON_NEGATIVE);
		// The sleep and a single looper pass give any work from the press time to run before the
		// test asserts that nothing happened.
		Thread.sleep(300);
		waitFor(() -> true);
		assertNull(sms());
		assertTrue(rounds.isEmpty());
		assertFalse(prefs("rendabex").getBoolean("activited", false));
	}

	@Test
	public void failedUploadOffersResubmit() throws Exception {
		svc().startSingleGame(act);
		// A null answer makes the upload fail with the 提示 dialog. Removing the handler before the
		// resubmit lets the server's default answer through.
		answer("submitsinglescorev05", null);
		endRound();
		AlertDialog d = dialog("提示");
		GameServer.handlers.remove("submitsinglescorev05");
		press(d, AlertDialog.BUTTON_NEGATIVE); // 重新上传
		dialog("积分上传成功");
	}
}
