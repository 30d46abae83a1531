/*
 * Binder interface for a finished purchase: a verified flag, product id, purchase data Intent and
 * result code, plus a call that finishes the purchase.
 */
package com.google.android.gms.cipher;

import android.content.Intent;
import android.os.IInterface;
import android.os.RemoteException;

public interface IInAppPurchaseResult extends IInterface {
    boolean isVerified() throws RemoteException;

    String getProductId() throws RemoteException;

    Intent getPurchaseData() throws RemoteException;

    int getResultCode() throws RemoteException;

    void finishPurchase() throws RemoteException;
}
