package com.rendabex.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.norvavel.rendabex.RendaBex;

final class ShareClickListener implements DialogInterface.OnClickListener {
	private SubmitScoreCallback parent;
	private final Activity activity;

	ShareClickListener(final SubmitScoreCallback outer, final Activity activity) {
		this.parent = outer;
		this.activity = activity;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		final Intent intent = new Intent(this.activity, RendaBex.class);
		// openType 3 is committed before the game starts. The dialog is not dismissed here.
		this.parent.parent.manager.context.getSharedPreferences("rendabex", Context.MODE_PRIVATE).edit().putInt("openType", 3).commit();
		this.activity.startActivity(intent);

	}
}
