// Stands in for the Maps IOnMarkerDragListener binder interface; the callers only pass it on.
package com.google.android.gms.maps.internal;

import android.os.IInterface;
import android.os.RemoteException;

public interface OnMarkerDragListener extends IInterface {
}
