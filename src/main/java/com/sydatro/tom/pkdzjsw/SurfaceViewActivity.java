/*
 * Hosts a full-screen shooting game on a SurfaceView. The game logic runs on an 800×480 logical
 * canvas that is scaled to the screen. A background thread loads the SDK properties and calls
 * Apis.init, then calls ready(), after which begin() asks the hall to start a single game. The
 * hall answers with onStartGame, which resets the round. A render thread calls tick (logic, then
 * paint) about 30 times a second while holding the view's lock. Touch, onStartGame and gold saving
 * take the same lock. gameOver submits the score once through the stored CpInvokeOnGameEnd and
 * saves the gold. Many fields are static and are shared with the fish, gold and Star helper
 * classes.
 */
package com.sydatro.tom.pkdzjsw;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.Window;
import android.view.WindowManager;

import java.io.InputStream;
import java.util.Properties;
import java.util.Vector;

import com.norvavel.rendabex.RendaBex;
import com.norvavel.rendabex.apis.Apis;
import com.norvavel.rendabex.apis.CpInvokeOnGameEnd;
import com.norvavel.rendabex.apis.RendaBexListener;

import newgame.main.Cynos.Common;
import newgame.main.Cynos.Music;
import newgame.main.Cynos.Recordsave;
import newgame.main.Cynos.Tools;

public class SurfaceViewActivity extends Activity {
	AnimView view;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		view = new AnimView(this);
		setContentView(view);
		Apis.showGreet(this);
		new Thread() {// 大厅SDK初始化要联网，放到后台
			public void run() {
				Properties p = new Properties();
				try {
					InputStream in = getAssets().open("tompkgame.properties");
					p.load(in);
					in.close();
					// The view is the hall's game listener, and its onStartGame is how each round
					// begins.
					Apis.getInstance().setGameListener(view);
					Apis.getInstance().init(SurfaceViewActivity.this, 3, p.getProperty("tompkgamechannelid"),
							p.getProperty("tompkgamegameid"), p.getProperty("tompkgamecpid"), p.getProperty("tompkgameversion"));
					// Reached only when the properties load and init both succeed. After any
					// exception sdkReady stays false, the hall button stays off and no round is
					// ever requested.
					view.ready();
				} catch (Exception e) {
					view.Debug("sdk: " + e);
				}
			}
		}.start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Runs on the UI thread. Because saveGold is synchronized, it waits for the frame
		// currently being drawn.
		view.saveGold();// 局中赚的金币也保存
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (view.sdkReady)// 宿主关闭时告诉大厅，与init里的onClientOpen对应
			Apis.getInstance().onClientClose();
	}

	// 游戏画面：逻辑画布800*480，绘制时缩放到屏幕
	public static class AnimView extends SurfaceView implements SurfaceHolder.Callback, Runnable, RendaBexListener {
		// 在Control第一次被使用之前就已确定（Control只复制一次）
		public static int mScreenWidth = 800, mScreenHeight = 480;
		/**
		 * FPS turns seconds into frame counts throughout. GS_OVER is both the end screen and the
		 * state for waiting on the SDK.
		 */
		static final int FPS = 30, GS_OVER = 10;
		static int s_iGAME_STATE;// 5 游戏, 166 教学, 10 结束
		static Bitmap caipiao, star_img;
		static Vector star;
		static Bitmap[][] texiao;
		static Bitmap[] Dead_img, gold_Img, score_shownum_Img;
		static gold[] Gold;
		static int[] JF = { 0, 60 };// 每关: 计分规则(0=任何僵尸), 时间(秒)
		static int JIFEN, Score_num;
		/**
		 * People[2] holds the player's gold, which is read from and written to row 1 of goldStore.
		 */
		static int[] People;
		static float[] hitBox;
		static boolean Bisha_boolean;

		/**
		 * Both tables are indexed by fish type 0..7, for example type 7 has hp 100 and pays 20.
		 * Npc_money also supplies the "+n" score labels.
		 */
		int[] Npc_hp = { 10, 15, 20, 30, 40, 50, 60, 100 };
		int[] Npc_money = { 1, 2, 3, 4, 5, 6, 8, 20 };
		Bitmap[] fish_img = new Bitmap[8];
		Bitmap shadow, sleep_img, js_motuo, js_long, map, jiguang, time_img, timeover, pao;
		Bitmap[][] shot_img = new Bitmap[6][];
		Paint mPaint = new Paint(), text = new Paint(), btn = new Paint();
		Vector flyHit_num = new Vector();
		Music goldmusic, lihuamusic;
		boolean b_sound, Fish_move_boolean, DL_boolean, jiaoxue_boolean, jiaoxue_star;
		int chooseGate, chooseDifficulty_index, double_exp = 1, score, laohuji_num;
		int jiangli_index, jiangli_id, jiaoxue_dalog, jiaoxue_index;

		/**
		 * Twelve fixed slots. addFish fills the first empty one, and reTurnFish empties it again.
		 */
		fish[] Fish = new fish[12];
		int level, jiaodu, time, frame, over_time, bisha_time, bisha_cd, freeze_time, freeze_cd;
		/**
		 * Button areas in logical coordinates along the bottom strip, y from 430 to 476. tap tests
		 * them in a fixed order.
		 */
		Rect bMinus = new Rect(230, 430, 280, 476), bPlus = new Rect(520, 430, 570, 476),
				bLaser = new Rect(590, 430, 690, 476), bFreeze = new Rect(700, 430, 795, 476),
				bSound = new Rect(10, 430, 110, 476), bHall = new Rect(120, 430, 220, 476);
		/**
		 * Indexed by jiaoxue_index, where 0 means no hint.
		 */
		String[] hint = { "", "摩托僵尸来了！点击射击", "它停下了：点它打死它！", "巨龙来了！按激光" };
		Recordsave save;
		RecordStore goldStore;
		Thread thread;
		boolean running;
		public volatile boolean sdkReady;// Apis.init完成后大厅按钮才可用，才能开局
		CpInvokeOnGameEnd end;// SDK开的这一局，结束时交分

		public AnimView(Context context) {
			super(context);
			getHolder().addCallback(this);
			// These statics outlive a view, so each new view rebuilds them instead of keeping the
			// last launch's values.
			star = new Vector();
			Gold = new gold[20];
			People = new int[3];
			hitBox = new float[4];
			Bisha_boolean = false;// 静态的：上次启动留下的激光、积分清掉
			JIFEN = Score_num = 0;
			for (int i = 0; i < 8; i++)
				fish_img[i] = load("fish" + i);
			shadow = load("shadow");
			sleep_img = load("sleep");
			js_motuo = load("js_motuo");
			js_long = load("js_long");
			caipiao = load("caipiao");
			star_img = load("star");
			pao = load("pao");
			texiao = new Bitmap[5][];
			for (int i = 0; i < 5; i++)
				texiao[i] = frames(load("texiao" + i), 3);
			Dead_img = frames(load("dead"), 4);
			Bitmap coin = load("coin"), shot = load("shot");
			gold_Img = new Bitmap[3];
			for (int i = 0; i < 3; i++)
				gold_Img[i] = Bitmap.createScaledBitmap(coin, 18 + 6 * i, 18 + 6 * i, true);
			// One shot image per cannon level 0..5, each 3 px wider and 4 px taller than the last.
			for (int i = 0; i < 6; i++)
				shot_img[i] = new Bitmap[] { Bitmap.createScaledBitmap(shot,
						shot.getWidth() + 3 * i, shot.getHeight() + 4 * i, true) };
			score_shownum_Img = new Bitmap[10];
			for (int i = 0; i < 8; i++)
				score_shownum_Img[i] = label("+" + Npc_money[i]);
			// double_exp is still 1 here, so this label reads "x1".
			score_shownum_Img[8] = label("x" + double_exp);// 经验倍数
			score_shownum_Img[9] = label("x2");// 地狱难度双倍
			map = BitmapFactory.decodeResource(getResources(), R.drawable.map_0);
			jiguang = BitmapFactory.decodeResource(getResources(), R.drawable.jiguang);
			time_img = BitmapFactory.decodeResource(getResources(), R.drawable.time);
			timeover = BitmapFactory.decodeResource(getResources(), R.drawable.timeover);
			goldmusic = new Music(context);
			goldmusic.initSound(R.drawable.gold);
			lihuamusic = new Music(context);
			lihuamusic.initSound(R.drawable.lihua);
			text.setColor(Color.WHITE);
			text.setTextSize(20);
			text.setFakeBoldText(true);
			// The cast requires the view to be built with an Activity as its context.
			save = new Recordsave((Activity) context, "setting");
			b_sound = save.loadBoolean("sound");
			// 玩家金币保存在RecordStore的第一行
			goldStore = new RecordStore(context, "gold");
			try {
				// On first run the table is created and row 1 is seeded with "0". A failure in
				// createTable is logged and the seed is still tried. Any failure reading or
				// parsing row 1 leaves the gold at 0.
				if (goldStore.getValueNum() == 0) {
					try {
						goldStore.createTable();
					} catch (Exception e) {
						Debug("table: " + e);
					}
					goldStore.addValue("0");
				}
				People[2] = Integer.parseInt(goldStore.getValue(1));
			} catch (Exception e) {
				Debug("gold: " + e);
			}
			// First launch starts the tutorial directly: a motorcycle, type 6, entering from
			// direction 0, with no SDK round.
			if (save.loadBoolean("jiaoxue")) {// 第一次进入：教学
				s_iGAME_STATE = 166;
				jiaoxue_dalog = 2;
				jiaoxue_index = 1;
				jiaoxue_boolean = true;
				addFish(0, 6);
			} else {
				begin();
			}
		}

		/**
		 * Throws for a missing or unreadable PNG asset, so construction fails rather than drawing
		 * a null bitmap.
		 */
		Bitmap load(String name) {
			try {
				InputStream in = getContext().getAssets().open(name + ".png");
				Bitmap b = BitmapFactory.decodeStream(in);
				in.close();
				return b;
			} catch (Exception e) {
				throw new RuntimeException(name, e);
			}
		}

		// 由大到小的n帧
		static Bitmap[] frames(Bitmap b, int n) {
			// Example: n = 3 and width 90 give frames 90, 60 and 30 px wide.
			Bitmap[] r = new Bitmap[n];
			for (int i = 0; i < n; i++)
				r[i] = Bitmap.createScaledBitmap(b, b.getWidth() * (n - i) / n,
						b.getHeight() * (n - i) / n, true);
			return r;
		}

		Bitmap label(String s) {
			Paint p = new Paint();
			p.setColor(Color.YELLOW);
			p.setTextSize(16);
			// The bitmap is the text width plus 4 px of padding, 20 px tall, with the text
			// baseline at y 16.
			Bitmap b = Bitmap.createBitmap((int) p.measureText(s) + 4, 20, Bitmap.Config.ARGB_8888);
			new Canvas(b).drawText(s, 2, 16, p);
			return b;
		}

		void newRound() {
			s_iGAME_STATE = 5;
			// With chooseGate 0 this reads JF[1] = 60 seconds, so time starts at 1800 frames.
			time = JF[chooseGate * 3 + 1] * FPS;
			// A fresh array empties all slots, so fish from the last round or the tutorial are
			// gone.
			Fish = new fish[Fish.length];
			flyHit_num.removeAllElements();
			score = Score_num = JIFEN = 0;
			Fish_move_boolean = Bisha_boolean = false;
			bisha_cd = freeze_cd = 0;
		}

		// 一局只由SDK开（免费次数、激活）：SDK就绪前在结束画面等着
		void begin() {
			// Set even when the SDK is not ready, so the end screen shows and ready() can start
			// the round later.
			s_iGAME_STATE = GS_OVER;
			if (sdkReady)
				((Activity) getContext()).runOnUiThread(new Runnable() {
					public void run() {
						// Checked again on the UI thread under the view's lock. If onStartGame
						// already moved the state to 5, or the activity is finishing, no second
						// game is requested.
						synchronized (AnimView.this) {
							if (s_iGAME_STATE == GS_OVER && !((Activity) getContext()).isFinishing())// 已关闭的不开局
								Apis.getInstance().getGamehallService().startSingleGame((Activity) getContext());
						}
					}
				});
		}

		// Apis.init完成：在开始画面等着的就开局
		synchronized void ready() {
			sdkReady = true;
			// Only a view still waiting on the end screen starts a round. One that is in the
			// tutorial keeps going.
			if (s_iGAME_STATE == GS_OVER)
				begin();
		}

		// SDK（单机/挑战）开一局
		public synchronized void onStartGame(CpInvokeOnGameEnd end) {
			// Kept until gameOver, which submits the score through it once and clears it.
			this.end = end;
			newRound();
		}

		/**
		 * Returns the slot used, or -1 when all twelve are taken, in which case the spawn is
		 * dropped. The fish is told its own slot.
		 */
		int addFish(int dir, int type) {
			for (int i = 0; i < Fish.length; i++) {
				if (Fish[i] == null) {
					Fish[i] = new fish(dir, type, fish_img[type], fish_img[type], i, 0, this);
					return i;
				}
			}
			return -1;
		}

		boolean alive(int type) {
			for (fish f : Fish)
				if (f != null && f.f_type == type)
					return true;
			return false;
		}

		void reTurnFish(int id) {
			Fish[id] = null;
		}

		static void reTurnGold(int id) {
			Gold[id] = null;
		}

		void createStar(Bitmap img, float x, float y, int mx, int my, int id, int times) {
			new Star(img, x, y, mx, my, id, times, this);
		}

		void Debug(String s) {
			Log.d("AnimView", s);
		}

		// 画图片的一部分(srcX,srcY,w,h)到(x,y)，-1表示整张宽/高
		void drawImage2(Canvas g, Bitmap img, float x, float y, int w, int h, int srcX, int srcY) {
			// Example: w = -1 on a 40 px wide image draws the full 40 px from srcX.
			if (w == -1)
				w = img.getWidth();
			if (h == -1)
				h = img.getHeight();
			g.drawBitmap(img, new Rect(srcX, srcY, srcX + w, srcY + h), new RectF(x, y, x + w, y + h), mPaint);
		}

		// trans 2: 水平镜像
		void drawImage3(Canvas g, Bitmap img, int x, int y, int w, int h, int srcX, int srcY, int trans) {
			g.save();
			if (trans == 2)
				g.scale(-1, 1, x + w / 2f, y);
			drawImage2(g, img, x, y, w, h, srcX, srcY);
			g.restore();
		}

		public void setCannonLevel(int lv) {
			// Clamped to 0..5 to match the six entries of shot_img.
			level = Math.max(0, Math.min(5, lv));
		}

		// 炮台在屏幕下方中间，子弹飞向点击处
		void fire(float x, float y) {
			Bitmap[] img = shot_img[level];
			float bx = 400 - img[0].getWidth() / 2, by = 410;
			// Zero degrees points straight up and positive angles lean right. Example: a tap at
			// (500, 310) gives dx 100 and dy 100, so 45°, and a direction of (45 + 90) / 10 = 13.
			jiaodu = (int) Math.toDegrees(Math.atan2(x - 400, by - y));
			flyHit h = new flyHit(bx, by, level, (jiaodu + 90) / 10, img, flyHit_num.size(), 0, 0, this, jiaodu);
			h.getMoveXY(x - img[0].getWidth() / 2, y - img[0].getHeight() / 2);
			flyHit_num.addElement(h);
		}

		// 必杀：激光柱，持续1秒
		void bisha() {
			Bisha_boolean = true;
			bisha_time = FPS;
			// The laser lasts 30 frames and its cooldown is 600 frames, that is 20 s.
			bisha_cd = 20 * FPS;
			flyHit_num.addElement(new flyHit(400 - shot_img[level][0].getWidth() / 2, 410, level, 9,
					shot_img[level], flyHit_num.size(), 0, 0, this, 0));
		}

		synchronized void tap(float x, float y) {
			int ix = (int) x, iy = (int) y;
			// The hall opens only after SDK init. Until then the button is drawn greyed out.
			if (bHall.contains(ix, iy)) {
				if (sdkReady)
					getContext().startActivity(new Intent(getContext(), RendaBex.class));
			} else if (bSound.contains(ix, iy)) {
				b_sound = !b_sound;
				save.saveBoolean("sound", b_sound);
			} else if (s_iGAME_STATE == GS_OVER) {// 结束画面: 只有声音和大厅按钮起作用, 别处点击再玩一局
				// The replay tap is ignored during the 2 s over_time countdown, and taps on the
				// four game buttons never count as replay.
				if (over_time == 0 && !bMinus.contains(ix, iy) && !bPlus.contains(ix, iy) && !bLaser.contains(ix, iy) && !bFreeze.contains(ix, iy))
					begin();
			} else if (bMinus.contains(ix, iy)) {
				setCannonLevel(level - 1);
			} else if (bPlus.contains(ix, iy)) {
				setCannonLevel(level + 1);
			} else if (bLaser.contains(ix, iy)) {
				if (bisha_cd == 0)
					bisha();
			} else if (bFreeze.contains(ix, iy)) {
				if (freeze_cd == 0) {
					Fish_move_boolean = true;
					// Freeze lasts 150 frames, with a 15 s cooldown that starts at the same time.
					freeze_time = 5 * FPS;
					freeze_cd = 15 * FPS;
				}
			} else if (s_iGAME_STATE == 166 && jiaoxue_dalog == 3) {// 摩托停在中间：点中摩托车即可打死它
				for (fish f : Fish)
					if (f != null && f.f_type == 6 && !f.f_over && ix >= f.f_x - f.f_w / 2 && ix < f.f_x + f.f_w / 2
							&& iy >= f.f_y && iy < f.f_y + f.f_h) {
						f.hp = 0;
						f.over();
					}
			} else if (y < 400) {
				fire(x, y);
			}
		}

		@Override
		public boolean onTouchEvent(MotionEvent e) {
			// Only finger-down counts. Screen pixels are mapped to logical ones, for example x 800
			// on a 1600 px wide view becomes 400.
			if (e.getAction() == MotionEvent.ACTION_DOWN)
				tap(e.getX() * mScreenWidth / getWidth(), e.getY() * mScreenHeight / getHeight());
			return true;
		}

		// 回合结束：正在死的僵尸先结算，之后不再加分；保存金币，把分数交给大厅
		public void gameOver() {
			// Fish still dying are paid out now, before the state change stops further scoring.
			for (int i = 0; i < Fish.length; i++)
				if (Fish[i] != null && Fish[i].f_over)
					Fish[i].getScore();
			flyHit_num.removeAllElements();
			s_iGAME_STATE = GS_OVER;
			if (end != null) {
				// Score and callback are copied and the field is cleared before posting, so a
				// later gameOver has nothing to submit again.
				final CpInvokeOnGameEnd gameEnd = end;
				final int finalScore = score;
				end = null;
				((Activity) getContext()).runOnUiThread(new Runnable() {
					public void run() {
						gameEnd.submitScore((Activity) getContext(), finalScore, "1");
					}
				});
			}
			// 60 frames pass before a tap can start another round.
			over_time = 2 * FPS;
			Fish_move_boolean = Bisha_boolean = false;
			saveGold();
		}

		synchronized void saveGold() {
			try {
				goldStore.editValue(String.valueOf(People[2]), 1);
			} catch (Exception e) {
				Debug("save gold: " + e);
			}
		}

		// 一帧：先逻辑，后绘制
		public synchronized void tick(Canvas g) {
			logic();
			paint(g);
		}

		void logic() {
			frame++;
			if (s_iGAME_STATE == 5) {
				// A spawn every 20 frames. A roll t below 95 gives type t % 7, for example 40
				// gives 5. The remaining 5 of 100 rolls give the dragon, type 7.
				if (frame % 20 == 0) {
					int t = Common.getRandom(100);
					addFish(Common.getRandom(3), t < 95 ? t % 7 : 7);
				}
				// Decremented before the test, so a round of 1800 frames ends on its 1800th logic
				// step.
				if (--time <= 0)
					gameOver();
			} else if (s_iGAME_STATE == 166) {
				if (jiaoxue_dalog <= 3 && !alive(6)) {// 摩托被打死，巨龙出现
					jiaoxue_dalog = 5;
					jiaoxue_index = 3;
					jiaoxue_boolean = jiaoxue_star = true;
					addFish(1, 7);
				} else if (jiaoxue_dalog == 5 && !alive(7)) {// 教学结束
					save.saveBoolean("jiaoxue", false);
					begin();
				}
			} else if (over_time > 0) {
				over_time--;
			}
			// Frozen fish stay still. In the tutorial, fish move only while jiaoxue_boolean is
			// set.
			if (!Fish_move_boolean && (s_iGAME_STATE != 166 || jiaoxue_boolean))
				for (int i = 0; i < Fish.length; i++)
					if (Fish[i] != null)
						Fish[i].move();
			// Walks backwards because moveHit may remove the shot. The contains test stops a
			// removed shot from still hitting fish.
			for (int i = flyHit_num.size() - 1; i >= 0; i--) {
				flyHit h = (flyHit) flyHit_num.elementAt(i);
				h.moveHit();
				if (flyHit_num.contains(h))
					h.att(Fish);
			}
			for (int i = 0; i < Gold.length; i++)
				if (Gold[i] != null)
					Gold[i].moveGold();
			for (int i = star.size() - 1; i >= 0; i--)
				((Star) star.elementAt(i)).update();
			// Each timer counts down to 0, and its flag is cleared on the frame it reaches 0.
			if (bisha_time > 0 && --bisha_time == 0)
				Bisha_boolean = false;
			if (freeze_time > 0 && --freeze_time == 0)
				Fish_move_boolean = false;
			if (bisha_cd > 0)
				bisha_cd--;
			if (freeze_cd > 0)
				freeze_cd--;
			if (jiangli_index > 0) {// 奖励：烟花
				// Every 20 frames a burst of 12 stars at a random point, alternating left and
				// right drift.
				if (jiangli_index % 20 == 0) {
					int x = 200 + Common.getRandom(400), y = 60 + Common.getRandom(160);
					for (int k = 0; k < 12; k++)
						createStar(star_img, x, y, (k % 2 == 0 ? 1 : -1) * (1 + Common.getRandom(6)),
								Common.getRandom(9) - 4, jiangli_id, 0);
				}
				jiangli_index--;
			}
		}

		void paint(Canvas g) {
			// The background is drawn first at full logical size, so everything later layers over
			// it.
			g.drawBitmap(map, null, new Rect(0, 0, mScreenWidth, mScreenHeight), mPaint);
			for (int i = 0; i < Fish.length; i++)
				if (Fish[i] != null)
					Fish[i].draw(g);
			for (int i = flyHit_num.size() - 1; i >= 0; i--)
				((flyHit) flyHit_num.elementAt(i)).draw(g);
			if (Bisha_boolean)
				g.drawBitmap(jiguang, null, new Rect(mScreenWidth / 2 - 40, 0, mScreenWidth / 2 + 80, mScreenHeight), mPaint);
			for (int i = 0; i < Gold.length; i++) {
				if (Gold[i] != null) {
					Gold[i].drawGold(g);
					Gold[i].drawScore(g);
				}
			}
			for (int i = 0; i < star.size(); i++)
				((Star) star.elementAt(i)).draw(g);
			// The cannon is drawn rotated by the same angle the last shot used.
			Tools.drawImage2(g, pao, 385, 410, pao.getWidth(), pao.getHeight(), jiaodu, mPaint);
			// HUD
			g.drawText("分数 " + score, 10, 30, text);
			g.drawBitmap(time_img, null, new Rect(330, 4, 362, 36), mPaint);
			// Rounds up: 1800 frames show 60, 1 frame shows 1, and 0 shows 0.
			g.drawText("时间 " + (time + FPS - 1) / FPS, 368, 30, text);
			drawImage2(g, caipiao, 520, 14, -1, -1, 0, 0);
			g.drawText("" + laohuji_num, 546, 30, text);
			drawImage2(g, gold_Img[1], mScreenWidth - 145, 10, -1, -1, 0, 0);
			g.drawText("" + People[2], mScreenWidth - 115, 30, text);
			g.drawText("等级 " + (level + 1), 290, 462, text);
			button(g, bMinus, "-", true);
			button(g, bPlus, "+", true);
			button(g, bLaser, "激光", bisha_cd == 0);
			button(g, bFreeze, "冰冻", freeze_cd == 0);
			button(g, bSound, b_sound ? "声音" : "静音", true);
			button(g, bHall, "大厅", sdkReady);
			if (jiangli_index > 0)
				g.drawText("巨龙奖励！", 320, 120, text);
			if (s_iGAME_STATE == 166) {
				g.drawText(hint[jiaoxue_index], 220, 200, text);
				if (jiaoxue_star && frame / 8 % 2 == 0)
					g.drawRect(bLaser.left - 4, bLaser.top - 4, bLaser.right + 4, bLaser.bottom + 4, text);
			} else if (s_iGAME_STATE == GS_OVER) {
				g.drawBitmap(timeover, (mScreenWidth - timeover.getWidth()) / 2, 180, mPaint);
				if (over_time == 0)
					g.drawText("点击再玩一局", 310, 280, text);
			}
		}

		void button(Canvas g, Rect r, String s, boolean on) {
			// One colour for enabled buttons and another for disabled ones. The label is drawn the
			// same either way.
			btn.setColor(on ? 0xC0406080 : 0xC0404040);
			g.drawRect(r, btn);
			g.drawText(s, r.left + 8, r.bottom - 16, text);
		}

		public void surfaceCreated(SurfaceHolder holder) {
			running = true;
			// A new render thread is started for each surface, so drawing starts and stops with
			// it.
			thread = new Thread(this);
			thread.start();
		}

		public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		}

		public void surfaceDestroyed(SurfaceHolder holder) {
			// The loop is stopped and joined before returning, so no frame is drawn on a surface
			// that has gone.
			running = false;
			try {
				thread.join();
			} catch (InterruptedException e) {
				Debug("join: " + e);
			}
		}

		public void run() {
			while (running) {
				long t = System.currentTimeMillis();
				Canvas c = getHolder().lockCanvas();
				if (c != null) {
					// Scales the canvas so all drawing code can use 800×480 coordinates.
					c.scale(getWidth() / (float) mScreenWidth, getHeight() / (float) mScreenHeight);
					tick(c);
					getHolder().unlockCanvasAndPost(c);
				}
				// Sleeps what is left of a 33 ms frame. A frame that runs long is followed
				// straight away by the next.
				long d = 1000 / FPS - (System.currentTimeMillis() - t);
				if (d > 0) {
					try {
						Thread.sleep(d);
					} catch (InterruptedException e) {
						Debug("sleep: " + e);
					}
				}
			}
		}
	}
}
