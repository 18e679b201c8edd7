package com.rendabex.sdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Looper;
import android.telephony.SmsManager;
import android.view.ViewGroup;

import com.norvavel.rendabex.apis.Apis;
import com.norvavel.rendabex.apis.CpInvokeOnGameEnd;
import com.norvavel.rendabex.apis.RendaBexListener;
import com.sydatro.tom.pkdzjsw.SurfaceViewActivity;

import gameserver.GameServer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSmsManager;

/** Shared set-up of the Flow*Test classes: the stand-in server and the game as host (its Apis.init, its listener; rounds records what it is handed). */
public abstract class FlowBase {
	Activity act;
	SurfaceViewActivity.AnimView view;
	final List<CpInvokeOnGameEnd> rounds = new ArrayList<>();
	/** The oplogv05 reports (op, d) the client posted. */
	final List<String> reports = new ArrayList<>();

	@Before
	public void up() throws Exception {
		System.setProperty("rendabex.server", GameServer.start(0));
		GameServer.handlers.put("oplogv05", f -> {
			reports.add(f.get("op") + " " + f.get("d"));
			return GameServer.builtIn("oplogv05", f.get("uid"), f);
		});
		shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
		ShadowMediaPlayer.setMediaInfoProvider(d -> new ShadowMediaPlayer.MediaInfo(300, 0));
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		act = Robolectric.buildActivity(SurfaceViewActivity.class).setup().get();
		view = (SurfaceViewActivity.AnimView) ((ViewGroup) act.findViewById(android.R.id.content)).getChildAt(0);
		waitFor(() -> view.sdkReady);
		RendaBexListener game = Apis.getInstance().getGameListener();
		Apis.getInstance().setGameListener(end -> {
			rounds.add(end);
			game.onStartGame(end);
		});
	}

	/** The game's round ends: the game hands its score to the hall. */
	void endRound() {
		view.gameOver();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@After
	public void down() {
		GameServer.handlers.clear();
	}

	GameHallServiceImpl svc() {
		return (GameHallServiceImpl) Apis.getInstance().getGamehallService();
	}

	HallSettings set() {
		return svc().getSettings();
	}

	SharedPreferences prefs(String name) {
		return act.getSharedPreferences(name, 0);
	}

	/** Lets the main looper and the AsyncTask threads run until the condition holds. */
	static void waitFor(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	static String title(AlertDialog d) {
		CharSequence t = d == null ? null : shadowOf(d).getTitle();
		return t == null ? "" : t.toString();
	}

	static AlertDialog dialog(String title) throws InterruptedException {
		waitFor(() -> title.equals(title(ShadowAlertDialog.getLatestAlertDialog())));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	static void press(AlertDialog d, int which) {
		d.getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static ShadowSmsManager.TextSmsParams sms() {
		return shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
	}

	/** The charge SMS body in its order: prefix, charge code, billing code, mid code, end code. */
	static String body(String prefix, String billing) {
		return prefix + "P0001" + billing + "M" + "E";
	}

	static void answer(String cmd, String xml) {
		GameServer.handlers.put(cmd, (Map<String, String> f) -> xml);
	}
}
