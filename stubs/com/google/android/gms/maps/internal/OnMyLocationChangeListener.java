// Stands in for the Maps IOnMyLocationChangeListener binder interface; the callers only pass it on.
package com.google.android.gms.maps.internal;

import android.os.IInterface;
import android.os.RemoteException;

public interface OnMyLocationChangeListener extends IInterface {
}
