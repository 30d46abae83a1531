// Stands in for the Maps ICreator binder interface: the map service's factories and its map views.
package com.google.android.gms.maps.internal;

import android.os.IInterface;
import android.os.RemoteException;
import com.google.android.gms.lifecycle.IObjectWrapper;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.model.delegate.BitmapDescriptorFactoryDelegate;

public interface MapsInitializerDelegate extends IInterface {

    CameraUpdateFactoryDelegate getCameraUpdateFactory() throws RemoteException;

    BitmapDescriptorFactoryDelegate getBitmapDescriptorFactory() throws RemoteException;

    MapViewDelegate createMapViewDelegate(IObjectWrapper context, GoogleMapOptions options) throws RemoteException;
}
