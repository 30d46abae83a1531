// Sending side of the ResolveAccountCallbacks binder interface: writes each call's arguments in the order its Stub reads them.
package com.google.android.gms.common.internal;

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
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.google.android.gms.common.internal.IResolveAccountCallbacks");
            if (response != null) {
                _data.writeInt(1);
                response.writeToParcel(_data, 0);
            } else {
                _data.writeInt(0);
            }
            remote.transact(2, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }
}
