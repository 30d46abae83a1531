/*
 * Gives each notification a builder, a unique id taken from the controller, and the cancel and
 * title helpers that the subclasses share.
 */
package com.briroto.android.notify;

import android.support.v4.app.bl;
import android.support.v4.app.NotificationCompat;

/**
 * Base class for all Briroto-related notifications
 */
class BaseNotification extends bl
{
    final NotificationController controller;

    protected final NotificationCompat.Builder builder;
    protected final int id;

    public BaseNotification(NotificationController controller)
    {
        this.controller = controller;
        // Each construction takes the controller's current idBase and advances it, so the ids
        // handed out by one controller are consecutive.
        this.id = controller.idBase++;
        this.builder = new NotificationCompat.Builder(controller.service);
    }

    public final void cancel2()
    {
    	this.controller.getNotificationManager().cancel(this.id);
    }

    protected final void setTitleAndText(String title, String text)
    {
        builder.setContentTitle(title)
               .setContentText(text);
    }
}
