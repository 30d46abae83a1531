/*
 * Declares the lifecycle, saved-state and map-access calls a map view delegate accepts; each can
 * throw RemoteException because callers may reach it through a binder.
 */
package com.google.android.gms.maps.internal;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.lifecycle.IObjectWrapper;

public interface MapViewDelegate extends IInterface {
    IObjectWrapper getMap() throws RemoteException;

    MapDelegate getView() throws RemoteException;

    void getMapAsync(OnMapReadyCallback onMapReadyCallback) throws RemoteException;

    void onCreate(Bundle bundle) throws RemoteException;

    void onDestroy() throws RemoteException;

    void onLowMemory() throws RemoteException;

    void onPause() throws RemoteException;

    void onResume() throws RemoteException;

    void onSaveInstanceState(Bundle bundle) throws RemoteException;

    void onStop() throws RemoteException;

    /**
     * MapViewDelegateStub delivers this under transaction code 10 and sends nothing back but the
     * no-exception marker.
     */
    void restoreInstanceState(Bundle bundle) throws RemoteException;

}
