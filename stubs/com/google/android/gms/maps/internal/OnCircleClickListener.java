// Stands in for the Maps IOnCircleClickListener binder interface; the callers only pass it on.
package com.google.android.gms.maps.internal;

import android.os.IInterface;
import android.os.RemoteException;

public interface OnCircleClickListener extends IInterface {
}
