package com.sydatro.tom.pkdzjsw;

import android.widget.ViewAnimator;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowViewAnimator;

/** Host part: Android's showNext() on an animator without children does nothing; Robolectric's divides by zero. */
@Implements(ViewAnimator.class)
public class HostViewAnimatorShadow extends ShadowViewAnimator {
	@RealObject
	ViewAnimator real;

	@Implementation
	@Override
	protected void showNext() {
		if (real.getChildCount() > 0) {
			super.showNext();
		}
	}
}
