package com.rendabex.sdk;

/**
 * Lenient conversions of parsed answer values: a missing or unparsable value gives the default.
 */
public final class ParseUtil {
	private ParseUtil() {
	}

	public static String parseString(Object v, String def) {
		return v == null ? def : v.toString();
	}

	public static String getString(Object v, String def) {
		return parseString(v, def);
	}

	public static int parseInt(Object v, int def) {
		try {
			return v == null ? def : Integer.parseInt(v.toString().trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}

	public static int getInt(Object v, int def) {
		return parseInt(v, def);
	}

	public static long toLong(Object v, long def) {
		try {
			return v == null ? def : Long.parseLong(v.toString().trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}

	public static double parseDouble(Object v, double def) {
		try {
			return v == null ? def : Double.parseDouble(v.toString().trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}

	public static boolean parseBoolean(String v, boolean def) {
		if (AdDataClient.isBlank(v))
			return def;
		return "1".equals(v.trim()) || "true".equalsIgnoreCase(v.trim());
	}

	/**
	 * Returns the stored value's bytes as they are: the protected values passed here stay in
	 * their stored form (no decoding is done in this project).
	 */
	public static byte[] decode(String s) {
		return s.getBytes();
	}
}
