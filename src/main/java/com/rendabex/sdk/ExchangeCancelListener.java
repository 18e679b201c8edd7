/*
 * Button listener whose click does nothing, so the dialog's button just dismisses it.
 */
package com.rendabex.sdk;

import android.content.DialogInterface;

final class ExchangeCancelListener implements DialogInterface.OnClickListener
{

	ExchangeCancelListener(ExchangeClickListener listener)
	{
	}

	public void onClick(DialogInterface dialog, int which)
	{
	}
}
