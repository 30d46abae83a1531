/*
 * Binder callback interface that is asked whether a product id is a valid purchase and is told
 * when a purchase has finished.
 */
package com.google.android.gms.cipher;

import android.os.IInterface;
import android.os.RemoteException;

public interface IPlayStorePurchaseListener extends IInterface {
    void onInAppPurchaseFinished(IInAppPurchaseResult result) throws RemoteException;

    boolean isValidPurchase(String productId) throws RemoteException;
}
