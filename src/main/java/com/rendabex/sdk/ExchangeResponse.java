package com.rendabex.sdk;

/**
 * Exchanges gold medals for card balance; the answer gives the exchanged amount, the new card
 * balance and the medals it cost.
 */
public class ExchangeResponse extends BaseSubmitRequest {
	private final String userId;
	private final int amount;
	public String exchangedAmount;
	public String cardBalance;
	public int goldCost;

	public ExchangeResponse(String userId, int amount) {
		this.userId = userId;
		this.amount = amount;
	}

	@Override
	protected void parseResponse() {
		super.parseResponse();
		exchangedAmount = ParseUtil.parseString(params.get("amount"), "0");
		cardBalance = ParseUtil.parseString(params.get("balance"), "0");
		goldCost = ParseUtil.parseInt(params.get("goldcost"), 0);
	}

	@Override
	public String toString() {
		return body("exchangev05", "<user>" + userId + "</user><amount>" + amount + "</amount>");
	}
}
