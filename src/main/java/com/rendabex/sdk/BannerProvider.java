/*
 * Contract for an advert banner source: it builds the banner view for a slot id and attaches its
 * listener.
 */
package com.rendabex.sdk;

import android.widget.RelativeLayout;

/** 广告条提供者（tom=01、多盟=02） */
interface BannerProvider {
	RelativeLayout createView(String snId);

	void attachListener();
}
