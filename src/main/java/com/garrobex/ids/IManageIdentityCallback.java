package com.garrobex.ids;

/**
 * Told when the account management page was completed.
 */
public interface IManageIdentityCallback {
	void call(int requestId, int result);
}
