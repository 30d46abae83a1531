// Stands in for the Play services IGmsCallbacks binder interface that the broker hands its calls;
// the callers here only pass it on, so it declares no calls of its own.
package com.google.android.gms.common.internal;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ServiceCallbacks extends IInterface {

    abstract class Stub extends Binder implements ServiceCallbacks {

        static final String DESCRIPTOR = "com.google.android.gms.common.internal.IGmsCallbacks";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ServiceCallbacks asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof ServiceCallbacks) {
                return (ServiceCallbacks) local;
            }
            return new ServiceCallbacksProxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }
    }
}
