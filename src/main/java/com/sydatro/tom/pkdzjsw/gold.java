/*
 * Animates one coin: it bobs in place for 20 frames, then flies with growing speed toward a fixed
 * point near the top-right, (Width-145, 10), and reports its arrival through AnimView.reTurnGold.
 * A separate score image rises one pixel per drawScore call from the starting point.
 */
package com.sydatro.tom.pkdzjsw;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import newgame.main.Cynos.Common;
import newgame.main.Cynos.Control;

public class gold {
	public Bitmap g_img,g_numimg;
	SurfaceViewActivity.AnimView Game;
	public int g_num,g_index,g_ID,g_targetx,g_targety,time,g_x,g_y;
	public int g_Speed,k_index,g_mx,g_my,g_nx,g_ny;
	public gold(int num,int x,int y,Bitmap img,Bitmap numImg,int id,int type,SurfaceViewActivity.AnimView anim){
		g_img = img;
		g_numimg = numImg;
		g_x = x;
		this.Game = anim;
		g_y = y;
		g_nx = x;
		g_ny = y;
		g_num = num;
		g_ID = id;
		g_targetx = Control.Width-145;
		g_targety = 10;
		g_Speed = 2;
		// k_index counts the 20-frame wait before flight and also drives the bob in drawGold.
		k_index = 20;
		g_type = type;
	}
	int g_type;
	public void drawGold(Canvas g1){
		time++;
		Game.createStar(SurfaceViewActivity.AnimView.star_img,
				g_x+Common.getRandom(5)-10+20, g_y+Common.getRandom(5)-10+20,
				Common.getRandom(20)-10, Common.getRandom(20)-10, 3, Common.getRandom(3));
		// Bob offset: k_index 20 gives 3-(10%6) = -1 and k_index 14 gives 3-(7%6) = 2; once
		// k_index reaches 0, the offset stays 3.
		Game.drawImage2(g1, g_img, g_x,g_y+(3-(k_index/2)%6), -1, -1, 0, 0);
	}
	public void drawScore(Canvas g1){
		Game.drawImage2(g1, g_numimg, g_nx-20,g_ny, -1, -1, 0, 0);
		// Difficulty index 2 adds an extra glyph, score_shownum_Img[9], to the right of the number
		// image.
		if(Game.chooseDifficulty_index==2)
			Game.drawImage2(g1, SurfaceViewActivity.AnimView.score_shownum_Img[9], g_nx+g_numimg.getWidth()-13,g_ny-7, -1, -1, 0, 0);
		g_ny--;

	}
	public boolean moveGold(){
			if(k_index!=0){
				k_index--;
			}else{
				// Speed grows by 1 each flight frame. The arrival window runs from g_Speed before
				// the target to 2*g_Speed past it on each axis; on arrival the coin reports its ID
				// and returns true.
				g_Speed++;
				if(g_x>=g_targetx-g_Speed&&g_x<=g_targetx+g_Speed*2){
					if(g_y>=g_targety-g_Speed&&g_y<=g_targety+g_Speed*2){
						SurfaceViewActivity.AnimView.reTurnGold(g_ID);
						return true;
					}else{
						Contrl_getFlyMove_x(g_Speed);
						g_x+=g_mx;
						// The y step is computed after g_x has moved, so it uses the updated x
						// distance.
						Contrl_getFlyMove_y(g_Speed);
						g_y+=g_my;
					}
				}else{
					Contrl_getFlyMove_x(g_Speed);
					g_x+=g_mx;
					Contrl_getFlyMove_y(g_Speed);
					g_y+=g_my;
				}
			}
		return false;
	}


	/**
	 * Sets g_mx; the return value is always 0. The step count is the longer distance divided by
	 * buchang, and x covers its distance in that many steps, capped at buchang. Example: with x
	 * distance 200, y distance 100 and buchang 5, there are 40 steps, the x step is 5 and the y
	 * version gives 100/40 = 2. Within one step of the target the count is 0 and the step is 0.
	 */
	public  int Contrl_getFlyMove_x(int buchang)
	{
		if (buchang == 0) {
			return 0;
		}
        int N_oldx = this.g_x;
        int N_oldy = this.g_y;
        int N_move_xx = Math.abs(N_oldx-g_targetx);
        int N_move_yy = Math.abs(N_oldy-g_targety);
        int N_move_index = N_move_xx>=N_move_yy?N_move_xx:N_move_yy;
        int N_move_buchang = N_move_index/buchang;
        int N_julichangdu = 0;

        if (N_move_buchang==0) {
			N_julichangdu = 0;
		}else {
			N_julichangdu = N_move_xx/N_move_buchang;
		}

        if (N_julichangdu>=buchang) {
        	g_mx = N_oldx>=g_targetx?-buchang:buchang;
		}else
		{
			g_mx = N_oldx>=g_targetx?-N_julichangdu:N_julichangdu;
		}
		return 0;
	}

	public int Contrl_getFlyMove_y(int buchang)
	{
		if (buchang == 0) {
			return 0;
		}
        int N_oldx = this.g_x;
        int N_oldy = this.g_y;
        int N_move_xx = Math.abs(N_oldx-g_targetx);
        int N_move_yy = Math.abs(N_oldy-g_targety);
        int N_move_index = N_move_xx>=N_move_yy?N_move_xx:N_move_yy;
        int N_move_buchang = N_move_index/buchang;
        int N_julichangdu = 0;

        if (N_move_buchang==0) {
			N_julichangdu = 0;
		}else {
			N_julichangdu = N_move_yy/N_move_buchang;
		}

        // Same rule as the x version, applied to g_my.
        if (N_julichangdu>=buchang) {
        	g_my = N_oldy>=g_targety?-buchang:buchang;
		}else {
			g_my = N_oldy>=g_targety?-N_julichangdu:N_julichangdu;
		}
		return 0;
	}

}
