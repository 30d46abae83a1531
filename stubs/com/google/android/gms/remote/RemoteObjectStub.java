// Stands in for Play services IObjectWrapper.Stub under the name the in-app purchase
// manager creator uses: asInterface turns a binder into an IRemoteObject, the local object when
// it lives in this process, else one holding the binder.
package com.google.android.gms.remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public abstract class RemoteObjectStub extends Binder implements IRemoteObject {

    static final String DESCRIPTOR = "com.google.android.gms.dynamic.IObjectWrapper";

    public RemoteObjectStub() {
        attachInterface(this, DESCRIPTOR);
    }

    public static IRemoteObject asInterface(final IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        if (local instanceof IRemoteObject) {
            return (IRemoteObject) local;
        }
        return new IRemoteObject() {
            @Override
            public IBinder asBinder() {
                return binder;
            }
        };
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
