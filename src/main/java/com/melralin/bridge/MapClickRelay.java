/*
 * Forwards Google map clicks to the owning GoogleMapDelegate's mapClickListener. The listener is
 * read on every click, so one set later is used; with none set the click is dropped.
 */
package com.melralin.bridge;

import com.google.android.gms.maps.model.LatLng;

final class MapClickRelay implements com.google.android.gms.maps.h
{
    final GoogleMapDelegate owner;

    MapClickRelay(GoogleMapDelegate googleMapDelegate)
    {
        this.owner = googleMapDelegate;
    }

    @Override
    public final void a(LatLng latLng)
    {
        if (owner.mapClickListener != null)
        {
            MapClickListener listener = owner.mapClickListener;
            double latitude = latLng.b;
            double longitude = latLng.c;
            listener.onMapClick();
        }
    }
}
