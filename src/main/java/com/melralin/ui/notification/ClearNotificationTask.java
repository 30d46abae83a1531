/*
 * A Runnable that, when run, starts the monitor of the missed-call notification it holds;
 * PendingNotificationManager posts it with a one-second delay.
 */
package com.melralin.ui.notification;

final class ClearNotificationTask implements Runnable {

    final PendingNotificationManager owner;
    final MissedCallNotification notification;

    ClearNotificationTask(final PendingNotificationManager pndManager,
            final MissedCallNotification jmcn) {
        owner = pndManager;
        notification = jmcn;
    }

    @Override
    public final void run() {
        notification.start();
    }

}
