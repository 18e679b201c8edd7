package com.rendabex.sdk;

/**
 * The billing code part of a charge SMS: the charge type as two digits (0 gives "00").
 */
final class BillingUtil {
	static String getBillingCode(int type) {
		return type < 10 ? "0" + type : String.valueOf(type);
	}
}
