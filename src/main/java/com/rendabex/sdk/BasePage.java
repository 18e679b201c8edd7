/*
 * Shared machinery for the hall pages. Each concrete page is a singleton whose game and flipper
 * are set by its getInstance method, and its show method then builds views with these helpers.
 * createContent stacks a title bar and a padded scrolling body inside a root, appends the root to
 * the flipper and flips forward, so each call adds one more child to the flipper. Background work
 * and navigation are handed to the RendaBex activity through runTask and showPage. game must be
 * set before any helper runs, because every view is created with it as the context.
 */
package com.rendabex.sdk;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.norvavel.rendabex.RendaBex;

/**
 * Base of every hall page. The root made by createLayout carries the page's PageTag.
 */
public abstract class BasePage {
	public static boolean destroyed;
	public RendaBex game;
	public ViewFlipper flipper;

	public abstract BasePage getPage();

	public String getPageId() {
		return "";
	}

	/** Per-page state only: the flipper itself is cleared by RendaBex.showPage. */
	public void clearPage() {
		// Hides the soft keyboard from the focused view first; when there is no game or no focused
		// view, nothing needs hiding.
		if (game != null && game.getCurrentFocus() != null) {
			((InputMethodManager) game.getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(game.getCurrentFocus().getWindowToken(), 0);
		}
	}

	protected LinearLayout createLayout(int w, int h, int orientation) {
		LinearLayout layout = new LinearLayout(game);
		layout.setLayoutParams(new LinearLayout.LayoutParams(w, h));
		layout.setOrientation(orientation);
		// The PageTag links the root view back to its page object, and game.loadTab receives this
		// page's id each time a root is made.
		layout.setTag(new PageTag(getPage()));
		game.loadTab(getPageId());
		return layout;
	}

	protected View createTitleView(String title) {
		LinearLayout bar = new LinearLayout(game);
		bar.setGravity(Gravity.CENTER_VERTICAL);
		bar.setBackgroundDrawable(DisplayHelper.backgroundTopDrawable);
		bar.setPadding(DisplayHelper.spacingSmall, DisplayHelper.spacingSmall, DisplayHelper.spacingSmall, DisplayHelper.spacingSmall);
		ImageView logo = new ImageView(game);
		logo.setImageDrawable(DisplayHelper.logoDrawable);
		TextView text = new TextView(game);
		text.setText(title);
		text.setTextColor(DisplayHelper.colorDefault);
		text.setTextSize(20);
		text.setPadding(DisplayHelper.spacingMedium, 0, 0, 0);
		bar.addView(logo);
		bar.addView(text);
		return bar;
	}

	protected ListView createListView() {
		ListView list = new ListView(game);
		list.setCacheColorHint(Color.TRANSPARENT);
		return list;
	}

	protected ScrollView createScrollView() {
		ScrollView sv = new ScrollView(game);
		sv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
		return sv;
	}

	/** Root with the title and a scrolling body, added to the flipper; returns the body. */
	protected LinearLayout createContent(String title) {
		LinearLayout root = createLayout(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.VERTICAL);
		root.addView(createTitleView(title));
		ScrollView sv = createScrollView();
		LinearLayout body = new LinearLayout(game);
		body.setOrientation(LinearLayout.VERTICAL);
		body.setBackgroundResource(DisplayHelper.layoutBgId);
		// Vertical padding is half the horizontal: with spacingLarge at 20, that gives 20 left and
		// right and 10 top and bottom.
		body.setPadding(DisplayHelper.spacingLarge, DisplayHelper.spacingLarge / 2, DisplayHelper.spacingLarge, DisplayHelper.spacingLarge / 2);
		sv.addView(body);
		root.addView(sv);
		flipper.addView(root);
		// showNext shows the child after the current one, which is the new root only when the
		// flipper was showing its last child.
		flipper.showNext();
		return body;
	}

	protected TextView addText(LinearLayout parent, String text) {
		TextView tv = new TextView(game);
		tv.setText(text);
		tv.setTextSize(DisplayHelper.textSize);
		// Opaque black text (ARGB 0xFF000000); addButton then switches it to opaque white.
		tv.setTextColor(0xFF000000);
		tv.setPadding(0, DisplayHelper.spacingSmall, 0, DisplayHelper.spacingSmall);
		parent.addView(tv);
		return tv;
	}

	protected TextView addButton(LinearLayout parent, String text, View.OnClickListener listener) {
		// The spaces around the label give the text some room inside the red button background.
		TextView tv = addText(parent, " " + text + " ");
		tv.setTextColor(0xFFFFFFFF);
		tv.setBackgroundResource(DisplayHelper.btnBgRedId);
		tv.setOnClickListener(listener);
		return tv;
	}

	public void runTask(String prompt, Task task, ResultCallback callback) {
		// The prompt is passed through unchanged; AchievementPage passes null for its background
		// medal refresh.
		game.runNamedTask(prompt, task, callback);
	}

	public void showPage(Class pageClass, boolean backStack, Object param) {
		// backStack and param go straight to RendaBex.showPage, which decides how the target page
		// receives param.
		game.showPage(pageClass, backStack, param);
	}

	public void showToast(String msg) {
		Toast.makeText(game, msg, Toast.LENGTH_SHORT).show();
	}
}
