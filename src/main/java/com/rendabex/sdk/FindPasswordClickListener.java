package com.rendabex.sdk;

import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;

final class FindPasswordClickListener implements android.view.View.OnClickListener
{

	ParentPage owner;

	private final TextView passwordView;

	private final UserRef exchangeInfo;

	FindPasswordClickListener(ParentPage owner, TextView passwordView, UserRef exchangeInfo)
	{
		this.owner = owner;
		this.passwordView = passwordView;
		this.exchangeInfo = exchangeInfo;
	}

	public final void onClick(View view)
	{
		// On the pool: the serial executor would hold the recovery request back for the 60 s.
		(new CountdownTask(owner, passwordView, 60)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		owner.runTask("正在找回密码", new GamehallQueryTask(this, exchangeInfo),
				new RecoverResultHandler(this));
	}
}
