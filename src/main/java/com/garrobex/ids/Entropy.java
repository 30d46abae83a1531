package com.garrobex.ids;

import java.security.SecureRandom;

/**
 * Client entropy for one request: 16 random bytes, Base64-encoded.
 */
final class Entropy {
	private static final SecureRandom random = new SecureRandom();

	private Entropy() {
	}

	static String generate() {
		byte[] bytes = new byte[16];
		random.nextBytes(bytes);
		return StringUtils.encodeBytes(bytes);
	}
}
