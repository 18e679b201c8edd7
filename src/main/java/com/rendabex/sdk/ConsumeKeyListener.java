/*
 * Reports every key as handled, so the dialog it is set on ignores Back and all other keys.
 */
package com.rendabex.sdk;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class ConsumeKeyListener implements DialogInterface.OnKeyListener {
	ConsumeKeyListener(RewardCallback rewardCallback) {
	}

	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		return true;
	}

}
