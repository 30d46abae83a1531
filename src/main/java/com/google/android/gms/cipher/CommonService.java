/*
 * Binder interface of the remote common service, with one call that hands it a StatusCallbacks.
 */
package com.google.android.gms.cipher;

import android.os.IInterface;
import android.os.RemoteException;

public interface CommonService extends IInterface
{

    public abstract void registerCallbacks(StatusCallbacks statuscallbacks)
            throws RemoteException;
}
