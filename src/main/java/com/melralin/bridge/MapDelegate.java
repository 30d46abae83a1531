/*
 * Common operations that GoogleMapDelegate and BasicMapDelegate both implement, so MapFragment and
 * other callers can drive either map the same way. Lifecycle calls come from the fragment. Markers
 * and routes are keyed by user id, and both implementations replace an earlier entry for the same
 * id.
 */
package com.melralin.bridge;

import android.os.Bundle;
import android.view.View;

import com.briroto.android.a.ah;
import com.briroto.android.a.al;

public interface MapDelegate
{
    void onCreate(Bundle bundle);

    void onResume();

    void onSaveInstanceState(Bundle bundle);

    void onPause();

    void onLowMemory();

    void onDestroy();

    View getView();

    void setZoomControlsEnabled(boolean enabled);

    void setCompassEnabled(boolean enabled);

    void setInfoWindowAdapter(Object adapter);

    void addMarker(com.briroto.android.b.h<com.briroto.android.b.i> sequence, String user, int profileImage, al ticket);

    void drawRoute(ah route, String user);

    void fitAllMarkers(boolean b);

    void moveToMarker(String selectedMarkerId);

    void focusOnTicket(al ticket, boolean isProfileShowing);

    void selectMarker(Object object);

    void clearSelection();

    void setOnMarkerClickListener(MarkerClickListener markerClickListener);

    void setOnMapClickListener(MapClickListener mapClickListener);
}
