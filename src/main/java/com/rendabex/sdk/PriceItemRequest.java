/*
 * Builds the getpriceitemv05 request, which carries a price id and a cid.
 */
package com.rendabex.sdk;

public class PriceItemRequest extends BaseSubmitRequest {
	private final int priceId;
	private final int cid;

	public PriceItemRequest(int priceId, int cid) {
		this.priceId = priceId;
		this.cid = cid;
	}

	@Override
	public String toString() {
		return body("getpriceitemv05", "<pid>" + priceId + "</pid><cid>" + cid + "</cid>");
	}
}
