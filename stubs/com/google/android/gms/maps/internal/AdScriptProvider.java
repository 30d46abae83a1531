// Stands in for the Maps ICancelableCallback.Stub (the name GoogleMapDelegateStub gives it): asInterface turns a binder into a CancelableCallback.
package com.google.android.gms.maps.internal;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class AdScriptProvider extends Binder implements CancelableCallback {

    static final String DESCRIPTOR = "com.google.android.gms.maps.internal.ICancelableCallback";

    public AdScriptProvider() {
        attachInterface(this, DESCRIPTOR);
    }

    public static CancelableCallback asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        if (local instanceof CancelableCallback) {
            return (CancelableCallback) local;
        }
        return new CancelableCallbackProxy(binder);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    /**
     * Only the interface query is answered here. Unlike the Maps ICancelableCallback stub,
     * onFinish and onCancel calls are not passed on.
     */
    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code == INTERFACE_TRANSACTION) {
            reply.writeString(DESCRIPTOR);
            return true;
        }
        return super.onTransact(code, data, reply, flags);
    }
}
