/*
 * Builds a form-encoded body in which each add appends name=value, both UTF-8 URL-encoded and
 * joined by '&', with a null value sent as empty.
 */
package com.garrobex.ids;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * An application/x-www-form-urlencoded request body; add returns this so calls chain.
 */
final class PostBody {
	private final StringBuilder body = new StringBuilder();

	PostBody add(String name, String value) {
		if (body.length() > 0) {
			body.append('&');
		}
		body.append(encode(name)).append('=').append(encode(value == null ? "" : value));
		return this;
	}

	String getString() {
		return body.toString();
	}

	private static String encode(String s) {
		try {
			return URLEncoder.encode(s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is a standard charset, so this wrap only spares callers the checked exception.
			throw new RuntimeException(e);
		}
	}
}
