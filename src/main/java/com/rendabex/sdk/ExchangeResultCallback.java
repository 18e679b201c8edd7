/*
 * Shows the outcome of an exchange task in a dialog on the page's context. On success it updates
 * the card balance text, deducts the gold spent from the page's goldBalance, shows the remainder
 * and clears the input. Any failure gets the insufficient-gold message, whatever its cause.
 */
package com.rendabex.sdk;

import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

final class ExchangeResultCallback implements ResultCallback
{
	private ExchangeClickListener owner;

	private final TextView balanceView;
	
	private final TextView remainingView;

	private final EditText amountInput;

	ExchangeResultCallback(ExchangeClickListener owner, TextView balanceView, TextView remainingView, EditText amountInput)
	{
		this.owner = owner;
		this.balanceView = balanceView;
		this.remainingView = remainingView;
		this.amountInput = amountInput;
	}

	public final void onResult(Object obj)
	{
		// Expects the task result to be an ExchangeResponse; any other type throws
		// ClassCastException here.
		ExchangeResponse response = (ExchangeResponse)obj;
		AlertDialog alertDialog = (new android.app.AlertDialog.Builder(owner.owner.game)).create();
		if (response.isSuccess())
		{
			alertDialog.setTitle("金牌兑换成功");
			alertDialog.setMessage((new StringBuilder("恭喜您！您已用金牌成功兑换"))
					.append(response.exchangedAmount).append("元！")
						.append("快快去邮乐挑选商品吧！").toString());
			balanceView.setText((new StringBuilder("邮乐卡余额:"))
					.append(response.cardBalance).append("元").toString());
			// The balance is adjusted locally instead of being fetched again: 500 gold minus a
			// goldCost of 120 shows 380.
			owner.owner.goldBalance = owner.owner.goldBalance - response.goldCost;
			remainingView.setText((new StringBuilder("剩余金牌数:")).append(owner.owner.goldBalance)
						.toString());
			amountInput.setText("");
		}
		else
		{
			alertDialog.setTitle("金牌兑换失败");
			alertDialog.setMessage("对不起，您的金牌不足，请重新输入!");
		}
		alertDialog.setButton("确定", new ExchangeResultDialogListener(this));
		alertDialog.show();
	}
}
