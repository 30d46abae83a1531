package com.garrobex.ids;

/**
 * Told of IDS notifications, such as a change of the authentication state.
 */
public interface INotificationCallback {
	void call(int notificationId, String caller, int status);
}
