/*
 * Builds the getitemv05 request for one item, identified by vendor and numeric item id, through
 * the inherited body helper.
 */
package com.rendabex.sdk;

public class ItemQueryRequest extends BaseSubmitRequest {
	private final String vendor;
	private final int itemId;

	public ItemQueryRequest(String vendor, int itemId) {
		this.vendor = vendor;
		this.itemId = itemId;
	}

	@Override
	public String toString() {
		return body("getitemv05", "<vendor>" + vendor + "</vendor><id>" + itemId + "</id>");
	}
}
