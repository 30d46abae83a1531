package com.garrobex.ids;

/**
 * Told when a token was cleared from the cache.
 */
public interface IClearTokenCallback {
	void call(int requestId, int result);
}
