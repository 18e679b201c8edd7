/*
 * Animated star sprite drawn from a strip of six equal frames. Each instance adds itself to the
 * shared AnimView.star vector when built and removes itself through del. Each call to update moves
 * it by its velocity and advances the frame.
 */
package com.sydatro.tom.pkdzjsw;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import newgame.main.Cynos.Control;

/*
 * 星星
 */
public class Star {

	public float star_x, star_y;
	public int star_mx, star_my;
	public int star_fream, star_w, star_h, star_id;
	Bitmap star_img;

	SurfaceViewActivity.AnimView Game;

	public Star(Bitmap img, float x, float y, int mx, int my, int id,
			int times, SurfaceViewActivity.AnimView anim) {
		Game = anim;
		// id 99 starts at frame 0; any other id starts at the given times value.
		if (id == 99) {

			star_x = x;
			star_y = y;
			star_mx = mx;
			star_my = my;
			star_img = img;
			star_id = id;
			star_fream = 0;
			star_w = star_img.getWidth() / 6;
			star_h = star_img.getHeight();
			SurfaceViewActivity.AnimView.star.addElement(this);

		} else {
			star_x = x;
			star_y = y;
			star_mx = mx;
			star_my = my;
			star_img = img;
			star_id = id;
			star_fream = times;
			star_w = star_img.getWidth() / 6;
			star_h = star_img.getHeight();
			SurfaceViewActivity.AnimView.star.addElement(this);
		}

	}

	public void draw(Canvas g) {

		// Frame 8 with star_w 20 gives the offset 8 % 6 * 20 = 40, the third frame.
		Game.drawImage2(g, star_img, star_x, star_y, star_w, star_h, star_fream
				% 6 * star_w, 0);

	}

	public void Move() {
		star_x = star_x + star_mx;
		star_y = star_y + star_my;
	}

	public void update() {

		Move();
		if (star_id != 99) {
			// Starting at frame 0, the check first sees 7 on the eighth update and removes the
			// star.
			if (star_fream > 6) {
				del();
			}
		} else {
			if (Game.jiangli_index == 0) {
				if (star_x > Control.Width || star_x < 0) {
					del();
				}
			}
		}
		star_fream = star_fream + 1;
	}

	public void del() {
		SurfaceViewActivity.AnimView.star.removeElement(this);
	}

}
