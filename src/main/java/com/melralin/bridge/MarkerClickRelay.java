/*
 * Forwards Google marker clicks to the owner's markerClickListener. It ignores the listener's
 * boolean and returns true, even when no listener is set.
 */
package com.melralin.bridge;

final class MarkerClickRelay implements com.google.android.gms.maps.i
{
    final GoogleMapDelegate owner;

    MarkerClickRelay(GoogleMapDelegate googleMapDelegate)
    {
        this.owner = googleMapDelegate;
    }

    @Override
    public final boolean a(com.google.android.gms.maps.model.d_2 marker)
    {
        if (owner.markerClickListener != null)
        {
            owner.markerClickListener.onMarkerClick(marker);
        }
        return true;
    }
}
