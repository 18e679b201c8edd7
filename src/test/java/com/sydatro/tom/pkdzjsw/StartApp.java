package com.sydatro.tom.pkdzjsw;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import gameserver.GameServer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/**
 * Starts the app under Robolectric and does the host's part: the game-server stand-in on loopback,
 * the server setting, media info, permissions, mounted storage with its sizes, and launching what the app starts
 * (a service once; a started one gets the start command again).
 * The launcher starts first; -Dactivity=CLASS is then opened from it. -Dsteps=STEP,... in order: X:Y taps the game
 * (800x480 game coordinates) or another screen, Z taps a zombie in sight, W waits, BACK is the back key, TYPE:text types into the text field, NOTIFY taps the newest notification, STOP stops
 * the running services (as the user does in the system settings), other text clicks the view that shows it. A screenshot
 * target/screen-N.png after each step, with the text, notifications, toast, running services and commands the stand-in got.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class StartApp {
	private static final String TAP = "-?[0-9.]+:-?[0-9.]+";// X:Y
	private Application app;
	private Activity current;
	private final List<Activity> stack = new ArrayList<>();
	private int shot, starts, toasts, got;
	private final long began = System.currentTimeMillis();
	private final Map<String, ServiceController<? extends Service>> services = new LinkedHashMap<>();

	@Test
	public void start() throws Exception {
		System.setProperty("rendabex.server", GameServer.start(0));
		ShadowMediaPlayer.setMediaInfoProvider((DataSource ds) -> new ShadowMediaPlayer.MediaInfo(300, 0));
		app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(app.getPackageManager()
				.getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 4 << 20, 2 << 20, 2 << 20);// 16 GB card, 8 GB free
		ShadowStatFs.registerStats(Environment.getDataDirectory(), 2 << 20, 1 << 19, 1 << 19);// 8 GB data, 2 GB free
		launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		for (int i = 0; i < 600 && !game().sdkReady; i++)
			run(1);
		String name = System.getProperty("activity", "");
		if (!name.isEmpty())// as the game opens it
			current.startActivity(new Intent().setClassName(app, name));
		run(150);
		save();
		for (String step : System.getProperty("steps", "").split(",")) {
			if (step.isEmpty())
				continue;
			for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end && !ready(step); Thread.sleep(30))
				run(1);// as a user waits for the page: the text the step clicks, or a zombie in sight
			fish z = step.equals("Z") ? zombie() : null;
			if (z != null)// Z: on the first zombie in sight
				step = (z.f_x + z.f_w / 4) + ":" + (z.f_y + z.f_h / 4);
			if (step.matches(TAP)) {
				String[] xy = step.split(":");
				tap(Float.parseFloat(xy[0]), Float.parseFloat(xy[1]));
			} else if (step.equals("W")) {// W: two seconds pass for the app's threads too, the main looper taking what they post
				for (int i = 0; i < 40; i++, Thread.sleep(50))
					shadowOf(Looper.getMainLooper()).idle();
			} else if (!step.equals("Z")) {
				click(step);
			}
			run(60);
			save();
		}
	}

	private void launch(Intent intent) throws Exception {
		Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		current = Robolectric.buildActivity(cls, intent).setup().get();
		stack.add(current);
		System.out.println("== started " + cls.getName());
	}

	/** Runs the main looper, the game loop and whatever the app starts, for the given number of frames. */
	private void run(int frames) throws Exception {
		for (int i = 0; i < frames; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (current instanceof SurfaceViewActivity)
				game().tick(new Canvas(Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888)));
			Intent next = shadowOf(app).getNextStartedActivity();
			if (next != null && next.getComponent() != null)
				launch(next);
			else if (current.isFinishing() && stack.size() > 1) {
				stack.remove(current);
				current = stack.get(stack.size() - 1);
				System.out.println("== back to " + current.getClass().getName());
			}
			Intent service = shadowOf(app).getNextStartedService();
			if (service != null) {
				ServiceController<? extends Service> running = services.get(service.getComponent().getClassName());
				if (running == null) {// as Android: created once, then only started again
					Class<? extends Service> cls = Class.forName(service.getComponent().getClassName()).asSubclass(Service.class);
					services.put(cls.getName(), running = Robolectric.buildService(cls, service).create());
					System.out.println("== service " + cls.getName());
				}
				running.withIntent(service).startCommand(0, ++starts);
			}
			SystemClock.sleep(33);
		}
	}

	private boolean ready(String step) {
		if (step.equals("Z"))
			return zombie() != null;
		return java.util.Arrays.asList("W", "BACK", "NOTIFY", "STOP").contains(step) || step.startsWith("TYPE:")
				|| step.matches(TAP) || shown(step) != null;
	}

	/** The first zombie alive on the 800x480 screen, if the game shows. */
	private fish zombie() {
		return game() == null ? null : java.util.Arrays.stream(game().Fish)
				.filter(f -> f != null && !f.f_over && f.f_x >= 0 && f.f_x < 800 && f.f_y >= 0 && f.f_y < 480).findFirst().orElse(null);
	}

	private SurfaceViewActivity.AnimView game() {
		return find(current.getWindow().getDecorView(), SurfaceViewActivity.AnimView.class);
	}

	private void tap(float x, float y) {
		View v = game();
		long t = SystemClock.uptimeMillis();
		if (v == null) {// another screen: a tap (down, up) at that point of the 800x480 screen
			View screen = current.getWindow().getDecorView();
			screen.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
			screen.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
			System.out.println("== tap " + x + ":" + y);
			return;
		}
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x * v.getWidth() / 800f, y * v.getHeight() / 480f, 0));
		System.out.println("== tap " + x + ":" + y + " on " + v.getWidth() + "x" + v.getHeight() + " shots " + game().flyHit_num.size());
	}

	private void click(String text) {
		if (text.equals("NOTIFY")) {// taps the newest notification
			List<android.app.Notification> all = shadowOf((android.app.NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
			try {
				all.get(all.size() - 1).contentIntent.send();
			} catch (android.app.PendingIntent.CanceledException e) {
				throw new AssertionError(e);
			}
		} else if (text.equals("STOP")) {
			for (ServiceController<? extends Service> s : services.values())
				s.destroy();
			services.clear();
		} else if (text.startsWith("TYPE:")) {// types into the first text field on screen
			field(current.getWindow().getDecorView()).setText(text.substring(5));
		} else if (text.equals("BACK")) {
			current.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			current.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		} else {
			View v = shown(text);
			if (v == null)
				throw new AssertionError("nothing on screen says " + text);
			v.performClick();
		}
		System.out.println("== click " + text);
	}

	/** The clickable view that shows the text, in the dialog on top first, else null. */
	private View shown(String text) {
		Dialog d = ShadowDialog.getLatestDialog();
		View v = d != null && d.isShowing() ? withText(d.getWindow().getDecorView(), text) : null;
		if (v == null)
			v = withText(current.getWindow().getDecorView(), text);
		while (v != null && !v.isClickable() && v.getParent() instanceof View)
			v = (View) v.getParent();
		return v;
	}

	private static android.widget.EditText field(View v) {
		if (v instanceof android.widget.EditText)
			return (android.widget.EditText) v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
			if (field(((ViewGroup) v).getChildAt(i)) != null)
				return field(((ViewGroup) v).getChildAt(i));
		return null;
	}

	/** Saves what the screen shows and prints its text. */
	private void save() throws Exception {
		Bitmap b = Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(b);
		c.drawColor(Color.BLACK);
		List<String> texts = new ArrayList<>();
		if (current instanceof SurfaceViewActivity) {
			game().tick(c);
			texts.add("state " + SurfaceViewActivity.AnimView.s_iGAME_STATE + ", score " + game().score + ", gold "
					+ SurfaceViewActivity.AnimView.People[2] + ", zombies " + java.util.Arrays.stream(game().Fish).filter(f -> f != null).count()
					+ ", shots " + game().flyHit_num.size() + ", cannon level " + (game().level + 1));
		} else {
			draw(current.getWindow().getDecorView(), c);
		}
		Dialog d = ShadowDialog.getLatestDialog();
		texts(current.getWindow().getDecorView(), texts);
		if (d != null && d.isShowing()) {
			c.drawColor(0x80000000);
			draw(d.getWindow().getDecorView(), c);
			texts.add("| dialog:");
			texts(d.getWindow().getDecorView(), texts);
		}
		for (android.app.Notification n : shadowOf((android.app.NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications())
			texts.add("| notification: " + n.extras.getCharSequence(android.app.Notification.EXTRA_TITLE) + " " + n.extras.getCharSequence(android.app.Notification.EXTRA_TEXT));
		if (ShadowToast.shownToastCount() > toasts)
			texts.add("| toast: " + ShadowToast.getTextOfLatestToast());
		toasts = ShadowToast.shownToastCount();
		texts.add("| services: " + services.keySet() + ", poll threads: " + Thread.getAllStackTraces().values().stream()
				.filter(st -> java.util.Arrays.stream(st).anyMatch(e -> e.getClassName().endsWith("MsgPushPollTask"))).count());
		synchronized (GameServer.received) {
			texts.add("| stand-in got: " + GameServer.received.subList(got, GameServer.received.size()));
			got = GameServer.received.size();
		}
		File f = new File("target/screen-" + shot++ + ".png");
		try (FileOutputStream out = new FileOutputStream(f)) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("== " + f + " (" + current.getClass().getSimpleName() + ", " + (System.currentTimeMillis() - began) / 1000.0
				+ " s): " + String.join(" | ", texts));
	}

	private static void draw(View root, Canvas c) {
		root.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST),
				View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.AT_MOST));
		root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
		c.save();
		c.translate((800 - root.getWidth()) / 2f, (480 - root.getHeight()) / 2f);
		root.draw(c);
		c.restore();
	}

	private static void texts(View v, List<String> out) {
		if (v.getVisibility() != View.VISIBLE)
			return;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0)
			out.add(((TextView) v).getText().toString().replace('\n', ' '));
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				texts(((ViewGroup) v).getChildAt(i), out);
	}

	/** The view whose text is the given one (spaces aside), else the first that contains it. */
	private static View withText(View v, String text) {
		View exact = withText(v, text.replace(" ", ""), true);
		return exact != null ? exact : withText(v, text, false);
	}

	private static View withText(View v, String text, boolean exact) {
		if (v.getVisibility() != View.VISIBLE)
			return null;
		if (v instanceof TextView && (exact ? ((TextView) v).getText().toString().replace(" ", "").equals(text)
				: ((TextView) v).getText().toString().contains(text)))
			return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = withText(((ViewGroup) v).getChildAt(i), text, exact);
				if (found != null)
					return found;
			}
		return null;
	}

	private static <T> T find(View v, Class<T> cls) {
		if (cls.isInstance(v))
			return cls.cast(v);
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				T found = find(((ViewGroup) v).getChildAt(i), cls);
				if (found != null)
					return found;
			}
		return null;
	}
}
