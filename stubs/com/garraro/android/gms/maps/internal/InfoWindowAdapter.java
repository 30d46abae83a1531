// Stands in for the Maps IInfoWindowAdapter binder interface: the info window and its contents for a marker, each wrapped.
package com.garraro.android.gms.maps.internal;

import android.os.IInterface;
import android.os.RemoteException;
import com.garraro.android.gms.lifecycle.IObjectWrapper;
import com.garraro.android.gms.maps.model.delegate.MarkerDelegate;

public interface InfoWindowAdapter extends IInterface {

    IObjectWrapper getInfoWindow(MarkerDelegate markerDelegate) throws RemoteException;

    IObjectWrapper getInfoContents(MarkerDelegate markerDelegate) throws RemoteException;
}
