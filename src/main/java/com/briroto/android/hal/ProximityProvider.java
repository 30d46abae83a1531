/*
 * Watches circular regions through LocationManager proximity alerts, giving each waypoint its own
 * broadcast action, PendingIntent and ProximityReceiver. add registers the receiver and the alert
 * when location permission is held. Without permission it queues the waypoint in pendingRegions
 * and posts a ProximityRetryTask, which re-adds queued waypoints 15 seconds later. remove drops
 * queued work and unregisters a waypoint's alert and receiver, and ProximityReceiver reports
 * crossings to the single subscriber.
 */
package com.briroto.android.hal;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.os.Handler;

import com.briroto.android.common.Copyable;
import com.briroto.android.common.ItemList;
import com.briroto.android.common.Relay;
import com.briroto.android.common.Subscriber;
import com.briroto.android.common.Waypoint;

import java.util.Enumeration;
import java.util.Iterator;

final class ProximityProvider implements Relay
{
    public ProximityProvider(Context ctx)
    {
        context = ctx;
        locationManager = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
        receivers = new Table<Waypoint, ProximityReceiver>();
        handler = new Handler();
    }

    @Override
    public final void addSubscriber(Subscriber new_listener)
    {
        listener = new_listener;
    }

    @Override
    public final void add(Waypoint waypoint)
    {
        // A waypoint that is already registered is skipped, so repeated add calls keep one alert.
        if (receivers.contains(waypoint))
        {
            return;
        }

        if (LocationProvider.hasLocationPermission(context) == false)
        {
            scheduleRetry(this, waypoint);
            return;
        }

        // The action ends with the waypoint's hashCode, so each waypoint gets its own intent and
        // receiver.
        String action = "com.briroto.android.hal.proximity.REGION_" + waypoint.hashCode();

        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, new Intent(action), 0);
        ProximityReceiver proximityReceiver = new ProximityReceiver(this, pendingIntent, waypoint);
        context.registerReceiver(proximityReceiver, new IntentFilter(action));

        locationManager.addProximityAlert(
                waypoint.getLatitude(),
                waypoint.getLongitude(),
                (float) waypoint.getRadius(),        // radius in meters
                -1,                                 // never expire
                pendingIntent);

        // Stored only after both registrations, so the contains check above reflects live alerts.
        receivers.put(waypoint, proximityReceiver);
    }

    @Override
    public final void setItems(ItemList<Waypoint> waypoints)
    {
        Iterator<Waypoint> i = waypoints.iterator();
        while (i.hasNext())
        {
            add(i.next());
        }
    }

    @Override
    public final void addListener(Copyable listener)
    {
    }

    @Override
    public final void remove(Waypoint waypoint)
    {
        // A queued waypoint is dropped first; the retry task is cancelled only when nothing is
        // left in the queue.
        if (pendingRegions != null && waypoint != null)
        {
            pendingRegions.remove(waypoint);
        }
        if (pendingRegions == null || pendingRegions.size() == 0)
        {
            if (retryTask != null)
            {
                handler.removeCallbacks(retryTask);
                retryTask = null;
            }
        }

        ProximityReceiver proximityReceiver = receivers.get(waypoint);
        if (proximityReceiver != null)
        {
            // Without permission the alert and receiver are left in place and the waypoint stays
            // in receivers.
            if (LocationProvider.hasLocationPermission(context) == true)
            {
                locationManager.removeProximityAlert(proximityReceiver.pendingIntent);
                context.unregisterReceiver(proximityReceiver);
                receivers.remove(waypoint);
            }
        }
    }

    /**
     * Takes a snapshot of every registered waypoint and then removes each one, so the call returns
     * the regions and also tears down their alerts.
     */
    @Override
    public final ItemList<Waypoint> getItems()
    {
        CopyableVector<Waypoint> result = new CopyableVector<Waypoint>(receivers.size());

        Enumeration<Waypoint> keysEnum = receivers.keys();
        while (keysEnum.hasMoreElements())
        {
            result.addElement(keysEnum.nextElement());
        }

        Iterator<Waypoint> iter = result.iterator();
        while (iter.hasNext())
        {
            Waypoint waypoint = iter.next();
            remove(waypoint);
        }

        return result;
    }

    /**
     * A null waypoint only reschedules the retry, and a waypoint already queued is not added
     * twice.
     */
    protected final void scheduleRetry(ProximityProvider relay, Waypoint waypoint)
    {
        if (waypoint != null)
        {
            if (pendingRegions == null)
            {
                pendingRegions = new CopyableVector<Waypoint>();
            }
            if (pendingRegions.contains(waypoint) == false)
            {
                pendingRegions.add(waypoint);
            }
        }
        if (retryTask == null)
        {
            retryTask = new ProximityRetryTask(this, relay);
            // If the handler cannot post, retryTask is cleared so the next call can schedule
            // again.
            if (handler.postDelayed(retryTask, 15000L) == false)
            {
                retryTask = null;
            }
        }
    }

    private LocationManager locationManager;
    Context context;
    private Table<Waypoint, ProximityReceiver> receivers;
    ProximityRetryTask retryTask;
    CopyableVector<Waypoint> pendingRegions;
    Subscriber listener;
    private Handler handler;
}
