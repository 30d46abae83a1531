/*
 * Binder interface that mirrors activity lifecycle calls: creation, an activity result with
 * request code, result code and an optional Intent, and destruction.
 */
package com.google.android.gms.cipher;

import android.content.Intent;
import android.os.IInterface;
import android.os.RemoteException;

public interface IInAppPurchaseManager extends IInterface {
    void onCreate() throws RemoteException;

    void onActivityResult(int requestCode, int resultCode, Intent data) throws RemoteException;

    void onDestroy() throws RemoteException;
}
