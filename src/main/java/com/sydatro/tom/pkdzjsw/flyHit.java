/*
 * Models one bullet fired at the fish. The constructor sets its damage, size, per-frame velocity
 * and how many fish it may pierce from its level; moveHit advances it each frame, and att tests it
 * against the fish array. att has four modes: a normal box test that damages up to three distinct
 * fish through Cc, an area burst that level-4 bullets switch to on first contact, a follow-up
 * explosion that freezes the bullet through resetSpeed, and a strip or screen wipe while the
 * game's Bisha_boolean is on. Once wudi_time is set, draw counts it down and removes the bullet at
 * zero, and att skips every fish in the meantime. Hit rectangles go into the static
 * AnimView.hitBox array, which is shared with the game view.
 */
package com.sydatro.tom.pkdzjsw;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Log;

import newgame.main.Cynos.Common;
import newgame.main.Cynos.Control;
import newgame.main.Cynos.Tools;

public class flyHit {
	public float h_x,h_y;
	public float h_mx,h_my;
	public Bitmap h_img;
	public int []h_mw = {5,10,20,30,40};
	public int []h_mh = {5,10,20,30,40};
	public int h_w,h_h;
	public int h_sx,h_sy;
	SurfaceViewActivity.AnimView Game;
	public int h_ID,h_num,h_Type,h_Att,h_Att2,bullet_hp;
	/**
	 * Per-frame velocity tables indexed by moveType; paired entries trace an arc from
	 * sideways-left through straight up to sideways-right.
	 */
	public float[] h_moveIndex_x = { -9, -8,-7,-6,-5,-4,-3,-2,-1,
			0, 1,2,3,4, 5,6,7,8,9};
	public float[] h_moveIndex_y = {0,-1,-2,-3,-4,-5,-5,-5,-5,
			-5, -5,-5,-5,-5,-4,-3,-2,-1,0};
	public int wudi_time;
	public int jiaodu;
	public boolean BZ_boolean,BZ_P_Boolean;
	public Bitmap Baozha_img;
	int Baozha_Point,Baozha_Time;
	float BZ_X,BZ_Y;
	public int Bisha_type;
	/**
	 * Fish IDs already damaged by this bullet, at most three; 99 marks a free slot, so a piercing
	 * bullet hits any one fish at most once.
	 */
	public int []Cc = {99,99,99};
	public int H_BZ = 4;
	public int H_PT = 0;
	public int H_CZ = 2;
	/**
	 * Base damage per level, indexed by Level in the constructor.
	 */
	public int []att2 = {10,15,20,100,50,40};
	public flyHit(float bx,float by,int Level,int moveType,Bitmap[] img,int ID,int num,int type,SurfaceViewActivity.AnimView anim,int jiaodu){
		System.out.println("炮弹等级："+Level);
		h_img = img[0];
		this.Game = anim;
		System.out.println("jiaodu = "+jiaodu);

		// Example: Level 2 gives base 20; if getRandom returns 25, the extra is 20*25/100 = 5 in
		// integer division, so h_Att2 is 25.
		h_Att2 = att2[Level] + att2[Level]*Common.getRandom(50)/100;
		h_Att = Level;
		h_ID=ID;
		h_num =num;
		h_x = bx;
		h_y = by;
		h_Type = moveType;
		setMove(h_Type);
		setWH(Level);

		setJiaodu(jiaodu);
		// bullet_hp is how many distinct fish the bullet may damage in normal mode; levels 1 and 3
		// keep the default 0, so att removes them after one hit, as it does level 0.
		if(Level == H_PT)
			bullet_hp =1;
		else if(Level == H_CZ)
			bullet_hp =3;
		else if(Level == H_BZ)
			bullet_hp =1;
		Bisha_type = type;
	}
	public void initImage(Bitmap[] img){
	}
	public void att(fish[] Fish){
		if(SurfaceViewActivity.AnimView.s_iGAME_STATE==5||SurfaceViewActivity.AnimView.s_iGAME_STATE==166){
			boolean att =false;
			boolean Fanwei =false;
			for(int i=0;i<Fish.length;i++){
				// A nonzero wudi_time means the bullet has already exploded, so no fish is tested.
				if(Fish[i]!=null&&wudi_time==0&&Fish[i].hp>0){
					// Area mode is reached only after a level-4 bullet touches a fish in this same
					// call; every live fish overlapping a 72 by 190 box centred on the bullet
					// takes h_Att2.
					if(Fanwei){
						SurfaceViewActivity.AnimView.hitBox[0]=h_x-36;
						SurfaceViewActivity.AnimView.hitBox[1]=h_y-95;
						SurfaceViewActivity.AnimView.hitBox[2]=h_x+36;
						SurfaceViewActivity.AnimView.hitBox[3]=h_y+95;

						System.out.println("i = "+i+","+SurfaceViewActivity.AnimView.hitBox[0]+","+SurfaceViewActivity.AnimView.hitBox[1]);
						// Every overlap test in att uses only the top half of the fish's height
						// (f_h / 2).
						if (SurfaceViewActivity.AnimView.hitBox[2] > Fish[i].f_x
								&& SurfaceViewActivity.AnimView.hitBox[0] < Fish[i].f_x + Fish[i].f_w
								&& SurfaceViewActivity.AnimView.hitBox[3] > Fish[i].f_y
								&& SurfaceViewActivity.AnimView.hitBox[1] < Fish[i].f_y + Fish[i].f_h / 2) {
							Fish[i].hp-=h_Att2;
							Fish[i].setHit();
							System.out.println("扣血"+(h_Att+1));
							if (Fish[i].hp <= 0 && !Fish[i].f_over) {
								Fish[i].over();
							}
						}
					}else{
						// In later calls Fanwei starts false but BZ_boolean stays set, so the
						// level-4 bullet uses a box the size of texiao[h_Att-1][0], that is
						// texiao[3].
						if(BZ_boolean){
							Baozha_img = SurfaceViewActivity.AnimView.texiao[h_Att-1][0];
							SurfaceViewActivity.AnimView.hitBox[0]=h_x-Baozha_img.getWidth()/2;
							SurfaceViewActivity.AnimView.hitBox[1]=h_y-Baozha_img.getHeight()/2;
							SurfaceViewActivity.AnimView.hitBox[2]=h_x-Baozha_img.getWidth()/2+Baozha_img.getWidth();
							SurfaceViewActivity.AnimView.hitBox[3]=h_y-Baozha_img.getHeight()/2+Baozha_img.getHeight();

							if (SurfaceViewActivity.AnimView.hitBox[2] > Fish[i].f_x
									&& SurfaceViewActivity.AnimView.hitBox[0] < Fish[i].f_x + Fish[i].f_w
									&& SurfaceViewActivity.AnimView.hitBox[3] > Fish[i].f_y
									&& SurfaceViewActivity.AnimView.hitBox[1] < Fish[i].f_y + Fish[i].f_h / 2) {
								SetBaozha(h_x-Baozha_img.getWidth()/2,h_y-Baozha_img.getHeight()/2);
								// resetSpeed makes wudi_time nonzero, so the rest of this scan
								// skips every fish and only the first overlapping fish in array
								// order takes the explosion damage.
								this.resetSpeed();

								Fish[i].hp-=h_Att2;
								Fish[i].setHit();
								if (Fish[i].hp <= 0 && !Fish[i].f_over) {
									Fish[i].over();
								}
							}
						}else{
							// Special-attack mode: Bisha_type 0 covers a full-height strip from
							// Width/2-40 to Width/2+80, type 1 the whole screen, and each
							// overlapping fish has its hp set to 0.
							if(SurfaceViewActivity.AnimView.Bisha_boolean){
								if(Bisha_type==0){
									SurfaceViewActivity.AnimView.hitBox[0]=Control.Width/2-80/2;
									SurfaceViewActivity.AnimView.hitBox[1]=0;
									SurfaceViewActivity.AnimView.hitBox[2]=Control.Width/2+80/2*2;
									SurfaceViewActivity.AnimView.hitBox[3]=Control.Height;
								}else if(Bisha_type==1){
									SurfaceViewActivity.AnimView.hitBox[0]=0;
									SurfaceViewActivity.AnimView.hitBox[1]=0;
									SurfaceViewActivity.AnimView.hitBox[2]=Control.Width;
									SurfaceViewActivity.AnimView.hitBox[3]=Control.Height;
								}
								if (SurfaceViewActivity.AnimView.hitBox[2] > Fish[i].f_x
										&& SurfaceViewActivity.AnimView.hitBox[0] < Fish[i].f_x + Fish[i].f_w
										&& SurfaceViewActivity.AnimView.hitBox[3] > Fish[i].f_y
										&& SurfaceViewActivity.AnimView.hitBox[1] < Fish[i].f_y + Fish[i].f_h / 2) {
									Fish[i].hp=0;
									Fish[i].setHit();
									if (Fish[i].hp <= 0 && !Fish[i].f_over) {
										Fish[i].over();
									}
								}
							}else{
							// Normal mode: plain rectangle overlap between the bullet's image box
							// and the fish.
							if (h_x + h_w > Fish[i].f_x
									&& h_x < Fish[i].f_x + Fish[i].f_w
									&& h_y + h_h > Fish[i].f_y
									&& h_y < Fish[i].f_y + Fish[i].f_h / 2) {
								if (!Fish[i].f_over) {
									Fish[i].setTexiao(h_x, h_y, h_Att);

									// H_BZ is level 4.
									if (h_Att == H_BZ) {
										// The loop's i++ follows, so the scan runs over the whole
										// array again, from 0, with Fanwei set.
										i = -1;
										Fanwei = true;
										BZ_boolean = true;
									} else {
										// stop once this fish is already recorded; hit only into a free (99) slot
										for (int j = 0; j < 3 && Cc[j] != Fish[i].f_ID; j++) {
											if (Cc[j] != 99 || Cc[j] == Fish[i].f_ID) {
												continue;
											} else {
												Fish[i].hp -= h_Att2;
												Cc[j] = Fish[i].f_ID;
												Fish[i].setHit();
												if (Fish[i].hp <= 0&& !Fish[i].f_over) {
													Fish[i].over();
												}
												if(bullet_hp >0){
													bullet_hp--;
												}
												System.out.println("Cc = "+j+","+Cc[j]+","+Fish[i].f_ID);
												break;
											}
										}
										// Example: a level-2 bullet starts with bullet_hp 3, so it
										// damages three different fish, filling Cc, and is removed
										// after the third.
										if(bullet_hp<=0)
											att = true;
									}
								}
							}
						}
						}
					}
				}
			}
			if(att && bullet_hp==0){
				Game.flyHit_num.removeElement(this);
			}

		}
	}
	/**
	 * Every listed level takes the image size; levels outside 0–4 leave h_w and h_h at 0.
	 */
	public void setWH(int level){
		switch(level){
		case 0:
			h_w = h_img.getWidth();
			h_h = h_img.getHeight();
			break;
		case 1:
			h_w = h_img.getWidth();
			h_h = h_img.getHeight();
			break;
		case 2:
			h_w = h_img.getWidth();
			h_h = h_img.getHeight();
			break;
		case 3:
			h_w = h_img.getWidth();
			h_h = h_img.getHeight();
			break;
		case 4:
			h_w = h_img.getWidth();
			h_h = h_img.getHeight();
			break;
		}
	}
	/**
	 * Freezes the bullet where it exploded and starts the 30-frame countdown that draw uses to
	 * remove it.
	 */
	public void resetSpeed(){
		h_mx=0;
		h_my=0;
		wudi_time =30;
	}
	/**
	 * moveType must be 0–18. Index 9 moves straight up 5 px per frame; 0 and 18 move sideways 9 px.
	 */
	public void setMove(int moveType){
		h_mx = h_moveIndex_x[moveType];
		h_my = h_moveIndex_y[moveType];
	}
	public void draw(Canvas g){
		// While counting down, the bullet is not drawn; when the count reaches zero, it removes
		// itself from Game.flyHit_num.
		if(wudi_time!=0){
			wudi_time--;
			if(wudi_time==0){
				Game.flyHit_num.removeElement(this);
			}
		}else if(!SurfaceViewActivity.AnimView.Bisha_boolean){
		if(wudi_time==0){
				drawHit(g, h_Type);
			}
		}
	}
	public void setJiaodu(int jiaodu){
		this.jiaodu = jiaodu;
	}
	public void drawHit(Canvas g,int Type){
		// Draws the image with the angle jiaodu, then spawns two star particles near the bullet as
		// a trail.
		Tools.drawImage2(g, h_img, h_x, h_y, h_img.getWidth(), h_img.getHeight(), jiaodu, Game.mPaint);
		Game.createStar(SurfaceViewActivity.AnimView.star_img,
				h_x+Common.getRandom(5)-10, h_y,
				Common.getRandom(10)-5, Common.getRandom(3)+3, 3, Common.getRandom(3));
		Game.createStar(SurfaceViewActivity.AnimView.star_img,
				h_x+Common.getRandom(5)-10,h_y,
				Common.getRandom(10)-5, Common.getRandom(3)+3, 3, Common.getRandom(3));
	}
	/**
	 * Aims the bullet at (x, y) so that the longer axis moves 10 px per frame. Example: from (0,0)
	 * to (30,40), sx is 3 and sy is 4, so sy is used: h_mx = 30/4 = 7.5 and h_my = 40/4 = 10.
	 */
	public void getMoveXY(float x,float y){
		float sx,sy;
		sx = Math.abs(x-h_x)/10;
		sy = Math.abs(y-h_y)/10;

		if(Math.abs(sx)>= Math.abs(sy)){
			h_mx = (x-h_x)/sx;
			h_my = (y-h_y)/sx;
		}else{
			h_mx = (x-h_x)/sy;
			h_my = (y-h_y)/sy;
		}
		Log.e("", "sx = "+sx+","+h_mx);
		Log.e("", "sy = "+sy+","+h_my);
	}
	public void moveHit(){
		if(SurfaceViewActivity.AnimView.s_iGAME_STATE==5||SurfaceViewActivity.AnimView.s_iGAME_STATE==166){
			h_x+=h_mx;
			h_y+=h_my;
			// The bullet is dropped once it is more than 30 px past the top, left or right edge.
			if(h_y<-30)
				Game.flyHit_num.removeElement(this);
			if(h_x<-30)
				Game.flyHit_num.removeElement(this);
			if(h_x>Control.Width+30)
				Game.flyHit_num.removeElement(this);
		}
	}

	/**
	 * Records the explosion's top-left corner and turns on BZ_P_Boolean for DrawBaozha.
	 */
	public void SetBaozha(float x,float y)
	{
		BZ_X=x;
		BZ_Y=y;
		BZ_P_Boolean=true;
	}
	public void DrawBaozha(Canvas g)
	{
		if(SurfaceViewActivity.AnimView.s_iGAME_STATE==5||SurfaceViewActivity.AnimView.s_iGAME_STATE==166){
			g.clipRect(0,0,Control.Width,Control.Height);
			// The frame index advances every sixth call; after six advances, or 36 calls, it wraps
			// to 0 and BZ_P_Boolean is cleared.
			Baozha_Time++;

			if(Baozha_Time>5)
			{
				Baozha_Time=0;
				Baozha_Point++;
			}
			if(Baozha_Point>5){
				Baozha_Point=0;
				BZ_P_Boolean=false;
			}
		}
	}

}
