// Stands in for the Maps IInfoWindowAdapter binder interface: the info window and its contents for a marker, each wrapped.
package com.google.android.gms.maps.internal;

import android.os.IInterface;
import android.os.RemoteException;
import com.google.android.gms.lifecycle.IObjectWrapper;
import com.google.android.gms.maps.model.delegate.MarkerDelegate;

public interface InfoWindowAdapter extends IInterface {

    IObjectWrapper getInfoWindow(MarkerDelegate markerDelegate) throws RemoteException;

    IObjectWrapper getInfoContents(MarkerDelegate markerDelegate) throws RemoteException;
}
