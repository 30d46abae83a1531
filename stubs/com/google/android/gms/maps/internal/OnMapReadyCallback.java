// Stands in for the Maps IOnMapReadyCallback binder interface: the map service hands the ready map to it.
package com.google.android.gms.maps.internal;

import android.os.IInterface;
import android.os.RemoteException;

public interface OnMapReadyCallback extends IInterface {

    void onMapReady(GoogleMapDelegate delegate) throws RemoteException;
}
