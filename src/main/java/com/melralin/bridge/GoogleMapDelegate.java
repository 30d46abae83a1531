/*
 * Implements MapDelegate on top of the Google Maps view it extends, reaching the map through
 * getMap(). Markers and route polylines are kept per user id in two maps. createdRotations
 * remembers the angle drawn into each marker's bitmap, so later position updates can turn the
 * marker by the difference. Marker and map clicks reach the listeners through MarkerClickRelay and
 * MapClickRelay. attachListeners attaches each relay once, and it is retried whenever a listener
 * is set, since getMap() may return null when the constructor runs. Every RemoteException from the
 * map client is rethrown wrapped in com.google.android.gms.maps.model.f_2, which must be unchecked
 * because no method declares it.
 */
package com.melralin.bridge;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.RemoteException;
import android.view.View;

import com.melralin.util.briroto.BrirotoUiUtils;
import com.briroto.android.a.af;
import com.briroto.android.a.ah;
import com.briroto.android.a.al;
import com.google.android.gms.common.internal.zzx;
import com.google.android.gms.maps.internal.at;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.n;
import com.google.android.gms.maps.p;

import java.util.HashMap;
import java.util.Map;

public final class GoogleMapDelegate extends com.google.android.gms.maps.j implements MapDelegate
{
    private final float defaultZoom = 14;
    /**
     * Set once the relay is registered, so repeated attachListeners calls never register a second
     * one; clickListenerAttached does the same for the map relay.
     */
    private boolean markerListenerAttached = false;
    private boolean clickListenerAttached = false;

    String selectedMarkerId = null;
    private Map<String, com.google.android.gms.maps.model.d_2> markers = null;
    private Map<String, com.google.android.gms.maps.model.e_2> polylines = null;
    /**
     * Angle already drawn into each marker's bitmap at creation, so later rotations are relative
     * to it.
     */
    private final Map<String, Float> createdRotations = new HashMap<String, Float>();
    MarkerClickListener markerClickListener;
    MapClickListener mapClickListener;

    public GoogleMapDelegate(Context context)
    {
        super(context);
        n.a(context);
        polylines = new HashMap<String, com.google.android.gms.maps.model.e_2>();
        markers = new HashMap<String, com.google.android.gms.maps.model.d_2>();

        attachListeners();
    }

    private void attachListeners()
    {
        // While the map is not ready nothing is attached and both flags stay false, so a later
        // setOnMarkerClickListener or setOnMapClickListener call tries again.
        if (getMap() != null)
        {
            if (!markerListenerAttached)
            {
                com.google.android.gms.maps.c_2 googleMap = getMap();
                MarkerClickRelay markerClickRelay = new MarkerClickRelay(this);
                try
                {
                    googleMap.a.a(new com.google.android.gms.maps.e_2(googleMap, markerClickRelay));
                }
                catch (RemoteException remoteException)
                {
                    throw new com.google.android.gms.maps.model.f_2(remoteException);
                }
                markerListenerAttached = true;
            }
            if (!clickListenerAttached)
            {
                com.google.android.gms.maps.c_2 googleMap = getMap();
                MapClickRelay mapClickRelay = new MapClickRelay(this);
                try
                {
                    googleMap.a.a(new com.google.android.gms.maps.d_2(googleMap, mapClickRelay));
                }
                catch (RemoteException remoteException)
                {
                    throw new com.google.android.gms.maps.model.f_2(remoteException);
                }
                clickListenerAttached = true;
            }
        }
    }

    public final View getView()
    {
        return this;
    }

    @Override
    public final void setZoomControlsEnabled(boolean enabled)
    {
        // This setter, like the gesture and compass setters below, does nothing while getMap()
        // returns null.
        if (getMap() != null)
        {
            p toSet = getMap().a();
            try
            {
                toSet.a.a(enabled);
            }
            catch (RemoteException remoteException)
            {
                throw new com.google.android.gms.maps.model.f_2(remoteException);
            }
        }
    }

    public final void setGesturesEnabled(boolean enabled)
    {
        if (getMap() != null)
        {
            p toSet = getMap().a();
            try
            {
                toSet.a.h(enabled);
            }
            catch (RemoteException remoteException)
            {
                throw new com.google.android.gms.maps.model.f_2(remoteException);
            }
        }
    }

    @Override
    public final void setCompassEnabled(boolean enabled)
    {
        if (getMap() != null)
        {
            p toSet = getMap().a();
            try
            {
                toSet.a.b(enabled);
            }
            catch (RemoteException remoteException)
            {
                throw new com.google.android.gms.maps.model.f_2(remoteException);
            }
        }
    }

    @Override
    public final void setInfoWindowAdapter(Object adapter)
    {
        try
        {
            // Adapters that are not com.google.android.gms.maps.g are silently ignored.
            if (adapter != null && (adapter instanceof com.google.android.gms.maps.g))
            {
                if (getMap() != null)
                {
                    com.google.android.gms.maps.c_2 googleMap = getMap();
                    com.google.android.gms.maps.g infoWindowAdapter = (com.google.android.gms.maps.g) adapter;
                    if (infoWindowAdapter == null)
                    {
                        googleMap.a.a((at) null);
                    }
                    else
                    {
                        googleMap.a.a(new com.google.android.gms.maps.f_2(
                                googleMap, infoWindowAdapter));
                    }
                }
            }
        }
        catch (RemoteException remoteException)
        {
            throw new com.google.android.gms.maps.model.f_2(remoteException);
        }
    }

    @Override
    public final void addMarker(com.briroto.android.b.h<com.briroto.android.b.i> sequence,
                                final String userId,
                                final int profileImage,
                                final al ticket)
    {
        // accuracy is NaN when the sequence yields none. In that case it is neither passed to the
        // marker nor stored.
        final float accuracy = BrirotoUiUtils.firstValidAccuracy(sequence);

        // A known user keeps the same marker object, which is turned and moved rather than
        // recreated.
        if (markers.get(userId) != null)
        {
            if (!Float.isNaN(accuracy))
            {
                com.google.android.gms.maps.model.d_2 rotatedMarker = markers.get(userId);
                try
                {
                    // The value passed is relative to the angle baked into the bitmap: a marker
                    // created at 30 and now at 75 gets 45. A marker created without an angle has
                    // no entry, so it gets the full value.
                    Float createdRotation = createdRotations.get(userId);
                    rotatedMarker.a.a(createdRotation == null ? accuracy : accuracy - createdRotation);
                }
                catch (RemoteException remoteException)
                {
                    throw new com.google.android.gms.maps.model.f_2(remoteException);
                }
            }
            com.google.android.gms.maps.model.d_2 marker = markers.get(userId);
            // The marker moves to the last point of the sequence whether or not the angle changed.
            LatLng position = new LatLng(sequence.getLast().d(), sequence.getLast().e());
            try
            {
                marker.a.a(position);
            }
            catch (RemoteException remoteException)
            {
                throw new com.google.android.gms.maps.model.f_2(remoteException);
            }
        }
        else
        {
            if (!Float.isNaN(accuracy))
            {
                // Recorded before creation because createMarker draws this same angle into the new
                // bitmap.
                createdRotations.put(userId, accuracy);
            }
            markers.put(userId, createMarker(sequence, profileImage, ticket, accuracy));
        }
    }

    @Override
    public final void drawRoute(ah route, String userId)
    {
        // Points are added in route order, and the line colour is set to blue.
        PolylineOptions polyline = new PolylineOptions();

        // build PolylineOptions
        for (com.briroto.android.b.i p : route.b())
        {
            LatLng latLng = new LatLng(p.d(), p.e());
            polyline.b.add(latLng);
        }
        polyline.d = Color.BLUE;

        // If exists, remove and add, otherwise only add
        com.google.android.gms.maps.model.e_2 previous = polylines.get(userId);
        // The old polyline is removed from the map before its key is replaced, so each user has at
        // most one route on screen.
        if (previous != null)
        {
            try
            {
                previous.a.a();
            }
            catch (RemoteException remoteException)
            {
                throw new com.google.android.gms.maps.model.f_2(remoteException);
            }
            polylines.remove(userId);
        }
        previous = getMap().a(polyline);
        polylines.put(userId, previous);
    }

    @Override
    public final void fitAllMarkers(boolean animate)
    {
        if (markers.size() == 0)
        {
            return;
        }
        // Extended by hand for each marker. a and b take the lowest and highest latitude, and c
        // and d the west and east longitude; c stays NaN until the first marker.
        com.google.android.gms.maps.model.c_2 builder = new com.google.android.gms.maps.model.c_2();
        LatLng last = null;
        for (Map.Entry<String, com.google.android.gms.maps.model.d_2> current : markers.entrySet())
        {
            last = current.getValue().a();
            // extend the bounds by this marker's position
            builder.a = Math.min(builder.a, last.b);
            builder.b = Math.max(builder.b, last.b);
            double longitude = last.c;
            // The first longitude opens the range at both ends: c is set here and d at the bottom
            // of the loop.
            if (Double.isNaN(builder.c))
            {
                builder.c = longitude;
            }
            else
            {
                // When c <= d the range is a plain interval. Otherwise it crosses the 180th
                // meridian and covers c eastward plus everything up to d. A longitude already
                // covered changes nothing.
                boolean contained = builder.c <= builder.d
                        ? builder.c <= longitude && longitude <= builder.d
                        : builder.c <= longitude || longitude <= builder.d;
                if (contained)
                {
                    continue;
                }
                // For a longitude outside the range, c becomes that longitude when
                // LatLngBounds.a(c, lng) is below LatLngBounds.b(d, lng); otherwise d does.
                if (LatLngBounds.a(builder.c, longitude) < LatLngBounds.b(builder.d, longitude))
                {
                    builder.c = longitude;
                    continue;
                }
            }
            builder.d = longitude;
        }

        // With one marker the update is built from its position alone instead of from a box;
        // animate picks getMap().b over getMap().a, as in the box case.
        if (markers.size() == 1)
        {
            if (animate)
            {
                getMap().b(com.google.android.gms.maps.b_2.b(last));
            }
            else
            {
                getMap().a(com.google.android.gms.maps.b_2.b(last));
            }
        }
        else
        {
            zzx.zza(!Double.isNaN(builder.c), "no included points");
            LatLngBounds bounds = new LatLngBounds(new LatLng(builder.a, builder.c), new LatLng(builder.b, builder.d));

            // Boxes thinner than 0.005 degrees are widened. Each side moves out by latSet minus
            // half the span, so the new span is always twice latSet: south 10.000 and north 10.002
            // become 9.996 and 10.006, a span of 0.010.
            double latSet = 0.005D;

            double south = bounds.b.b;
            double north = bounds.c.b;
            double heightDiff = Math.abs(south - north);
            double west = bounds.b.c;
            double east = bounds.c.c;
            double widthDiff = Math.abs(west - east);

            if (heightDiff < latSet)
            {
                double newSouth = south - (latSet - heightDiff / 2);
                double newNorth = north + (latSet - heightDiff / 2);
                LatLng newSW = new LatLng(newSouth, west);
                LatLng newNE = new LatLng(newNorth, east);
                bounds = new LatLngBounds(newSW, newNE);
            }
            else if (widthDiff < latSet)
            {
                // Width is checked only when the height was already wide enough, so at most one
                // axis is widened per call.
                double newWest = west - (latSet - widthDiff / 2);
                double newEast = east + (latSet - widthDiff / 2);
                LatLng newSW = new LatLng(south, newWest);
                LatLng newNE = new LatLng(north, newEast);
                bounds = new LatLngBounds(newSW, newNE);
            }

            if (animate)
            {
                getMap().b(com.google.android.gms.maps.b_2.a(bounds));
            }
            else
            {
                getMap().a(com.google.android.gms.maps.b_2.a(bounds));
            }
        }
    }

    @Override
    public final void moveToMarker(String userId)
    {
        if (userId != null)
        {
            // userId must be a stored key: for an unknown id, markers.get returns null and the a()
            // call on it throws NullPointerException.
            LatLng latLng = markers.get(userId).a();
            getMap().a(com.google.android.gms.maps.b_2.a(latLng));
        }
    }

    @Override
    public final void focusOnTicket(al ticket, boolean isFocused)
    {
        if (ticket != null && ticket.e() != null)
        {
            // The camera is moved to the ticket's location, then given a second update from
            // b_2.a() with no arguments. When focused, c() is called on each stored marker whose
            // key matches a ticket member's f().
            LatLng latLng = new LatLng(ticket.e().d(), ticket.e().e());
            getMap().a(com.google.android.gms.maps.b_2.a(latLng));
            getMap().a(com.google.android.gms.maps.b_2.a());
            if (isFocused)
            {
                for (af t : ticket.h())
                {
                    if (markers.get(t.f()) != null)
                    {
                        markers.get(t.f()).c();
                    }
                }
            }
        }
    }

    @Override
    public final void selectMarker(Object object)
    {
        // Matches like BasicMapDelegate does: c() is called on the marker and its key is found by
        // an equals scan. An unmatched marker clears the selection without moving the camera.
        if (object != null && object instanceof com.google.android.gms.maps.model.d_2)
        {
            com.google.android.gms.maps.model.d_2 marker = (com.google.android.gms.maps.model.d_2) object;
            marker.c();
            String newSelected = null;
            for (Map.Entry<String, com.google.android.gms.maps.model.d_2> entry : markers.entrySet())
            {
                if (entry.getValue().equals(marker))
                {
                    newSelected = entry.getKey();
                    break;
                }
            }
            selectedMarkerId = newSelected;
            moveToMarker(selectedMarkerId);
        }
    }


    @Override
    public final void clearSelection()
    {
        // Only the stored id is dropped; nothing on the map is touched.
        selectedMarkerId = null;
    }

    @Override
    public final void setOnMarkerClickListener(MarkerClickListener markerClickListener)
    {
        this.markerClickListener = markerClickListener;
        // Attaching here covers the case where getMap() still returned null when the constructor
        // ran.
        attachListeners();
    }

    @Override
    public final void setOnMapClickListener(MapClickListener mapClickListener)
    {
        this.mapClickListener = mapClickListener;
        attachListeners();
    }

    private com.google.android.gms.maps.model.d_2 createMarker(com.briroto.android.b.h<com.briroto.android.b.i> sequence,
                                                           int profileImage, al ticket, float accuracy)
    {
        Bitmap image;
        com.google.android.gms.maps.model.a_2 imageIcon;
        // With an angle, the resource is decoded and drawn rotated by that many degrees, with
        // filtering, into a new bitmap. Without one, the resource id is used directly.
        if (!Float.isNaN(accuracy))
        {
            image = BitmapFactory.decodeResource(getContext().getResources(), profileImage);
            Matrix m = new Matrix();
            m.postRotate(accuracy);
            Bitmap rotated = Bitmap.createBitmap(image, 0, 0, image.getWidth(), image.getHeight(), m, true);
            imageIcon = com.google.android.gms.maps.model.b_2.a(rotated);
        }
        else
        {
            imageIcon = com.google.android.gms.maps.model.b_2.a(profileImage);
        }
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.j = true;
        markerOptions.f = 0.5F;
        markerOptions.g = 0.5F;
        markerOptions.e = imageIcon;
        markerOptions.c = ticket.a();
        markerOptions.d = "TEST";
        markerOptions.j = true;
        // The marker starts at the last point of the sequence. The returned object is what markers
        // stores for this user.
        LatLng position = new LatLng(sequence.getLast().d(), sequence.getLast().e());
        markerOptions.b = position;

        return getMap().a(markerOptions);
    }
}
