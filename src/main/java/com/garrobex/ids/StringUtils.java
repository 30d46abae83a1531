package com.garrobex.ids;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * String and byte helpers of IDS: UTF-8 conversion and Base64 without line breaks.
 */
final class StringUtils {
	private static final Charset UTF8 = Charset.forName("UTF-8");

	private StringUtils() {
	}

	static byte[] toBytes(String s) {
		return s.getBytes(UTF8);
	}

	static String fromBytes(byte[] bytes) {
		return new String(bytes, UTF8);
	}

	static String encodeBase64(byte[] bytes) {
		return Base64.encodeToString(bytes, Base64.NO_WRAP);
	}

	static byte[] decodeBase64(String s) {
		return Base64.decode(s, Base64.NO_WRAP);
	}

	/** URL-safe Base64, for values that travel inside a form field. */
	static String encodeBytes(byte[] bytes) {
		return Base64.encodeToString(bytes, Base64.NO_WRAP | Base64.URL_SAFE | Base64.NO_PADDING);
	}

	static String join(String[] parts, String separator) {
		if (parts == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < parts.length; i++) {
			if (i > 0) {
				sb.append(separator);
			}
			sb.append(parts[i]);
		}
		return sb.toString();
	}
}
