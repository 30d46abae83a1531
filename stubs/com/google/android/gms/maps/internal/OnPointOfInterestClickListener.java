// Stands in for the Maps IOnPoiClickListener binder interface.
package com.google.android.gms.maps.internal;

import android.os.IInterface;
import android.os.RemoteException;
import com.google.android.gms.maps.model.PointOfInterest;

public interface OnPointOfInterestClickListener extends IInterface {

    void onPointOfInterestClick(PointOfInterest poi) throws RemoteException;
}
