package com.garrobex.ids;

/**
 * Receives the requested user properties.
 */
public interface IGetPropertiesCallback {
	void call(int requestId, Property[] properties);
}
