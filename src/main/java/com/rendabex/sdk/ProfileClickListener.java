/*
 * Click handler that asks the PageManager to show the ProfilePage for the user captured at
 * construction.
 */
package com.rendabex.sdk;

import android.view.View;

final class ProfileClickListener implements View.OnClickListener{
    private PageManager page;
    private final FriendInfo user;

    ProfileClickListener(PageManager page,final FriendInfo user) {
        this.page = page;
        this.user = user;
    }

    @Override
    public final void onClick(View v){
        this.page.showPage(ProfilePage.class, false, this.user);
    }
}
