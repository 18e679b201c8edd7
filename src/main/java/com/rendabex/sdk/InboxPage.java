/*
 * Singleton page listing the shared messages, which live for the process and are also edited by
 * EditPage. show adds the greeting from Apis.getGreet once, then shows a count and one row per
 * message; 编辑 opens EditPage, and the other button runs this page as a background task that
 * fetches news and hands it to NewsPage through a PageResultCallback.
 */
package com.rendabex.sdk;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import com.norvavel.rendabex.RendaBex;
import com.norvavel.rendabex.apis.Apis;

import java.util.ArrayList;

/**
 * The message inbox (push messages and the greeting); 编辑 opens the edit page, 公告 the news.
 */
public final class InboxPage extends BasePage implements View.OnClickListener, Task {
	private static InboxPage instance = new InboxPage();

	private InboxPage() {
	}

	public static synchronized InboxPage getInstance(RendaBex game, ViewFlipper flipper) {
		instance.game = game;
		instance.flipper = flipper;
		return instance;
	}

	@Override
	public final BasePage getPage() {
		return instance;
	}

	@Override
	public final String getPageId() {
		return "";
	}

	/**
	 * Static, so the messages outlive page rebuilds and are the same list EditPage's adapter
	 * wraps.
	 */
	static ArrayList messages = new ArrayList();

	public final void show() {
		clearPage();
		String msg = Apis.getGreet(game);
		// An empty greeting is never added and one already listed is not added twice; one deleted
		// in EditPage comes back on the next show.
		if (msg.length() > 0 && !messages.contains(msg)) {
			messages.add(msg);
		}
		LinearLayout body = createContent("消息");
		addText(body, " " + messages.size() + " ").setBackgroundDrawable(DisplayHelper.messageCountDrawable);
		for (int i = 0; i < messages.size(); i++) {
			addText(body, (String) messages.get(i)).setCompoundDrawablesWithIntrinsicBounds(DisplayHelper.messageFlagDrawable, null, null, null);
		}
		addButton(body, "编辑", this).setTag(EditPage.class);
		addButton(body, "公告", this);
	}

	@Override
	public void onClick(View v) {
		// Only the 编辑 button has a Class tag; the 公告 button has none, so it takes the else branch.
		if (v.getTag() == EditPage.class) {
			showPage(EditPage.class, true, null);
		} else {
			runTask("正在加载", this, new PageResultCallback(game, NewsPage.class));
		}
	}

	@Override
	public Object call() {
		NewsItem news = new NewsItem();
		try {
			HttpConnector.getInstance().sendRequest(game, "http://games.example/cogame/v04/op.jsp", news);
		} catch (NetworkException e) {
			// A network failure gives the callback null instead of a partly filled NewsItem.
			return null;
		}
		return news;
	}
}
