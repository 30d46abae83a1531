/*
 * Binder interface for reading and changing map UI options: zoom controls, compass, my-location
 * button, each gesture type, indoor level picker and map toolbar. Most options come as a setter
 * and getter pair over a plain boolean. Every call can throw RemoteException, because the
 * implementation may sit in another process.
 */
package com.google.android.gms.maps.internal;

import android.os.IInterface;
import android.os.RemoteException;

public interface UiSettingsDelegate extends IInterface {
    void setZoomControlsEnabled(boolean enabled) throws RemoteException;

    boolean isZoomControlsEnabled() throws RemoteException;

    void setCompassEnabled(boolean enabled) throws RemoteException;

    boolean isCompassEnabled() throws RemoteException;

    void setMyLocationButtonEnabled(boolean enabled) throws RemoteException;

    boolean isMyLocationButtonEnabled() throws RemoteException;

    void setScrollGesturesEnabled(boolean enabled) throws RemoteException;

    boolean isScrollGesturesEnabled() throws RemoteException;

    void setZoomGesturesEnabled(boolean enabled) throws RemoteException;

    boolean isZoomGesturesEnabled() throws RemoteException;

    void setTiltGesturesEnabled(boolean enabled) throws RemoteException;

    boolean isTiltGesturesEnabled() throws RemoteException;

    void setRotateGesturesEnabled(boolean enabled) throws RemoteException;

    boolean isRotateGesturesEnabled() throws RemoteException;

    /**
     * Has no matching getter, unlike the other options here.
     */
    void setAllGesturesEnabled(boolean enabled) throws RemoteException;

    boolean isIndoorLevelPickerEnabled() throws RemoteException;

    void setIndoorLevelPickerEnabled(boolean enabled) throws RemoteException;

    boolean isMapToolbarEnabled() throws RemoteException;

    void setMapToolbarEnabled(boolean enabled) throws RemoteException;
}
