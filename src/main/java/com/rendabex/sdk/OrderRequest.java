/*
 * Builds the getorderv05 request that looks up one order by its id.
 */
package com.rendabex.sdk;

public class OrderRequest extends BaseSubmitRequest {
	private final String orderId;

	public OrderRequest(String orderId) {
		this.orderId = orderId;
	}

	@Override
	public String toString() {
		return body("getorderv05", "<oid>" + orderId + "</oid>");
	}
}
