package com.garrobex.ids;

/**
 * Told when a challenge (sign-in or email confirmation) succeeds, with the authentication level reached.
 */
public interface IChallengeCallback {
	void call(int requestId, int level);
}
