/*
 * Binder callback interface that receives an in-app purchase request as an IInAppPurchase object.
 */
package com.google.android.gms.cipher;

import android.os.IInterface;
import android.os.RemoteException;

public interface IInAppPurchaseListener extends IInterface {
    void onInAppPurchaseRequested(IInAppPurchase purchase) throws RemoteException;
}
