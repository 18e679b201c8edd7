package com.rendabex.sdk;

public final class PrizeItem {
	public String name;
	public int count;

	public PrizeItem(StandardPrizeInfo info) {
	}

	@Override
	public final String toString() {
		// Two-line display text: the prize name, then its quantity.
		return "奖      品  : " + name + "\n数      量  : " + count;
	}
}
