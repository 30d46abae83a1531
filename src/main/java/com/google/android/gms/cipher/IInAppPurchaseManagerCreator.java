/*
 * Binder interface with one call that turns a remote activity object into the binder of a new
 * purchase manager.
 */
package com.google.android.gms.cipher;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IInAppPurchaseManagerCreator extends IInterface {
    IBinder createInAppPurchaseManager(com.google.android.gms.remote.IRemoteObject activity) throws RemoteException;
}
