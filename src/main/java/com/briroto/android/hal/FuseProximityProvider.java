/*
 * Watches circular geofences through the Play Services location client, keyed by waypoint label.
 * add stores the waypoint, creates and starts the client on first use, and registers a
 * FuseProximityReceiver for the fixed action. Geofences reach the client only after onConnected
 * sets active: all stored regions at once, then one at a time from later add calls. remove drops a
 * region; when none remain it unregisters the receiver and stops the client. Transitions arrive as
 * broadcasts of pendingIntent, and the receiver maps them back through regions to the listener.
 */
package com.briroto.android.hal;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.briroto.android.common.Copyable;
import com.briroto.android.common.ItemList;
import com.briroto.android.common.Relay;
import com.briroto.android.common.Subscriber;
import com.briroto.android.common.Waypoint;
import com.briroto.android.hal.gms.common.ConnectionFailureListener;
import com.briroto.android.hal.gms.common.ConnectionListener;
import com.briroto.android.hal.gms.common.PlayServicesHelper;
import com.briroto.android.hal.gms.location.GeofenceBuilderWrapper;
import com.briroto.android.hal.gms.location.GeofenceCallback;
import com.briroto.android.hal.gms.location.GeofenceWrapper;
import com.briroto.android.hal.gms.location.LocationService;
import com.briroto.android.hal.gms.location.RemoveCallback;

import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

public final class FuseProximityProvider implements Relay, ConnectionListener, ConnectionFailureListener, GeofenceCallback, RemoveCallback
{
    /**
     * True only when Play Services is available, geofencing is available and fine location
     * permission is held.
     */
    public static boolean isSupported(Context context)
    {
        return PlayServicesHelper.isAvailable(context) &&
               PlayServicesHelper.isGeofencingAvailable() &&
               AppContextProvider.hasPermission(context, "android.permission.ACCESS_FINE_LOCATION");
    }

    public FuseProximityProvider(Context ctx)
    {
        context = ctx;
        regions = new Table<String, Waypoint>();
        active = false;
        action = "com.briroto.android.hal.proximity.REGION";
        // The intent is limited to this app's package and includes stopped packages. With request
        // code 0 and FLAG_UPDATE_CURRENT, a matching existing PendingIntent is reused and updated
        // instead of a new one being made.
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @Override
    public final void addSubscriber(Subscriber new_listener)
    {
        // Holds a single subscriber; a later call replaces the earlier one.
        listener = new_listener;
    }

    @Override
    public final void add(Waypoint waypoint)
    {
        if (regions.contains(waypoint))
        {
            return;
        }
        // Stored under its label, so two waypoints with the same label share one slot and the
        // later one replaces the earlier.
        regions.put(waypoint.getLabel(), waypoint);
        if (fuse == null)
        {
            fuse = PlayServicesHelper.createLocationClient(context, this, this);
            fuse.start();
        }
        if (receiver == null)
        {
            receiver = new FuseProximityReceiver(this);
            context.registerReceiver(receiver, new IntentFilter(action));
        }
        // Before the client connects, the waypoint is only stored; onConnected later sends it
        // along with the rest.
        if (active)
        {
            Vector<GeofenceWrapper> single = new Vector<GeofenceWrapper>(1);
            single.addElement(FuseProximityProvider.toFuseRegion(waypoint));
            fuse.addGeofences(single, pendingIntent, this);
        }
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

    /**
     * Has no effect.
     */
    @Override
    public final void addListener(Copyable listener)
    {
    }

    @Override
    public final void remove(Waypoint waypoint)
    {
        // The geofence is removed from the client only while connected; the label is dropped
        // locally in every case.
        if (active)
        {
            Vector<String> single = new Vector<String>(1);
            single.addElement(waypoint.getLabel());
            fuse.removeGeofences(single, this);
        }
        regions.remove(waypoint.getLabel());
        // The last removal releases both the receiver and the client. A later add then starts a
        // fresh connection and waits again for onConnected.
        if (regions.size() == 0)
        {
            if (receiver != null)
            {
                context.unregisterReceiver(receiver);
                receiver = null;
            }
            if (fuse != null)
            {
                fuse.stop();
                fuse = null;
                active = false;
            }
        }
    }

    /**
     * Copies every stored waypoint into a new vector and then removes each one. The call both
     * returns the regions and empties the provider, which also releases the receiver and the
     * client.
     */
    @Override
    public final ItemList<Waypoint> getItems()
    {
        CopyableVector<Waypoint> result = new CopyableVector<Waypoint>(regions.size());
        Collection<Waypoint> values = regions.values();
        Iterator<Waypoint> nextValue = values.iterator();
        while (nextValue.hasNext())
        {
            result.addElement(nextValue.next());
        }
        nextValue = result.iterator();
        while (nextValue.hasNext())
        {
            remove(nextValue.next());
        }
        return result;
    }

    /**
     * Builds a circle around the waypoint's position with its radius as a float, with no expiry.
     * The label is the request id, so the receiver can map events back to the waypoint.
     */
    private static GeofenceWrapper toFuseRegion(Waypoint waypoint)
    {
        GeofenceBuilderWrapper builder = new GeofenceBuilderWrapper();
        builder.setCircularRegion(
                waypoint.getLatitude(),
                waypoint.getLongitude(),
                (float) waypoint.getRadius());           // radius in meters
        builder.setRequestId(waypoint.getLabel());
        builder.setNeverExpire();
        builder.setTransitionTypes();
        return builder.build();
    }

    @Override
    public final void onConnected()
    {
        // active is set before the empty check, so waypoints added later go straight to the
        // client.
        active = true;
        int count = regions.size();
        if (count == 0)
        {
            // No geofence to add, return early
            return;
        }
        Vector<GeofenceWrapper> fuseRegions = new Vector<GeofenceWrapper>(count);
        Collection<Waypoint> values = regions.values();
        Iterator<Waypoint> nextValue = values.iterator();
        while (nextValue.hasNext())
        {
            fuseRegions.addElement(FuseProximityProvider.toFuseRegion(nextValue.next()));
        }
        fuse.addGeofences(fuseRegions, pendingIntent, this);
    }

    @Override
    public final void onDisconnected()
    {
        // Only the flag changes. The client and stored regions stay, and the next onConnected adds
        // all regions again.
        active = false;
    }

    @Override
    public final void onError()
    {
        active = false;
    }

    private Context context;
    private LocationService fuse;
    /**
     * Package-private so FuseProximityReceiver can map request ids to waypoints.
     */
    Table<String, Waypoint> regions;
    private FuseProximityReceiver receiver;
    private boolean active;
    private PendingIntent pendingIntent;
    private String action;
    Subscriber listener;
}
