package com.rendabex.sdk;

import android.app.Activity;
import android.view.View;

import java.util.List;

/**
 * Opens the list dialog with the values captured at creation. The list is held by reference, so
 * changes made before the click show up.
 */
final class PropsItemClickListener implements View.OnClickListener {
	private GameHallServiceImpl manager;
	private final Activity activity;
	private final String title;
	private final List items;
	private final ActivationCallback board;
	private final String tag;

	PropsItemClickListener(final GameHallServiceImpl manager, final Activity activity,
			final String title, final List items, final ActivationCallback board, final String s4) {
		this.manager = manager;
		this.activity = activity;
		this.title = title;
		this.items = items;
		this.board = board;
		this.tag = s4;
	}

	@Override
	public final void onClick(final View v) {
		GameHallServiceImpl.showList(this.manager, this.activity, this.title, this.items, this.board, this.tag);
	}
}
