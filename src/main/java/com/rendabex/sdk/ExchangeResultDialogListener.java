/*
 * Button listener with an empty click handler, so the result dialog's button simply closes the
 * dialog.
 */
package com.rendabex.sdk;

import android.content.DialogInterface;

final class ExchangeResultDialogListener implements DialogInterface.OnClickListener
{
	ExchangeResultDialogListener(ExchangeResultCallback callback)
	{
	}

	public void onClick(DialogInterface dialog, int which)
	{
	}
}
