/*
 * A source of notification items, told of selections, clears and refreshes.
 */
package com.melralin.ui.notification;

import java.util.Collection;

public interface NotificationListener {
	void onNotify(String conversationUri);
	Collection<NotificationItem> getNotifications();
	void onCleared();
	void onRefresh();
}
