/*
 * Declares the calls a Street View panorama delegate accepts: moving the camera and position,
 * reading the current camera and location, toggling gesture, street-name and navigation settings,
 * converting between orientations and screen points, and registering listeners. As an IInterface,
 * an implementation must also supply asBinder, and every call may throw RemoteException when it
 * crosses a binder.
 */
package com.google.android.gms.maps.internal;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.lifecycle.IObjectWrapper;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.StreetViewPanoramaCamera;
import com.google.android.gms.maps.model.StreetViewPanoramaLocation;
import com.google.android.gms.maps.model.StreetViewPanoramaOrientation;

public interface StreetViewPanoramaDelegate extends IInterface {
    void animateTo(StreetViewPanoramaCamera streetViewPanoramaCamera, long duration) throws RemoteException;

    /**
     * Together with pointToOrientation this forms a two-way mapping, with screen points passed as
     * IObjectWrapper.
     */
    IObjectWrapper orientationToPoint(StreetViewPanoramaOrientation streetViewPanoramaOrientation) throws RemoteException;

    StreetViewPanoramaCamera getPanoramaCamera() throws RemoteException;

    StreetViewPanoramaLocation getPanoramaLocation() throws RemoteException;

    boolean isPanningGesturesEnabled() throws RemoteException;

    boolean isStreetNamesEnabled() throws RemoteException;

    boolean isUserNavigationEnabled() throws RemoteException;

    boolean isZoomGesturesEnabled() throws RemoteException;

    StreetViewPanoramaOrientation pointToOrientation(IObjectWrapper iObjectWrapper) throws RemoteException;

    void setOnStreetViewPanoramaCameraChangeListener(OnStreetViewPanoramaCameraChangeListener onStreetViewPanoramaCameraChangeListener) throws RemoteException;

    void setOnStreetViewPanoramaChangeListener(OnStreetViewPanoramaChangeListener onStreetViewPanoramaChangeListener) throws RemoteException;

    void setOnStreetViewPanoramaClickListener(OnStreetViewPanoramaClickListener onStreetViewPanoramaClickListener) throws RemoteException;

    void setOnStreetViewPanoramaLongClickListener(OnStreetViewPanoramaLongClickListener onStreetViewPanoramaLongClickListener) throws RemoteException;

    void setPanningGesturesEnabled(boolean z) throws RemoteException;

    void setPanoramaId(String str) throws RemoteException;

    void setPosition(LatLng latLng) throws RemoteException;

    /**
     * Takes the position together with an int radius, unlike setPosition, which takes the position
     * alone.
     */
    void setPositionWithRadius(LatLng latLng, int i) throws RemoteException;

    void setStreetNamesEnabled(boolean z) throws RemoteException;

    void setUserNavigationEnabled(boolean z) throws RemoteException;

    void setZoomGesturesEnabled(boolean z) throws RemoteException;
}
