/*
 * Singleton page listing the shared InboxPage.messages with checkboxes; show makes this page the
 * root tag's callback, and onFinish deletes the checked messages from that shared list and
 * refreshes the adapter.
 */
package com.rendabex.sdk;

import android.util.SparseBooleanArray;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ViewFlipper;

import com.norvavel.rendabex.RendaBex;

/**
 * Edits the inbox: the checked messages go with the menu's 删除.
 */
public final class EditPage extends BasePage implements Callback {
	private static EditPage instance = new EditPage();

	private EditPage() {
	}

	public static synchronized EditPage getInstance(RendaBex game, ViewFlipper flipper) {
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

	private ListView list;

	public final void show() {
		clearPage();
		LinearLayout root = createLayout(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.VERTICAL);
		((PageTag) root.getTag()).callback = this;
		root.addView(createTitleView("编辑消息"));
		list = createListView();
		list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		// The adapter wraps InboxPage.messages itself, so removals in onFinish show after
		// notifyDataSetChanged.
		list.setAdapter(new ArrayAdapter(game, android.R.layout.simple_list_item_multiple_choice, InboxPage.messages));
		root.addView(list);
		flipper.addView(root);
		flipper.showNext();
	}

	@Override
	public void onFinish() {
		SparseBooleanArray checked = list.getCheckedItemPositions();
		// Removing from the end keeps the earlier indexes valid: with rows 1 and 3 of five
		// checked, 3 goes first and then 1, leaving the old rows 0, 2 and 4.
		for (int i = InboxPage.messages.size() - 1; i >= 0; i--) {
			if (checked.get(i)) {
				InboxPage.messages.remove(i);
			}
		}
		// Choices are cleared because the checked positions would otherwise stick to the rows that
		// moved into the removed slots.
		list.clearChoices();
		((ArrayAdapter) list.getAdapter()).notifyDataSetChanged();
	}
}
