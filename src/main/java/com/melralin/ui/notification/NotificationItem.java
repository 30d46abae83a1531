/*
 * One entry the manager sorts by timestamp and posts alone or as a line of a stacked notification.
 */
package com.melralin.ui.notification;

import android.app.PendingIntent;
import android.graphics.Bitmap;

public interface NotificationItem {
	Bitmap getLargeIcon();
	Long getTimestamp();
	String getTitle();
	String getText();
	PendingIntent getContentIntent();
	int getKind();
	NotificationAlert getAlert();
	int getSmallIconResource();
}
