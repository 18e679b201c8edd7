package com.rendabex.sdk;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.ViewFlipper;

import com.norvavel.rendabex.RendaBex;

/** The hall's flipper; it feeds every touch to the hall's gesture detector. */
public final class PageViewFlipper extends ViewFlipper {
	private final RendaBex game;

	public PageViewFlipper(Context context, RendaBex game) {
		super(context);
		this.game = game;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (game.gestureDetector != null) {
			game.gestureDetector.onTouchEvent(ev);
		}
		return super.dispatchTouchEvent(ev);
	}
}
