// Stands in for the Play services ads IInAppPurchase binder interface: the product of an in-app purchase and its billing resolution.
package com.google.android.gms.cipher;

import android.os.IInterface;
import android.os.RemoteException;

public interface IInAppPurchase extends IInterface {

    String getProductId() throws RemoteException;

    void recordPlayBillingResolution(int resolution) throws RemoteException;

    void recordResolution(int resolution) throws RemoteException;
}
