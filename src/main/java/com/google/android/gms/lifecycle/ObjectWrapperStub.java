/*
 * Base binder for IObjectWrapper objects: it registers under the interface descriptor, and
 * asInterface maps a binder to a local object or a proxy.
 */
package com.google.android.gms.lifecycle;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder stub for {@link IObjectWrapper}.
 */
public abstract class ObjectWrapperStub extends Binder implements IObjectWrapper {
    public ObjectWrapperStub() {
        // Registration makes queryLocalInterface on this binder return this same object within the
        // process.
        attachInterface(this, "com.google.android.gms.dynamic.IObjectWrapper");
    }

    public static IObjectWrapper asInterface(IBinder iBinder) {
        if(iBinder == null) {
            return null;
        } else {
            IInterface iInterface = iBinder.queryLocalInterface("com.google.android.gms.dynamic.IObjectWrapper");
            // Without a matching local interface, a new proxy wraps the binder on every call.
            return iInterface != null && iInterface instanceof IObjectWrapper?(IObjectWrapper)iInterface: new ObjectWrapperProxy(iBinder);
        }
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch(code) {
            // Replies with the descriptor string and reports the transaction as handled.
            case 1598968902:
                reply.writeString("com.google.android.gms.dynamic.IObjectWrapper");
                return true;
            default:
                return super.onTransact(code, data, reply, flags);
        }
    }
}
