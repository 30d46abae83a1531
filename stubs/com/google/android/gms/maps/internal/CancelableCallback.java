// Stands in for the Maps ICancelableCallback binder interface handed to animateCamera; the callers only pass it on.
package com.google.android.gms.maps.internal;

import android.os.IInterface;
import android.os.RemoteException;

public interface CancelableCallback extends IInterface {
}
