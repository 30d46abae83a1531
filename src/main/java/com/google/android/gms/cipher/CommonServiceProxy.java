/*
 * Client-side proxy for a remote CommonService. registerCallbacks writes the interface token and
 * the callbacks binder into a Parcel and sends them as transaction 1.
 */
package com.google.android.gms.cipher;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

final class CommonServiceProxy
        implements CommonService
{

    private IBinder remote;

    CommonServiceProxy(IBinder ibinder)
    {
        remote = ibinder;
    }

    @Override
    public final IBinder asBinder()
    {
        return remote;
    }

    @Override
    public final void registerCallbacks(StatusCallbacks statuscallbacks)
            throws RemoteException
    {
        Parcel parcel = Parcel.obtain();
        try
        {
            parcel.writeInterfaceToken("com.google.android.gms.common.internal.service.ICommonService");
            // A null callbacks object is written as a null binder, and the stub side reads it back
            // as null.
            if(statuscallbacks != null)
            {
                IBinder binder = statuscallbacks.asBinder();
                parcel.writeStrongBinder(binder);
            } else
            {
                IBinder binder = null;
                parcel.writeStrongBinder(binder);
            }
            // One-way call, no reply parcel
            remote.transact(1, parcel, null, 1);
        }
        finally
        {
            // Recycled in finally so the pooled Parcel is returned even when transact throws.
            parcel.recycle();
        }
    }
}
