package com.rendabex.sdk;

/**
 * Charge values: the server's fee table (comma list of ints, indexed by item) and the product
 * id that forms the charge code of an SMS.
 */
public class ChargeService {
	private String productId;
	private String[] fees = new String[0];

	public void setProductId(String productId) {
		this.productId = productId;
	}

	void setFee(String fee) {
		if (!AdDataClient.isBlank(fee))
			fees = fee.split(",");
	}

	/** Item i of the fee table; 0 when the table has no such item. */
	public int getConfigValue(int i) {
		return i >= 0 && i < fees.length ? ParseUtil.parseInt(fees[i], 0) : 0;
	}

	public String getChargeCode() {
		return productId == null ? "" : productId;
	}
}
