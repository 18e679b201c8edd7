/*
 * Opens the shop's mobile site in a browser when the view is clicked, starting a VIEW intent
 * marked BROWSABLE from the page's game context.
 */
package com.rendabex.sdk;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class OpenBrowserListener implements android.view.View.OnClickListener
{

	private ParentPage owner;

	OpenBrowserListener(ParentPage component)
	{
		owner = component;
	}

	public void onClick(View view)
	{
		Intent intent = new Intent();
		intent.setData(Uri.parse("http://m.ule.com.cn"));
		intent.setAction("android.intent.action.VIEW");
		intent.addCategory("android.intent.category.BROWSABLE");
		owner.game.startActivity(intent);
	}
}
