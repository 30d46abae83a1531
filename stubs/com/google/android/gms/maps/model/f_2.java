// Stands in for Maps RuntimeRemoteException (the same as RuntimeRemoteException).
package com.google.android.gms.maps.model;

import android.os.RemoteException;

public final class f_2 extends RuntimeRemoteException {
    public f_2(RemoteException cause) {
        super(cause);
    }
}
