/*
 * Keeps one ongoing notification that reflects the tickets currently shared. refresh recounts
 * them, picks an icon from the item count, starts a countdown to the latest expiry and posts the
 * notification, moving the service to the foreground the first time. When no ticket counts,
 * refresh cancels the notification, stops the foreground state and resets, so the next valid
 * refresh starts over. Battery and network warnings replace the icon and text only while it is
 * already posted; otherwise they fall back to refresh.
 */
package com.briroto.android.notify;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.CountDownTimer;

import com.briroto.android.api.MapDelegate;
import com.briroto.android.api.NetworkMonitor;
import com.briroto.android.api.Strings;
import com.facebook.ads.internal.j.Ticket;
import com.facebook.ads.internal.j.TicketEntry;
import com.briroto.android.core.AuthorizerImpl;
import com.briroto.android.core.Logger2;
import com.briroto.android.hal.ForegroundServiceCompat;
import com.briroto.android.hal.BrirotoService;
import com.briroto.android.hal.StringUtils;

import java.util.List;

/**
 * Sets or updates the normal "remaining" notification that is displayed as long as
 * there are active Briroto's.  Can also display low battery and network disconnect
 * alerts as appropriate.
 */
final class RemainingNotification extends BaseNotification
{
    /**
     * Each refresh that finds shared tickets sets this. The next refresh uses it as the ticker
     * when titlePending is set, so on the very first refresh the ticker is null.
     */
    private String title;
    private CountDownTimer countdown;
    private boolean titlePending = true;
    /**
     * True once startForeground has been called for the current run of valid refreshes; it is
     * reset when nothing is left to show.
     */
    private boolean alerted = false;
    final NotificationController controller2;

    /**
     * Creates an initially invisible, ongoing notification.
     * @param controller The associated NotificationController
     */
    public RemainingNotification(NotificationController controller)
    {
        super(controller);
        controller2 = controller;

        try
        {
            builder.setTicker(null)
                   .setSmallIcon(controller2.platform.convertStatus(0))
                   .setWhen(0L)
                   .setOngoing(true);

            Intent intent = BrirotoService.buildNotificationIntent(controller2.service);
            PendingIntent pintent = NotificationController.getServicePendingIntent(controller2.service, intent, 0);
            builder.setOnlyAlertOnce(true).setContentIntent(pintent);
        }
        catch (Exception e)
        {
            Logger2.logException(e, false);
        }
    }

    final void refresh()
    {
        boolean valid = false;

        builder.setWhen(0L);
        builder.setTicker(titlePending ? title : null);
        titlePending = false;

        // Find the right icon that summarizes # of briroto's sending/requesting
        long remaining = 0;
        int shareCount = 0;
        int itemCount = 0;
        int totalSize = 0;

        // This is false after detach. A paused session still counts when BrirotoService.isActive()
        // is true.
        final boolean active = (controller2.briroto == null)
                                ? false : (!controller2.briroto.isPaused() || BrirotoService.isActive());
        if (active)
        {
            final long now = controller2.briroto.getTime();
            final AuthorizerImpl session2 = (AuthorizerImpl)controller2.briroto.getAuthorizer();

            if (session2 != null)
            {
                List<Ticket> tickets = StringUtils.toList(controller2.briroto.getAuthorizer().getTickets());
                for (Ticket ticket : tickets)
                {
                    // The order from getTickets matters here: tickets after the first one that
                    // stops the loop are not counted, even if they are still running.
                    if (ticket.isDone() || !session2.isTrackingSince(ticket, now))
                    {
                        // Stop at the first ticket that is done or no longer tracked
                        break;
                    }

                    // Example: with now at 1000 and an expire time of 61000, the duration is 60000
                    // ms and the ticket counts. An expire time of 500 gives 0, and the ticket is
                    // skipped.
                    long duration = ticket.getExpireTime() > now ? (ticket.getExpireTime() - now) : 0;
                    if (duration > 0)
                    {
                        // If this ticket is still active (based on time), count it and
                        // add up the items in there
                        shareCount++;

                        int currentItems = 0;
                        int currentSize = 0;
                        List<TicketEntry> entries = StringUtils.toList(ticket.getInvites());
                        for (TicketEntry entry : entries)
                        {
                            currentItems += entry.getCount();
                            currentSize += entry.getSize();
                        }

                        // Add item counts back to the total
                        itemCount += currentItems;
                        totalSize += currentSize;
                        // valid is set in the same branch that increments shareCount, so
                        // shareCount > 0 exactly when valid is true. The post below is therefore
                        // always followed by the valid branch.
                        valid = true;
                    }

                    // If this ticket has the longest remaining, track that
                    remaining = (duration > remaining) ? duration : remaining;
                }
            }
        }

        if (shareCount > 0)
        {
            // Display an icon based on how many items we're currently sharing
            if (itemCount >= 9) {
                builder.setSmallIcon(controller2.platform.convertStatus(9));
            } else if (itemCount >= 8) {
                builder.setSmallIcon(controller2.platform.convertStatus(8));
            } else if (itemCount >= 7) {
                builder.setSmallIcon(controller2.platform.convertStatus(7));
            } else if (itemCount >= 6) {
                builder.setSmallIcon(controller2.platform.convertStatus(6));
            } else if (itemCount >= 5) {
                builder.setSmallIcon(controller2.platform.convertStatus(5));
            } else if (itemCount >= 4) {
                builder.setSmallIcon(controller2.platform.convertStatus(4));
            } else if (itemCount >= 3) {
                builder.setSmallIcon(controller2.platform.convertStatus(3));
            } else if (itemCount >= 2) {
                builder.setSmallIcon(controller2.platform.convertStatus(2));
            } else if (itemCount > 0) {
                builder.setSmallIcon(controller2.platform.convertStatus(1));
            } else {
                builder.setSmallIcon(controller2.platform.convertStatus(0));
            }

            title = String.format(controller2.service.getString(Strings.remaining_title), StringUtils.formatRemaining(controller2.service, remaining));
            // The old timer is cancelled before a new one starts, so only one countdown updates
            // this id.
            cancelCountdown();
            countdown = new RemainingCountdown(this, remaining);
            countdown.start();
            setTitleAndText(null, String.format(controller2.service.getString(Strings.remaining_details), itemCount, totalSize));
            controller2.getNotificationManager().notify(id, builder.build());
        }

        if (!valid)
        {
        	// Cancelling the timer first stops its onTick from reposting the notification after it
        	// has been cancelled.
        	cancelCountdown();
        	controller2.getNotificationManager().cancel(id);

        	// Resetting alerted and titlePending makes the next valid refresh call startForeground
        	// again and show the stored title as the ticker.
        	alerted = false;
        	ForegroundServiceCompat.stopForeground(controller2.service);
        	titlePending = true;
        	builder.setTicker(null);
        }
        else
        {
            try
            {
                controller2.getNotificationManager().notify(id, builder.build());

                if (!alerted)
                {
                    alerted = true;
                    // This uses the same id as notify, so the foreground notification is this one.
                    ForegroundServiceCompat.startForeground(controller2.service, id, builder.build());
                }

                // The battery is checked first, so when the battery is low and the network is also
                // down, only the battery warning shows.
                if (!isBatteryOk())
                {
                    onBatteryLow();
                }
                else if (isNetworkDown())
                {
                    onNetworkLost();
                }
            }
            catch (Exception e)
            {
                Logger2.logException(e, false);
            }
        }
    }

    final void cancelCountdown()
    {
        if (countdown != null)
        {
            countdown.cancel();
        }
    }

    /**
     * A missing battery monitor counts as OK. This requires briroto to be set.
     */
    private boolean isBatteryOk()
    {
        final MapDelegate battery = controller2.briroto.getBattery();
        return ((null == battery) || battery.isOk());
    }

    public final void onBatteryLow()
    {
        // Falls back to a full refresh when the battery is fine or the notification is not yet in
        // the foreground. refresh calls back here only with a low battery and alerted already
        // true, so the two do not loop.
        if (isBatteryOk() || !alerted)
        {
            refresh();
            return;
        }

        // The warning replaces the icon and text on the same id, and keeps the ongoing flag and
        // content intent set in the constructor.
        builder.setSmallIcon(controller2.platform.convertStatus(13));
        setTitleAndText(null, controller2.service.getString(Strings.low_battey_warning));
        controller2.getNotificationManager().notify(id, builder.build());
    }

    private boolean isNetworkDown()
    {
        final NetworkMonitor monitor = controller2.briroto.getNetwork();
        // A missing monitor counts as connected, so without one no warning is shown.
        return (monitor == null) ? false : !monitor.isConnected();
    }

    public final void onNetworkLost()
    {
        // Mirrors onBatteryLow: refresh calls this only when the network is down and alerted is
        // true, so the two never recurse.
        if (!isNetworkDown() || !alerted)
        {
            refresh();
            return;
        }

        builder.setSmallIcon(controller2.platform.convertStatus(13));
        setTitleAndText(null, controller2.service.getString(Strings.no_network_connection));
        controller2.getNotificationManager().notify(id, builder.build());
    }
}
