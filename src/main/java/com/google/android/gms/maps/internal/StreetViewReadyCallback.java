/*
 * Binder-capable callback that receives the Street View panorama delegate once it is ready.
 */
package com.google.android.gms.maps.internal;

import android.os.IInterface;
import android.os.RemoteException;

public interface StreetViewReadyCallback extends IInterface {
    void onStreetViewPanoramaReady(StreetViewPanoramaDelegate panorama) throws RemoteException;
}
