// Stands in for the Play services ads IAdLoader binder interface: loads native ads and tells whether it is loading.
package com.google.android.gms.ads.internal.client;

import android.os.IInterface;
import android.os.RemoteException;

public interface AdLoader extends IInterface {

    String getAdapterClassName() throws RemoteException;

    boolean isLoading() throws RemoteException;

    void loadAd(AdRequestParcel paramAdRequestParcel) throws RemoteException;
}
