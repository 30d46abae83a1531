/*
 * Binder base for StatusCallbacks. The constructor attaches this object under the callbacks
 * descriptor so queryLocalInterface can return it in-process, and onTransact turns transaction 1
 * into an onResult call.
 */
package com.google.android.gms.cipher;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class StatusCallbacksStub extends Binder implements StatusCallbacks {
    public StatusCallbacksStub() {
        attachInterface(this, "com.google.android.gms.common.internal.service.ICommonCallbacks");
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, final Parcel data, Parcel reply, int flags)
            throws RemoteException {
        switch (code) {
            case 1598968902:
                reply.writeString("com.google.android.gms.common.internal.service.ICommonCallbacks");
                return true;
            case 1:
                // Rejects parcels whose interface token differs from the callbacks descriptor.
                data.enforceInterface("com.google.android.gms.common.internal.service.ICommonCallbacks");
                int statusCode = data.readInt();
                onResult(statusCode);
                // Writes the no-exception marker, so a caller reading the reply sees success.
                reply.writeNoException();
                return true;
        }
        return super.onTransact(code, data, reply, flags);
    }
}
