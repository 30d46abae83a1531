package com.garrobex.ids;

/**
 * Filled in by IDS.ids_get_token_from_cache; errorCode 0 means token and params are set.
 */
public class TokenResponseData {
	public int errorCode = -1;
	public String token;
	public TokenParam[] params;
}
