/*
 * Task that sends the user's id and the chosen gold amount to the game-hall exchange service and
 * returns its reply as the task result.
 */
package com.rendabex.sdk;

import com.norvavel.rendabex.apis.Apis;

final class ExchangeRequest implements Task
{
	private final UserRef exchangeInfo;
	private final int amount;

	ExchangeRequest(ExchangeClickListener listener, UserRef exchangeInfo, int amount)
	{
		this.exchangeInfo = exchangeInfo;
		this.amount = amount;
	}

	public final Object call()
	{
		return Apis.getInstance().getGamehallService().exchange(exchangeInfo.userId, amount);
	}
}
