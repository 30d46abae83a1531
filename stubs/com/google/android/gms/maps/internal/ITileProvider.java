// Stands in for the Maps ISnapshotReadyCallback binder interface (the name the map delegates use for it); the callers only pass it on.
package com.google.android.gms.maps.internal;

import android.os.IInterface;
import android.os.RemoteException;

public interface ITileProvider extends IInterface {
}
