/*
 * Binder interface for checking whether a named mediation adapter exists and for creating one by
 * name.
 */
package com.google.android.gms.cipher;

import android.os.IInterface;
import android.os.RemoteException;

public interface IAdapterCreator extends IInterface {
    IMediationAdapter newMediationAdapter(String className) throws RemoteException;

    boolean hasAdapter(String className) throws RemoteException;
}
