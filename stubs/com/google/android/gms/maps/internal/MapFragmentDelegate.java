// Stands in for the Maps IMapFragmentDelegate binder interface: the map fragment's life and its map.
package com.google.android.gms.maps.internal;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;
import com.google.android.gms.lifecycle.IObjectWrapper;
import com.google.android.gms.maps.GoogleMapOptions;

public interface MapFragmentDelegate extends IInterface {

    MapDelegate getMapDelegate() throws RemoteException;

    void initialize(IObjectWrapper activity, GoogleMapOptions options, Bundle savedInstanceState) throws RemoteException;

    void onCreate(Bundle bundle) throws RemoteException;

    IObjectWrapper createView(IObjectWrapper inflater, IObjectWrapper container, Bundle savedInstanceState) throws RemoteException;

    void onResume() throws RemoteException;

    void onPause() throws RemoteException;

    void onDestroy() throws RemoteException;

    void onLowMemory() throws RemoteException;

    void onStart() throws RemoteException;

    void onSaveInstanceState(Bundle bundle) throws RemoteException;

    boolean isReady() throws RemoteException;

    void getMapAsync(OnMapReadyCallback callback) throws RemoteException;

    void onInflate(Bundle bundle) throws RemoteException;

    void onStop() throws RemoteException;
}
