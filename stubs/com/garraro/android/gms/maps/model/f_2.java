// Stands in for the renamed Maps RuntimeRemoteException (the same as RuntimeRemoteException).
package com.garraro.android.gms.maps.model;

import android.os.RemoteException;

public final class f_2 extends RuntimeRemoteException {
    public f_2(RemoteException cause) {
        super(cause);
    }
}
