/*
 * Turns a query result into navigation: a non-null result opens the target page class with the
 * data as its parameter and pushes the current page on the back stack.
 */
package com.rendabex.sdk;

import android.widget.Toast;

import com.norvavel.rendabex.RendaBex;

public final class PageResultCallback implements ResultCallback {
	private final RendaBex game;
	private final Class pageClass;

	public PageResultCallback(RendaBex game, Class pageClass) {
		this.game = game;
		this.pageClass = pageClass;
	}

	/** A failed query (null) leaves the current page in place. */
	@Override
	public void onResult(Object data) {
		if (data == null) {
			Toast.makeText(game, "加载失败, 请重试", Toast.LENGTH_SHORT).show();
		} else {
			game.showPage(pageClass, true, data);
		}
	}
}
