/*
 * On the dialog's button, stores openType 0 in the private "rendabex" preferences and starts the
 * RendaBex activity from the given activity; parent is used only to reach the manager's context
 * for those preferences.
 */
package com.rendabex.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.norvavel.rendabex.RendaBex;

final class ContinueHomeClickListener implements DialogInterface.OnClickListener {
	private SubmitScoreCallback parent;
	private final Activity activity;

	ContinueHomeClickListener(final SubmitScoreCallback parent, final Activity activity) {
		this.parent = parent;
		this.activity = activity;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		final Intent intent = new Intent(this.activity, RendaBex.class);
		// openType 0 is committed before the game starts; share uses 3 and the launch task uses 4.
		this.parent.parent.manager.context.getSharedPreferences("rendabex", Context.MODE_PRIVATE).edit().putInt("openType", 0).commit();
		this.activity.startActivity(intent);

	}
}
