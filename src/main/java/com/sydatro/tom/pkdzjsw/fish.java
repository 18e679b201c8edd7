/*
 * Models one on-screen enemy from spawn to payout. The constructor rolls its hit points, speed,
 * entry edge, target point and ticket flag. move() steers it toward the target each tick and hands
 * it back through Game.reTurnFish when it arrives, while draw() renders its six-frame strip,
 * shadow, effects and overlays. Death runs across several frames: over() resets the step counter,
 * drawFish starts the death animation and star burst one counted frame later, and DrawDeadTexiao
 * calls getScore after its last frame to pay out and remove the instance.
 */
package com.sydatro.tom.pkdzjsw;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Log;

import com.sydatro.tom.pkdzjsw.SurfaceViewActivity.AnimView;

import newgame.main.Cynos.Common;
import newgame.main.Cynos.Control;

public class fish {
	public int f_ID; // 鱼的ID
	public int f_x; // 当前x坐标
	public int f_y; // 当前y坐标
	public int f_sx, f_sy; // 初始化的坐标
	public int f_mx, f_my; // 移动的步长
	public int f_targetx; // 目标x坐标
	public int f_w; // 宽度
	public int f_h; // 高度
	public int f_targety; // 目标y坐标
	public Bitmap img; // 图片
	public int f_type; // 鱼的种类
	public int f_direction; // 进入屏幕的方向
	public int f_moveType; // 运动的轨迹类型
	public int f_index; // 运动第几步
	public boolean moveRandom;// 是否是随机运动
	public int f_gold; // 金币数量
	public int f_moveStory; // 移动轨迹
	// 血量
	public int hp;
	public int f_Speed; // 移动速度
	// 死亡
	public int f_die_time; // 死亡特效开始的帧
	public boolean f_over; // 是否已死亡
	// 每条鱼多赠给点经验
	public int f_jifen;

	public Bitmap img_yy;

	public boolean f_addSpeed;// 改变方向后加速
	public boolean caipiao_show;// 是否显示彩票

	// 鱼受到子弹打击时间控制
	public int hit_num;
	public Bitmap shandow;// 阴影图片
	SurfaceViewActivity.AnimView Game;

	public Bitmap img_head;
	public int f_headx;// 头部的x坐标
	public int f_heady;// 头部的y坐标
	public int f_head_index;// 头坠落的倍数

	public Bitmap[] texiao;
	boolean Texiao_boolean;
	int Texiao_point;
	public float Texiao_x, Texiao_y;
	// 爆炸相关变量
	public boolean Baozha_boolean;
	public int baozha_x, baozha_y, baozha_Time, baozha_point;
	// 死亡爆炸特效相关变量
	boolean Dead_boolean;
	int Dead_point;
	int Dead_x, Dead_y;
	// 抽奖图片
	Bitmap caipiao_img;

	/**
	 * Both tables are indexed by type, so type must be 0 to 7; the constructor compares random
	 * rolls against them to choose the hit-point case.
	 */
	int[] random_hp_min = new int[] { 10, 10, 10, 10, 10, 10, 10, 10 };
	int[] random_hp_max = new int[] { 10, 10, 20, 20, 50, 50, 70, 80 };

	Bitmap head_img;
	public Bitmap img2;
	public Bitmap img2_head;
	Bitmap head_behit_img;
	public int sleep_index;

	public fish(int direction, int type, Bitmap fish_img,
			Bitmap fish_img_behit, int id, int story,
	// 继承主类，调用主类的变量
			SurfaceViewActivity.AnimView anim) {
		// 获得鱼的种类，长宽，速度
		f_type = type;
		// The sprite sheet holds six frames side by side, so one frame is a sixth of the width;
		// drawFish picks frames by multiples of f_w.
		f_w = fish_img.getWidth() / 6;
		f_h = fish_img.getHeight();
		f_Speed = (Common.getRandom(2) + 1);
		Game = anim;
		shandow = Game.shadow;
		// 怪物血量
		int temp = Common.getRandom(100);
		// There are three cases. A roll under random_hp_min gives a tenth of Npc_hp. Otherwise a
		// fresh roll under random_hp_max gives fifty times Npc_hp. Otherwise hp lands near Npc_hp:
		// for example, Npc_hp 100 and a roll of 30 give 100 + (50 - 30) = 120.
		if (temp < random_hp_min[type]) {
			hp = Game.Npc_hp[type] * 1 / 10;
		} else if ((temp = Common.getRandom(100)) < random_hp_max[type]) {
			// 使大鱼血更多
			hp = Game.Npc_hp[type] * 500 / 10;
		} else {
			hp = Game.Npc_hp[type]
					+ (Game.Npc_hp[type] / 2 - Game.Npc_hp[type]
							* Common.getRandom(100) / 100);
		}
		Game.Debug("僵尸生命：" + hp + "," + f_type);

		// 获得基础经验
		f_jifen = Game.Npc_money[type];
		// 获得基础金币
		f_gold = Game.Npc_money[type];
		// 设置鱼的图片
		img = Game.fish_img[f_type];

		f_ID = id;
		f_direction = direction;

		// 设置出现的位置
		switch (f_direction) {
		case 0:// 左->右：y坐标随机，x坐标为屏幕左外
			f_x = -f_w;
			f_y = Common.getRandom(Control.Height - 150);
			f_targetx = Control.Width + f_w;
			f_targety = Common.getRandom(Control.Height) - 200;
			break;
		case 1:// 右->左：y坐标随机，x坐标为屏幕右外
			f_x = Control.Width;
			f_y = Common.getRandom(Control.Height - 150);
			f_targetx = -f_w;
			f_targety = Common.getRandom(Control.Height) - 200;
			break;
		case 2:// 上->下：x坐标随机，y坐标为屏幕上外
			f_x = Common.getRandom(Control.Width);
			f_y = -f_h;
			f_targetx = Common.getRandom(Control.Width);
			f_targety = Control.Height + f_h;
			break;
		case 3:// 下->上
			break;

		}
		// The clamps act on the bottom edge f_y + f_h. Type 1 is held between 300 and 400, then
		// every type is held between 100 and 400. For example, f_h 80 and f_y 10 give a bottom of
		// 90, so f_y becomes 20.
		if (type == 1) {
			if (f_y + f_h < 300) {
				f_y = 300 - f_h;
			} else if (f_y + f_h > 400) {
				f_y = 400 - f_h;
			}
		}
		if (f_y + f_h < 100) {
			f_y = 100 - f_h;
		} else if (f_y + f_h > 400) {
			f_y = 400 - f_h;
		}

		// When the game is in state 166, the ticket is only granted once jiaoxue_dalog has reached
		// 5.
		if (Common.getRandom(100) < 5) {// 5%
			if (AnimView.s_iGAME_STATE == 166) {
				if (Game.jiaoxue_dalog >= 5) {// 教导达到5才掉落彩票
					caipiao_show = true;
					caipiao_img = AnimView.caipiao;
				}
			} else {
				caipiao_show = true;
				caipiao_img = AnimView.caipiao;
			}
		}

	}

	// 注意： 上下左右 是相对 屏幕左上角而言，

	// 画核心方法
	public void draw(Canvas g) {

		// 绘制鱼
		drawFish(g);
		// 减法的目的是为了让鱼每2帧才受一次子弹的打击
		if (hit_num != 0) {
			// setHit sets hit_num to 2, and it counts down here by one per drawn frame until it
			// reaches 0.
			hit_num -= 1;
		}
		if (Game.Fish_move_boolean) {
			// The overlay takes frame sleep_index % 6 from a six-frame strip anchored at the
			// fish's position.
			Game.drawImage2(g, Game.sleep_img, f_x, f_y,
					Game.sleep_img.getWidth() / 6, -1, (sleep_index % 6)
							* Game.sleep_img.getWidth() / 6, 0);
			sleep_index++;
		}

	}

	// 绘制鱼、教学提示及各种特效
	public void drawFish(Canvas g) {
		if (AnimView.s_iGAME_STATE == 166) {
			if (f_type == 6 && Game.jiaoxue_dalog == 2) {
				// hp is forced back to 5000 on every frame while this stage is active.
				this.hp = 5000;
				if (!js_boolean) {// 画摩托车
					Game.Debug("恐怖的摩托来了。" + js_y);
					// js_point cycles through 1 to 7; values 1 to 3 draw the top half of the
					// banner and 4 to 7 the bottom half. js_y grows by js_speed each frame, and
					// the banner stops at y 80 while js_y keeps counting. Once js_y passes 280,
					// the banner hides and js_y resets.
					if (js_point > 6) {
						js_point = 0;
					}
					js_point++;
					Game.drawImage2(g, Game.js_motuo, (Control.Width - Game.js_motuo
							.getWidth()) >> 1, js_y >= 80 ? 80 : js_y,
							Game.js_motuo.getWidth(), Game.js_motuo.getHeight() / 2,
							0, js_point > 3 ? 1 * Game.js_motuo.getHeight() / 2 : 0);
					if (js_y > 280) {
						System.out.println("消失");
						js_boolean = true;
						js_y = 0;
					} else {
						js_y += js_speed;
					}
				}
				// 到达中间，停止移动,子弹停止移动，并且改变攻击方式 (点击功能不受影响，可以点击摩托车打死摩托车)
				if (f_x > 300 && f_x < 400) {// 摩托车到达中间
					js_boolean = false;
					Game.Debug("骑车僵尸 到达中间");
					Game.jiaoxue_boolean = false;
					Game.jiaoxue_index = 2;
					Game.jiaoxue_dalog = 3;
					Game.jiaoxue_star = false;
				}
			}
			if (f_type == 7 && Game.jiaoxue_dalog == 5) {// 巨龙出现
				if (!js_boolean) {
					Game.Debug("恐怖的龙来了。");
					if (js_point > 6) {
						js_point = 0;
					}
					js_point++;
					Game.drawImage2(g, Game.js_long, (Control.Width - Game.js_long
							.getWidth()) >> 1, js_y >= 80 ? 80 : js_y,
							Game.js_long.getWidth(), Game.js_long.getHeight() / 2,
							0, js_point > 3 ? 1 * Game.js_long.getHeight() / 2 : 0);
					if (js_y > 280) {
						js_boolean = true;
						js_y = 0;
					} else {
						js_y += js_speed;
					}
				}
				if (f_x > 300 && f_x < 400) {// 巨龙僵尸到达中间
					if (Game.DL_boolean) {

					}
				}
			}
		}

		// 记录鱼的当前移动的步骤数
		if (AnimView.s_iGAME_STATE == 5
				|| AnimView.s_iGAME_STATE == 166) {
			// f_index drives the animation frame, the ticket bob and the death trigger, and it
			// only advances in states 5 and 166.
			f_index++;
		}

		// The body spans f_x - f_w/2 to f_x + f_w/2, so f_x is its horizontal centre. The frame
		// changes every 4 steps: for example, f_index 9 gives 9/4 % 6 = 2, so the source x is
		// 2*f_w.
		if (!Dead_boolean) {
			// 先画阴影
			if (f_direction == 0) {// 从左到右
				// For direction 0 both ternaries add 0, so the shadow starts at the body's left
				// edge, and drawImage3 gets 2 as its last argument instead of 0.
				Game.drawImage2(
						g,
						shandow,
						f_x - (f_w / 2 + (f_direction == 0 ? 0 : 0)
								+ (f_direction == 0 ? 0 : 10)), f_y + f_h - 25,
						-1, -1, 0, 0);
				Game.drawImage3(g, img,// 画出动画
						f_x - f_w / 2, f_y, f_w, f_h, (f_index / 4 % 6) * f_w,
						0, 2);
			} else {// 其他方向
				// Here the shadow's x reduces to f_x, the body's centre.
				Game.drawImage2(
						g,
						shandow,
						f_x - f_w / 2 + f_w / 2,
						f_y + f_h - 25, -1, -1, 0, 0);
				Game.drawImage3(g, img,// 画出动画
						f_x - f_w / 2, f_y, f_w, f_h, (f_index / 4 % 6) * f_w,
						0, 0);
			}
		}

		DrawTexiao(g);

		DrawBaozha(g);

		DrawDeadTexiao(g);

		// 画中奖彩票，上下浮动
		if (caipiao_show && hp > 0) {// 彩票存在
			// The offset cycles every 12 steps; for example, f_index 14 gives index 2, which lifts
			// the ticket by 3.
			int[] cai_y = new int[] { 1, 2, 3, 2, 1, 0, -1, -2, -3, -2, -1, 0 };

			Game.drawImage2(g, caipiao_img, f_x - 10, f_y - 20
					+ cai_y[f_index % cai_y.length], -1, -1, 0, 0);
		}

		// 死亡后开始播放死亡特效，并生成星星
		if (f_over) {
			// over() resets f_index to 0 and sets f_die_time to 1, so this fires once, on the next
			// counted frame. The body was already drawn this frame, and the death animation starts
			// on the next call.
			if (f_index == f_die_time) {
				// 死亡特效
				Dead_boolean = true;
				SetDeadTexiao(f_x, f_y);

				// The burst spawns 30 stars around the middle of the body, each with a random
				// offset, velocity and type.
				for (int i = 0; i < 30; i++) {
					Game.createStar(AnimView.star_img, f_x
							+ Common.getRandom(5) - 10, f_y
							+ Common.getRandom(5) - 10 + f_h / 2,
							Common.getRandom(20) - 10, Common.getRandom(20)
									- 10, Common.getRandom(3),
							Common.getRandom(1));
				}
			}
		}

	}

	// 获取移动类型 s 鱼类型 type 移动方式
	public int getmoveType(int s, int type) {
		// For types 0 and 1, s % 5 maps 0 to 0, 1 and 2 to 1, and 3 and 4 to 2. For type 2, it
		// maps 0 to 2 to 6 and 3 and 4 to 5. Other types and negative s, whose remainder is
		// negative in Java, give 0.
		if (type == 0 || type == 1) {
			if (s % 5 == 0)
				return 0;
			if (s % 5 == 1 || s % 5 == 2)
				return 1;
			if (s % 5 == 3 || s % 5 == 4)
				return 2;
		} else if (type == 2) {
			if (s == 0 || s % 5 == 0)
				return 6;
			if (s % 5 == 1 || s % 5 == 2)
				return 6;
			if (s % 5 == 3 || s % 5 == 4)
				return 5;
		}
		return 0;
	}

	// 设置移动类型
	public int setMoveType(int x, int y) {
		// f_flag is 0 when x and y have the same sign class and 1 otherwise. The result encodes
		// |x| and |y| within 0 to f_Speed: for example, x -2, y 1 and speed 2 give 100 + 1 + 2*5 =
		// 111. Out-of-range values return 0, the same as (0,0).
		int f_flag = 0;
		if (x >= 0 && y >= 0)
			f_flag = 0;
		else if (x >= 0 && y < 0)
			f_flag = 1;
		else if (x < 0 && y < 0)
			f_flag = 0;
		else if (x < 0 && y >= 0)
			f_flag = 1;

		for (int i = 0; i <= f_Speed; i++) {
			for (int j = 0; j <= f_Speed; j++) {
				if (i == Math.abs(x) && j == Math.abs(y)) {
					return f_flag * 100 + j + i * 5;
				}
			}
		}
		// The loop already covers (0,1) whenever f_Speed is at least 1, so this case is only
		// reached when f_Speed is 0.
		if (Math.abs(x) == 0 && Math.abs(y) == 1) {
			return f_flag * 100 + 0;
		}
		return 0;
	}

	public void setMove(int Type) {
	}

	public void drawKuang(Canvas g1) {

	}

	public void over() {// 标记死亡，随后播放死亡特效，最后才给玩家金币
		// f_index restarts at 0 so that drawFish can match it against f_die_time on the next
		// counted frame.
		f_over = true;
		f_index = 0;
		f_die_time = 1;
	}

	public void getScore() {
		// A non-zero JF entry names a target type plus one: only that type adds 1 to JIFEN.
		// Otherwise JIFEN gains the full f_jifen.
		if (AnimView.JF[Game.chooseGate * 3] != 0) {
			if ((AnimView.JF[Game.chooseGate * 3] - 1) == f_type) {
				AnimView.JIFEN++;
			}
		} else {
			// 通关得分
			AnimView.JIFEN += this.f_jifen;
		}

		Game.score += f_jifen;

		if (Game.b_sound) {
			Game.goldmusic.replay(false);
		}
		AnimView.Score_num += f_jifen;// 加分
		Log.e("", "jiafen");
		// 玩家的金币增加，地狱难度下翻倍
		AnimView.People[2] += f_gold * Game.double_exp;
		if (Game.chooseDifficulty_index == 2) {// 地狱难度
			AnimView.People[2] += f_gold * Game.double_exp;
		}

		if (caipiao_show) {
			Game.laohuji_num += 1;
		}

		if (f_type == 7) {// 击中巨龙
			Game.jiangli_index = 100;
			if (Game.b_sound) {
				Game.lihuamusic.playSound(false);
			}
			Game.jiangli_id = 99;
		}

		// Maps type to a coin kind: types 0 to 2 give 0, 3 to 6 give 1, and 7 gives 2.
		int[] m_type = new int[] { 0, 0, 0, 1, 1, 1, 1, 2, }; // 金币的类型
		// The coin takes the first empty slot; if every slot is full, no coin appears, though the
		// score has already been paid.
		for (int i = 0; i < AnimView.Gold.length; i++) {
			if (AnimView.Gold[i] == null) {
				AnimView.Gold[i] = new gold(f_gold, f_x + f_w / 2, f_y,
						AnimView.gold_Img[m_type[f_type]],
						AnimView.score_shownum_Img[f_type], i, m_type[f_type],
						Game);
				break;

			}
		}

		// 将小鱼移除
		Game.reTurnFish(f_ID);
	}

	// 鱼被子弹打到，一般情况下不跑
	public void setHit() {
		hit_num = 2;// 减法的目的是为了让鱼每2帧才受一次子弹的打击
		if (AnimView.s_iGAME_STATE == 166 && this.f_type == 7) {
			if (Game.DL_boolean) {// 巨龙被激活
			}

		}

		// For example, with Width 800 and f_w 100, a target of 900 gives |800 - 900| = 100, which
		// is at most f_w, so the target flips to -100. A target of -100 gives 900 and flips to
		// 900.
		if (AnimView.s_iGAME_STATE != 166 && (f_type == 6 || f_type == 7)) {
			// 摩托、巨龙被击中后有20%几率改变行走方向，并且速度提高
			if (Common.getRandom(100) <= 20) {// 20%
				// 改变当前方向
				System.out.println("f_targetx= " + f_targetx);
				f_targetx = Math.abs(Control.Width - f_targetx);// 改变移动方向

				if (f_targetx <= f_w)
					f_targetx = -f_w;
				else
					f_targetx = Control.Width + f_w;

				f_addSpeed = true;
				// 改变当前的移动方向
				if (f_direction == 1) {
					f_direction = 0;
				} else if (f_direction == 0) {
					f_direction = 1;
				}
			}
		}
	}

	public boolean move() {
		// 移动鱼
		if (AnimView.s_iGAME_STATE == 5 || AnimView.s_iGAME_STATE == 166) {
			// 头先下移，再将头删除掉
			if (f_over) {
				// The head's fall speeds up each frame, because f_head_index grows by 1 per frame.
				// It stops at two thirds of the height: for example, f_h 80 gives 26 * 2 = 52.
				// Meanwhile the head drifts against the body's x step.
				if (f_heady < f_h / 3 * 2) {
					f_heady += f_head_index;
				}
				f_head_index++;
				f_headx -= f_mx;
			}// 先移动头

			// The stop window is [target - speed, target + 2*speed] on both axes. A fish with hp
			// at or below 0 keeps moving regardless, so it is never handed back here.
			if (f_x < f_targetx - f_Speed || f_x > f_targetx + f_Speed * 2
					|| f_y < f_targety - f_Speed || f_y > f_targety + f_Speed
					* 2 || hp <= 0) {
				// 摩托和巨龙移动更快
				Contrl_getFlyMove_x(f_Speed);
				int oldx = f_x;
				f_x = f_x + f_mx;
				if (f_type == 6 || f_type == 7) {
					f_x = f_x + f_mx * 2;
				}
				// f_my is computed after f_x has already moved, so the y step uses the new x
				// distance.
				Contrl_getFlyMove_y(f_Speed);
				f_y = f_y + f_my;
				if (f_addSpeed) {
					f_x = f_x + f_mx;
					f_y = f_y + f_my;
				}
				// A step of up to four times the speed would jump over the stop window; it ends on
				// the target instead.
				if ((oldx - f_targetx) * (f_x - f_targetx) < 0)
					f_x = f_targetx;
				// The y position is capped at 385, and the target is lowered so that the fish
				// stops chasing a point below the cap.
				if (f_y > 385) {// 游戏下边界不能超越
					f_y = 385;
					f_targety = 385 - f_h;
				}

				return false;
			} else {
				// 归还自己
				Game.reTurnFish(f_ID);
				// Returning true tells the caller that the fish reached its target and was handed
				// back.
				return true;
			}
		}
		return false;
	}

	// 根据当前的x坐标，目标x坐标，设置移动步长
	public int Contrl_getFlyMove_x(int buchang) {
		if (buchang == 0) {// 步长不能为0
			return 0;
		} else {
			int N_oldx = f_x; // 源坐标
			int N_oldy = f_y;
			// 路途
			int N_move_buchang;
			// The longer axis sets the number of steps, n = max(|dx|, |dy|) / buchang, and the x
			// step is |dx| / n. For example, dx 300, dy 200 and buchang 2 give n 150 and an x step
			// of 2. The return value is always 0; the result is left in f_mx.
			int N_x = Math.abs(N_oldx - f_targetx), N_y = Math.abs(N_oldy
					- f_targety);
			if (N_x >= N_y) {
				N_move_buchang = N_x;
			} else {
				N_move_buchang = N_y;
			}

			N_move_buchang = N_move_buchang / buchang;// 设置步长（ 总距离除以步长）

			int N_julichangdu = 0;
			if (N_move_buchang != 0) {
				N_julichangdu = N_x / N_move_buchang;// 路程除以移动步长，得到实际步长
			}
			// The step is capped at buchang and signed toward the target. When n is 0, the step
			// stays 0 and the fish does not move along x.
			if (N_julichangdu < buchang) {
				f_mx = N_oldx >= f_targetx ? -N_julichangdu : N_julichangdu;
			} else {
				f_mx = N_oldx >= f_targetx ? -buchang : buchang;
			}
			return 0;
		}
	}

	// 根据当前的y坐标，目标y坐标，朝着目标飞去
	public int Contrl_getFlyMove_y(int buchang) {
		if (buchang == 0) {// 步长不为0
			return 0;
		} else {
			int N_oldx = f_x; // 源坐标
			int N_oldy = f_y;
			// 路途两点间的距离
			int N_move_buchang;// 动态步长
			// 获取x y坐标的绝对值
			int N_x = Math.abs(N_oldx - f_targetx), N_y = Math.abs(N_oldy
					- f_targety);
			if (N_x >= N_y) {
				N_move_buchang = N_x;
			} else {
				N_move_buchang = N_y;
			}
			// 设置步长,距离除以步长
			N_move_buchang = N_move_buchang / buchang;
			// 重新计算修正移动步长
			int N_julichangdu = 0;
			if (N_move_buchang != 0) {
				// The integer division can give a y step of 0: for example, dx 300, dy 100 and
				// buchang 2 give 100/150 = 0, so the path runs flat until x closes in.
				N_julichangdu = N_y / N_move_buchang;
			}

			if (N_julichangdu < buchang) {
				f_my = N_oldy >= f_targety ? -N_julichangdu : N_julichangdu;
			} else {
				f_my = N_oldy >= f_targety ? -buchang : buchang;
			}
			return 0;
		}
	}

	// 设置被击中特效
	public void setTexiao(float x, float y, int level) {
		// A new effect only starts while Texiao_point is 0. Levels 0 and 1 both use set 0, and any
		// higher level uses set level - 1, so level 3 uses set 2.
		if (Texiao_point == 0) {
			this.Texiao_x = x;
			this.Texiao_y = y;
			Texiao_point = 0;
			Texiao_boolean = true;
			// 根据当前等级选择显示特效
			if (level == 1 || level == 0) {
				texiao = AnimView.texiao[0];
			} else {
				texiao = AnimView.texiao[level - 1];
			}
		}
	}

	public void DrawTexiao(Canvas g) {
		if (Texiao_boolean) {
			// Each frame is centred on the hit point, and one frame plays per call until the set
			// is used up.
			int ww = texiao[Texiao_point].getWidth() / 2;
			int hh = texiao[Texiao_point].getHeight() / 2;
			Game.drawImage2(g, texiao[Texiao_point], Texiao_x - ww, Texiao_y
					- hh, ww * 2, hh * 2, 0, 0);
			Texiao_point++;
			if (Texiao_point > (texiao.length - 1)) {
				Texiao_point = 0;
				Texiao_boolean = false;
			}
		}
	}

	// 设置爆炸特效参数
	public void SetBaozha(int x, int y) {
		baozha_x = x;
		baozha_y = y;
		Baozha_boolean = true;
	}

	// 爆炸
	public void DrawBaozha(Canvas g) {
		if (Baozha_boolean) {
			// 推进爆炸帧
			baozha_Time++;
			// baozha_point advances every 6 calls, and the sequence ends once it passes 5, after
			// 36 calls in all.
			if (baozha_Time > 5) {
				baozha_Time = 0;
				baozha_point++;
			}
			if (baozha_point > 5) {
				baozha_point = 0;
				Baozha_boolean = false;
			}

		}
	}

	/**
	 * 设置死亡时爆炸位置
	 */
	public void SetDeadTexiao(int x, int y) {
		Dead_x = x;
		Dead_y = y;
	}

	/**
	 * 死亡特效，播放完毕后结算得分
	 */
	public void DrawDeadTexiao(Canvas g) {
		if (Dead_boolean) {
			// Each frame is centred horizontally on Dead_x, with its top at Dead_y.
			Game.drawImage2(g, AnimView.Dead_img[Dead_point], Dead_x
					- (AnimView.Dead_img[Dead_point].getWidth() >> 1), Dead_y,
					-1, -1, 0, 0);
			Log.e("", "Dead_point = " + Dead_point);
			Dead_point++;
			if (Dead_point > (AnimView.Dead_img.length - 1)) {
				Dead_point = 0;
				Dead_boolean = false;
				// Scoring happens here once, after the last frame; getScore also hands the fish
				// back.
				getScore();
			}
		}
	}

	// 摩托车相关变量
	boolean js_boolean;// 是否显示 摩托车
	/**
	 * These fields are shared by the type-6 and type-7 banners in drawFish: js_boolean hides the
	 * banner, js_point picks its half, and js_y sets its height.
	 */
	int js_point, js_y = 0;// 摩托车信息
	int js_speed = 2;

}
