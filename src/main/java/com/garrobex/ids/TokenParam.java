package com.garrobex.ids;

/**
 * One named parameter delivered with a token, such as its secret or expiry.
 */
public class TokenParam {
	public final String name;
	public final String value;

	public TokenParam(String name, String value) {
		this.name = name;
		this.value = value;
	}
}
