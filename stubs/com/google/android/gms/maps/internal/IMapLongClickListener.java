// Stands in for the Maps IOnGroundOverlayClickListener binder interface (the name the map delegates use for it).
package com.google.android.gms.maps.internal;

import android.os.IInterface;
import android.os.RemoteException;
import com.google.android.gms.maps.model.delegate.OverlayDelegate;

public interface IMapLongClickListener extends IInterface {

    void onGroundOverlayClick(OverlayDelegate paramIOverlayDelegate) throws RemoteException;
}
