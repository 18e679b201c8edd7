/*
 * Click handler for the modify button: it makes the profile page show the PageManager page for the
 * same user.
 */
package com.rendabex.sdk;

import android.view.View;

final class ModifyProfileClickListener implements View.OnClickListener{

	private final FriendInfo user;
	private ProfilePage page;

	ModifyProfileClickListener(ProfilePage profilePage,final FriendInfo user){
		page = profilePage;
		this.user = user;
	}

	@Override
	public final void onClick(View v) {
		page.showPage(PageManager.class, false,user);
	}
}
