package com.garrobex.ids;

/**
 * Receives a token and its parameters (secret, expiry) for one relying party.
 */
public interface IGetTokenCallback {
	void call(int requestId, String token, TokenParam[] params);
}
