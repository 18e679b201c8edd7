/*
 * Validates the gold amount typed on the page before starting an exchange. It hides the keyboard,
 * then rejects non-digit input and amounts outside the user's minimum and maximum. Each rejection
 * refocuses the field and shows one shared failure dialog. A valid amount goes to the page's
 * runTask as an ExchangeRequest, and ExchangeResultCallback handles the reply.
 */
package com.rendabex.sdk;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class ExchangeClickListener implements android.view.View.OnClickListener
{
	ParentPage owner;
	
	private final EditText amountInput;
	
	private final UserRef exchangeInfo;

	private final TextView balanceView;
	
	private final TextView remainingView;

	ExchangeClickListener(ParentPage owner, EditText amountInput, UserRef exchangeInfo, 
			TextView balanceView, TextView remainingView)
	{
		this.owner = owner;
		this.amountInput = amountInput;
		this.exchangeInfo = exchangeInfo;
		this.balanceView = balanceView;
		this.remainingView = remainingView;
	}

	public void onClick(View view)
	{
		InputMethodManager inputManager = (InputMethodManager)owner.game.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.hideSoftInputFromWindow(amountInput.getWindowToken(), 0);
		String amount = amountInput.getText().toString();
		
		// Only digits pass, so signs, spaces and decimals are rejected; the pattern also matches
		// an empty field.
		Matcher matcher = Pattern.compile("[0-9]*").matcher(amount);
		
		// One dialog is built up front and only gets its message set by whichever check fails.
		AlertDialog alertDialog = (new android.app.AlertDialog.Builder(owner.game)).create();
		alertDialog.setButton("确定", new ExchangeCancelListener(this));
		alertDialog.setTitle("金牌兑换失败");
		if (!matcher.matches())
		{
			amountInput.requestFocus();
			alertDialog.setMessage("金牌数只能为数字!");
			alertDialog.show();
			return;
		}
		
		int amountDigit = ParseUtil.parseInt(amount, 0);
		
		// Both bounds are inclusive: with a minimum of 10 and a maximum of 500, 10 and 500 pass,
		// while 9 and 501 are refused.
		if (amountDigit < exchangeInfo.minAmount)
		{
			amountInput.requestFocus();
			alertDialog.setMessage((new StringBuilder("您可输入的最小金牌数为"))
					.append(exchangeInfo.minAmount).append("!").toString());
			alertDialog.show();
			return;
		}
		
		if (amountDigit > exchangeInfo.maxAmount)
		{
			amountInput.requestFocus();
			alertDialog.setMessage("对不起，您的金牌不足，请重新输入!");
			alertDialog.show();
			return;
		}
		
		owner.runTask("正在兑换", new ExchangeRequest(this, exchangeInfo, amountDigit), 
				new ExchangeResultCallback(this, balanceView, remainingView, amountInput));
	}
}
