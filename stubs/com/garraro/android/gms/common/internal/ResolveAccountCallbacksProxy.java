// Sending side of the ResolveAccountCallbacks binder interface: writes each call's arguments in the order its Stub reads them.
package com.garraro.android.gms.common.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

final class ResolveAccountCallbacksProxy implements ResolveAccountCallbacks {

    private final IBinder remote;

    ResolveAccountCallbacksProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public void onResolveAccountResponse(ResolveAccountResponse response) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.garraro.android.gms.common.internal.IResolveAccountCallbacks");
            if (response != null) {
                data.writeInt(1);
                response.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
            remote.transact(2, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
