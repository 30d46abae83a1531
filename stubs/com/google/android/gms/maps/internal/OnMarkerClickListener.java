// Stands in for the Maps IOnMarkerClickListener binder interface: true means the click was handled.
package com.google.android.gms.maps.internal;

import android.os.IInterface;
import android.os.RemoteException;
import com.google.android.gms.maps.model.delegate.MarkerDelegate;

public interface OnMarkerClickListener extends IInterface {

    boolean onMarkerClick(MarkerDelegate markerDelegate) throws RemoteException;
}
