package com.garrobex.ids;

/**
 * Told when an IDS request fails, with the IDS error code and a readable reason.
 */
public interface IFailureCallback {
	void call(int requestId, int errorCode, String info);
}
