/*
 * Binder interface for receiving a single int status code.
 */
package com.google.android.gms.cipher;

import android.os.IInterface;
import android.os.RemoteException;

public interface StatusCallbacks extends IInterface {
    void onResult(int statusCode) throws RemoteException;
}
