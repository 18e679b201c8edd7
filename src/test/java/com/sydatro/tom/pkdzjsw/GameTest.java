/*
 * Tests the game activity and its drawing view on an 800x480 landscape screen. It drives the view
 * by calling tick on an off-screen canvas and places zombies (the fish class) and shots by hand.
 * play() turns off the tutorial through the setting preference and waits for state 5, which comes
 * through the SDK's next free play, so free_count grows with each play. Tests cover spawning and
 * leaving, tapping and shooting, damage per cannon level, piercing and blast shots, specials, the
 * tutorial, state kept across relaunch, and handing the round score to the hall.
 */
package com.sydatro.tom.pkdzjsw;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import gameserver.GameServer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class GameTest {
	static final int OVER = SurfaceViewActivity.AnimView.GS_OVER;
	SurfaceViewActivity.AnimView v;
	ActivityController<SurfaceViewActivity> game;
	/**
	 * The canvas has the game's own 800x480 size, so tick draws in game coordinates.
	 */
	Canvas c = new Canvas(Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888));

	// the host's part: sound, the stand-in server, the phone-state permission the SDK reads
	@Before
	public void host() throws Exception {
		ShadowMediaPlayer.setMediaInfoProvider(d -> new ShadowMediaPlayer.MediaInfo(300, 0));
		System.setProperty("rendabex.server", GameServer.start(0));
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
	}

	@After
	public void down() {// the SDK's init ends in its own test
		if (v != null)
			waitFor(() -> v.sdkReady);
		GameServer.handlers.clear();
	}

	SurfaceViewActivity.AnimView start() {
		// Stores both the controller and the view, because relaunch tests need game and every
		// helper uses v.
		return v = (game = Robolectric.buildActivity(SurfaceViewActivity.class).setup()).get().view;
	}

	// later launches skip the tutorial; the round starts through the SDK's next free play
	SurfaceViewActivity.AnimView play() {
		RuntimeEnvironment.getApplication().getSharedPreferences("setting", 0).edit()
				.putBoolean("jiaoxue", false).commit();
		start();
		// State 5 is the playing state that play() and the later checks expect.
		waitFor(() -> SurfaceViewActivity.AnimView.s_iGAME_STATE == 5);
		return v;
	}

	static void waitFor(BooleanSupplier done) {
		// Runs up to 1000 rounds of 10 ms, about ten seconds, then asserts the condition once more
		// so a timeout fails clearly.
		for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			LockSupport.parkNanos(10000000);
		}
		assertTrue("timed out", done.getAsBoolean());
	}

	static int freePlays() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("rendabex", 0).getInt("free_count", 0);
	}

	void endRound() {
		// With time set to 1, 1 + 2 * FPS ticks are enough for it to run out and reach the over
		// screen.
		v.time = 1;
		ticks(1 + 2 * SurfaceViewActivity.AnimView.FPS);
	}

	// a tap in game coordinates (800x480), sent as the screen's touch event
	void tap(float x, float y) {
		long t = SystemClock.uptimeMillis();
		// Scales game coordinates to the view. For example, on a view 1600 wide, x 400 becomes
		// 800.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN,
				x * v.getWidth() / 800f, y * v.getHeight() / 480f, 0));
	}

	void ticks(int n) {
		for (int i = 0; i < n; i++)
			v.tick(c);
	}

	fish put(int type, int x, int y) {
		// hp 10000 keeps a placed zombie alive through test shots unless a test lowers it.
		fish f = v.Fish[v.addFish(0, type)];
		f.f_x = x;
		f.f_y = y;
		f.hp = 10000;
		return f;
	}

	flyHit shoot(int lv, int type, float x, float y) {// moves 5 up before its first test
		flyHit h = new flyHit(x, y + 5, lv, 9, v.shot_img[lv], 0, 0, type, v, 0);
		// Added to flyHit_num, so the next tick moves the shot and tests it for hits.
		v.flyHit_num.addElement(h);
		return h;
	}

	@Test
	public void zombiesSpawnWalkAndLeave() {
		play();
		ticks(20);
		fish f = null;
		// Takes the last occupied slot after 20 ticks of spawning.
		for (fish g : v.Fish)
			if (g != null)
				f = g;
		assertTrue(f.f_type >= 0 && f.f_type <= 7 && f.f_direction >= 0 && f.f_direction <= 2);
		int x = f.f_x, y = f.f_y;
		ticks(1);
		assertTrue(f.f_x != x || f.f_y != y);
		// Placing the zombie on its target makes the next tick remove it from its slot.
		f.f_x = f.f_targetx;
		f.f_y = f.f_targety;
		ticks(1);
		assertNull(v.Fish[f.f_ID]);
	}

	@Test
	public void hitMotorbikeAtFourTimesItsSpeedStillLeaves() {
		play();
		fish f = put(6, 0, 200);
		f.f_Speed = 2;
		f.f_addSpeed = true;
		f.f_targetx = -f.f_w;
		f.f_targety = 200;
		// Speed 2 at four times gives steps of 8.
		f.f_x = f.f_targetx + 5 + 8 * 10;// steps of 8 land 3 short of the stop window, then 5 past it
		ticks(20);
		// The slot may already hold a new spawn, so the check is on identity rather than null.
		assertNotSame(f, v.Fish[f.f_ID]);
	}

	@Test
	public void tapShootsKillsAndCoinBringsGold() {
		play();
		// The bottom row holds the buttons: 50 sound, 255 minus, 540 plus, 640 laser, 740 freeze.
		tap(740, 450);// FREEZE
		assertTrue(v.Fish_move_boolean);
		tap(540, 450);
		tap(540, 450);// cannon level + +
		assertEquals(2, v.level);
		fish f = put(0, 380, 150);
		f.hp = 1;
		f.caipiao_show = true;
		f.caipiao_img = SurfaceViewActivity.AnimView.caipiao;
		int gold = SurfaceViewActivity.AnimView.People[2];
		// The tap is straight above the zombie, so the shot flies up with angle 0.
		tap(400, 165);
		flyHit h = (flyHit) v.flyHit_num.lastElement();
		assertEquals(2, h.h_Att);
		assertEquals(0, h.jiaodu);
		for (int i = 0; i < 40 && !f.f_over; i++)
			ticks(1);
		assertTrue(f.f_over);
		ticks(SurfaceViewActivity.AnimView.Dead_img.length + 1);
		assertNull(v.Fish[f.f_ID]);
		// A kill adds its f_gold to People[2] and its f_jifen to the score.
		assertEquals(gold + f.f_gold, SurfaceViewActivity.AnimView.People[2]);
		assertEquals(f.f_jifen, v.score);
		assertEquals(1, v.laohuji_num);
		gold g = SurfaceViewActivity.AnimView.Gold[0];
		assertNotNull(g);
		// Waits until the coin's slot changes. The coin must then have stopped within two steps of
		// its target.
		for (int i = 0; i < 200 && SurfaceViewActivity.AnimView.Gold[0] == g; i++)
			ticks(1);
		assertNotSame(g, SurfaceViewActivity.AnimView.Gold[0]);
		assertTrue(Math.abs(g.g_x - g.g_targetx) <= 2 * g.g_Speed);
	}

	@Test
	public void tutorialMotorbikeThenDragonThenPlay() {
		start();
		// A fresh launch with no setting preference starts the tutorial in state 166.
		assertEquals(166, SurfaceViewActivity.AnimView.s_iGAME_STATE);
		assertEquals(2, v.jiaoxue_dalog);
		fish bike = v.Fish[0];
		assertEquals(6, bike.f_type);
		// Moving the motorbike to x 350 moves the tutorial to step 3, which halts it.
		bike.f_x = 350;
		ticks(1);
		assertEquals(3, v.jiaoxue_dalog);
		int x = bike.f_x;
		ticks(2);
		assertEquals(x, bike.f_x);// stopped in the middle
		tap(bike.f_x, bike.f_y + 5);// a tap on the stopped motorbike kills it
		assertTrue(bike.f_over);
		ticks(8);
		assertEquals(5, v.jiaoxue_dalog);
		fish dragon = v.Fish[0];
		assertEquals(7, dragon.f_type);
		dragon.f_x = 380;
		tap(640, 450);// LASER
		assertTrue(SurfaceViewActivity.AnimView.Bisha_boolean);
		ticks(8);
		assertTrue(v.jiangli_index > 0);
		ticks(20);
		int fireworks = 0;
		for (Object s : SurfaceViewActivity.AnimView.star)
			fireworks += ((Star) s).star_id == 99 ? 1 : 0;
		assertTrue(fireworks > 0);
		waitFor(() -> SurfaceViewActivity.AnimView.s_iGAME_STATE == 5);
		// The tutorial takes no free play; the round after it takes the first one.
		assertEquals(1, freePlays());// the tutorial is free; the round starts through the first free play
		start();
		assertNotEquals(166, SurfaceViewActivity.AnimView.s_iGAME_STATE);// no tutorial again
	}

	@Test
	public void storeRowsAreAddressedByPositionAfterADelete() throws Exception {
		// Rows are addressed by 1-based position. Deleting 1 removes a, so b and c become 1 and 2.
		// Editing 2 turns c into x, and deleting 2 then removes x.
		RecordStore s = new RecordStore(RuntimeEnvironment.getApplication(), "t");
		s.createTable();
		for (String x : new String[] { "a", "b", "c" })
			s.addValue(x);
		s.deleteValue(1);
		s.editValue("x", 2);
		assertArrayEquals(new String[] { "b", "x" }, s.getValues());
		s.deleteValue(2);
		assertArrayEquals(new String[] { "b" }, s.getValues());
	}

	@Test
	public void goldEarnedMidRoundAndSoundComeBackAfterRelaunch() {
		play();
		tap(50, 450);// SOUND off
		SurfaceViewActivity.AnimView.People[2] = 78;
		game.pause().stop().destroy();// closed mid-round
		// Zeroing the gold in memory proves that the relaunch reads back the 78 saved when the
		// activity was destroyed.
		SurfaceViewActivity.AnimView.People[2] = 0;
		play();
		assertEquals(78, SurfaceViewActivity.AnimView.People[2]);
		assertFalse(v.b_sound);
	}

	static AlertDialog shown(String title) {
		for (Dialog d : ShadowDialog.getShownDialogs())
			if (d instanceof AlertDialog && title.equals("" + shadowOf((AlertDialog) d).getTitle()))
				return (AlertDialog) d;
		return null;
	}

	// the hall gets the score the screen shows: a kill dying at time-over counts then, nothing after it does
	@Test
	public void roundScoreGoesToHallAndKillsAfterTimeOverChangeNothing() {
		List<String> sent = new ArrayList<>();
		// add returns true, so each upload records its s field and replies with an empty body.
		GameServer.handlers.put("submitsinglescorev05", f -> sent.add(f.get("s")) ? "" : null);
		play();
		v.score = 70;
		// Type 3 is killed just before time runs out, so its points still count in the shown
		// score.
		fish f = put(3, 400, 150);
		f.over();
		ticks(2);// dying when the time runs out
		endRound();
		int shown = v.score;
		assertEquals(70 + f.f_jifen, shown);
		put(0, 400, 150);
		int level = v.level;
		for (int x : new int[] { 640, 750, 545, 255 })// 激光, 冰冻, + and - on the over screen
			tap(x, 450);
		ticks(40);
		assertEquals(shown, v.score);
		// The over screen ignores the taps: level, cooldowns and shots stay put, and the state
		// stays OVER.
		assertEquals(List.of(level, 0, 0, 0, OVER), List.of(v.level, v.bisha_cd, v.freeze_cd, v.flyHit_num.size(), SurfaceViewActivity.AnimView.s_iGAME_STATE));
		waitFor(() -> shown("积分上传成功") != null);
		assertEquals(List.of("" + shown), sent);
	}

	// "play again" takes the next free play; after the last one the activation dialog, and no round without it
	@Test
	public void playAgainUsesNextFreePlayThenAsksForActivation() {
		play();
		// Starts at 2 because play() already used the first free play. After the last free play,
		// play again must leave the state at OVER.
		for (int i = 2; i <= GameServer.FREE_PLAYS + 1; i++) {
			endRound();
			tap(50, 450);// SOUND is a button on the over screen too
			assertEquals(OVER, SurfaceViewActivity.AnimView.s_iGAME_STATE);
			tap(400, 200);// play again
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(i <= GameServer.FREE_PLAYS ? 5 : OVER, SurfaceViewActivity.AnimView.s_iGAME_STATE);
			assertEquals(Math.min(i, GameServer.FREE_PLAYS), freePlays());
		}
		waitFor(() -> shown("激活游戏") != null);
		// Pressing 返回 must not start a round.
		shown("激活游戏").getButton(AlertDialog.BUTTON_POSITIVE).performClick();// 返回
		ticks(10);
		assertEquals(OVER, SurfaceViewActivity.AnimView.s_iGAME_STATE);
	}

	@Test
	public void relaunchAfterTutorialLaserShowsNoLaser() {
		start();
		tap(640, 450);// LASER
		assertTrue(SurfaceViewActivity.AnimView.Bisha_boolean);
		game.pause().stop().destroy();
		start();
		ticks(1);
		assertFalse(SurfaceViewActivity.AnimView.Bisha_boolean);
	}

	@Test
	public void damagePerLevel() {
		play();
		v.Fish_move_boolean = true;
		// Base damage per level, indexed by level. A hit must land between the base value and 1.5
		// times it.
		int[] att = { 10, 15, 20, 100, 50, 40 };
		for (int lv : new int[] { 0, 1, 3, 5 }) {
			fish f = put(0, 380, 150);
			shoot(lv, 0, 390, 160);
			ticks(1);
			int d = 10000 - f.hp;
			assertTrue(lv + ":" + d, d >= att[lv] && d <= att[lv] * 3 / 2);
			// Frees the slot so the next level's zombie starts clean.
			v.reTurnFish(f.f_ID);
		}
	}

	@Test
	public void levelTwoPiercesThreeLevelZeroStops() {
		play();
		v.Fish_move_boolean = true;
		// Three zombies on one spot: a level 2 shot damages all of them and is gone after one
		// tick.
		fish[] f = { put(0, 380, 150), put(1, 380, 150), put(2, 380, 150) };
		flyHit h = shoot(2, 0, 390, 150);
		ticks(1);
		for (fish g : f)
			assertTrue(g.hp < 10000);
		assertFalse(v.flyHit_num.contains(h));
		for (fish g : f)
			g.hp = 10000;
		shoot(0, 0, 390, 150);
		ticks(3);
		int hp = f[0].hp + f[1].hp + f[2].hp;
		// Each hit takes far less than 10000, so a total between 20000 and 30000 means exactly one
		// zombie was hit.
		assertTrue(hp < 30000 && hp > 20000);// one fish hit
	}

	@Test
	public void levelFourExplodesOnNeighbours() {
		play();
		v.Fish_move_boolean = true;
		// b is 40 to the right of a, inside the blast, and far is 220 away, outside it.
		fish a = put(0, 380, 150), b = put(0, 420, 150), far = put(0, 600, 150);
		shoot(4, 0, 390, 150);
		ticks(1);
		assertTrue(a.hp < 10000);// slot 0 too
		assertTrue(b.hp < 10000);
		assertEquals(10000, far.hp);
	}

	@Test
	public void specialAttackBoxes() {
		play();
		v.Fish_move_boolean = true;
		// in stands in the centre column at x 400, and out stands to the left at x 100.
		fish in = put(0, 400, 150), out = put(1, 100, 150);
		tap(640, 450);// LASER: centre column
		ticks(1);
		assertTrue(in.f_over);
		assertFalse(out.f_over);
		shoot(0, 1, 390, 300);// whole screen
		ticks(1);
		assertTrue(out.f_over);
	}

	@Test
	public void hellDoublesGold() {
		play();
		// Difficulty index 2 doubles the gold a kill pays.
		v.chooseDifficulty_index = 2;
		int gold = SurfaceViewActivity.AnimView.People[2];
		fish f = put(3, 380, 150);
		f.over();
		ticks(SurfaceViewActivity.AnimView.Dead_img.length + 2);
		assertEquals(gold + 2 * f.f_gold, SurfaceViewActivity.AnimView.People[2]);
	}
}
