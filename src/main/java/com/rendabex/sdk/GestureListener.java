/*
 * Treats a rightward fling as the back key: the finger must travel more than twice fiftySize to
 * the right and the horizontal speed must exceed twice the vertical one, then game.onKeyDown with
 * KEYCODE_BACK gives the result.
 */
package com.rendabex.sdk;

import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.norvavel.rendabex.RendaBex;

/** A fast fling to the right acts as the back key. */
public final class GestureListener extends GestureDetector.SimpleOnGestureListener {
	private final RendaBex game;

	public GestureListener(RendaBex game) {
		this.game = game;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// Without e1 the distance cannot be measured, so the fling is ignored; a leftward move
		// gives a negative distance and never passes.
		if (e1 != null && e2.getX() - e1.getX() > DisplayHelper.fiftySize * 2
				&& Math.abs(velocityX) > Math.abs(velocityY) * 2) {
			return game.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		}
		return false;
	}
}
