/*
 * Wraps a page-data query as a Task so it can run off the main thread; call passes the page id and
 * parameter to game.queryData.
 */
package com.rendabex.sdk;

import com.norvavel.rendabex.RendaBex;

public final class PageTask implements Task {
	private final RendaBex game;
	private final String pageId;
	private final Object param;

	public PageTask(RendaBex game, String pageId, Object param) {
		this.game = game;
		this.pageId = pageId;
		this.param = param;
	}

	@Override
	public Object call() {
		return game.queryData(pageId, param);
	}
}
