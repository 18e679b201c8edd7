/*
 * Builds the getitemlistv05 request that asks the server for one page of items matching a vendor
 * and a name.
 */
package com.rendabex.sdk;

public class ItemListRequest extends BaseSubmitRequest {
	private final String vendor;
	private final String name;
	private final int page;
	private final int count;

	public ItemListRequest(String vendor, String name, int page, int count) {
		this.vendor = vendor;
		this.name = name;
		this.page = page;
		this.count = count;
	}

	@Override
	public String toString() {
		// page and count become the <page> and <n> elements, e.g. page 2 and count 10 give
		// <page>2</page><n>10</n>.
		return body("getitemlistv05", "<vendor>" + vendor + "</vendor><name>" + name + "</name><page>" + page + "</page><n>" + count + "</n>");
	}
}
