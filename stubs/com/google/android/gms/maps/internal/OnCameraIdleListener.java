// Stands in for the Maps IOnCameraIdleListener binder interface; the callers only pass it on.
package com.google.android.gms.maps.internal;

import android.os.IInterface;
import android.os.RemoteException;

public interface OnCameraIdleListener extends IInterface {
}
