/*
 * Per-item alert settings that override a notification's vibration, sound, colour and priority.
 */
package com.melralin.ui.notification;

public interface NotificationAlert {

	boolean shouldVibrate();
    String getSoundUri();
    int getLightColor();
	int getPriority();

}
