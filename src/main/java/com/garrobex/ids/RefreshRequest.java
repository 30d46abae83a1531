package com.garrobex.ids;

/**
 * Who asked for a request-token refresh.
 */
enum RefreshRequest {
	BY_SDK
}
