/*
 * Builds a profile edit form on a single shared page: a label and an EditText for each profile
 * field, pre-filled from the FriendInfo, then a save button. The player and the inputs are kept in
 * fields so that the overridden showPage can copy the typed text back into that same FriendInfo
 * before navigating.
 */
package com.rendabex.sdk;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import com.norvavel.rendabex.RendaBex;

/**
 * The profile edit form opened by 修改; 保存 keeps the edits and returns to the profile.
 */
public final class PageManager extends BasePage {
	private static PageManager instance = new PageManager();

	private PageManager() {
	}

	public static synchronized PageManager getInstance(RendaBex game, ViewFlipper flipper) {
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

	private FriendInfo user;
	private EditText[] inputs;

	public final void showProfileEdit(FriendInfo user) {
		this.user = user;
		clearPage();
		LinearLayout body = createContent("修改资料");
		// labels and values must keep this order, because showPage reads the inputs by index: 0 is
		// the name, 5 is the QQ number.
		String[] labels = { "昵称:", "年龄:", "性别:", "手机号:", "住址:", "QQ号:" };
		String[] values = { user.name, user.age, user.gender, user.phone, user.address, user.qq };
		inputs = new EditText[labels.length];
		for (int i = 0; i < labels.length; i++) {
			addText(body, labels[i]);
			inputs[i] = new EditText(game);
			inputs[i].setText(values[i]);
			body.addView(inputs[i]);
		}
		addButton(body, "保存", new ProfileClickListener(this, user));
	}

	/** ProfileClickListener's way back to the profile: the form's values go into the player first. */
	@Override
	public void showPage(Class pageClass, boolean backStack, Object param) {
		// showProfileEdit must run first; until then user and inputs are null.
		user.name = inputs[0].getText().toString();
		user.age = inputs[1].getText().toString();
		user.gender = inputs[2].getText().toString();
		user.phone = inputs[3].getText().toString();
		user.address = inputs[4].getText().toString();
		user.qq = inputs[5].getText().toString();
		super.showPage(pageClass, backStack, param);
	}
}
