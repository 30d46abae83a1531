/*
 * Client side of the custom-rendered ad Binder interface. Each method writes the interface
 * descriptor and any argument into a pooled Parcel, then sends it to the remote binder with a
 * fixed transaction code. readException rethrows any remote failure before the result is read. The
 * codes must match the switch in CustomRenderedAdStub: 1 id, 2 text, 3 attach view, 4 impression,
 * 5 click. Both Parcels are recycled in finally, so they go back to the pool even when transact or
 * readException throws.
 */
package com.google.android.gms.cipher;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import com.google.android.gms.lifecycle.IObjectWrapper;

final class CustomRenderedAdProxy implements CustomRenderedAd {
    private IBinder remote;

    CustomRenderedAdProxy(IBinder remote) {
        this.remote = remote;
    }

    public final String getId()
            throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            // The token lets the receiving stub's enforceInterface reject calls meant for another
            // interface.
            _data.writeInterfaceToken("com.google.android.gms.ads.internal.customrenderedad.client.ICustomRenderedAd");
            this.remote.transact(1, _data, _reply, 0);
            // readException must come before readString, because the stub writes the no-exception
            // marker ahead of the string.
            _reply.readException();
            String id = _reply.readString();
            return id;
        }
        finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    public final void attachView(IObjectWrapper view) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.google.android.gms.ads.internal.customrenderedad.client.ICustomRenderedAd");
            // A null view is sent as a null binder, which the stub turns back into a null wrapper.
            IBinder asBinder = null;
            if (view != null) {
                asBinder = view.asBinder();
            }
            _data.writeStrongBinder(asBinder);
            this.remote.transact(3, _data, _reply, 0);
            _reply.readException();
        }
        finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    public final IBinder asBinder()
    {
        return this.remote;
    }

    public final String getText()
            throws RemoteException
    {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try
        {
            _data.writeInterfaceToken("com.google.android.gms.ads.internal.customrenderedad.client.ICustomRenderedAd");
            // Code 2 is text, not 3, because 3 belongs to attachView.
            this.remote.transact(2, _data, _reply, 0);
            _reply.readException();
            String text = _reply.readString();
            return text;
        }
        finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    public final void recordImpression() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.google.android.gms.ads.internal.customrenderedad.client.ICustomRenderedAd");
            this.remote.transact(4, _data, _reply, 0);
            _reply.readException();
        }
        finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    public final void recordClick() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.google.android.gms.ads.internal.customrenderedad.client.ICustomRenderedAd");
            this.remote.transact(5, _data, _reply, 0);
            _reply.readException();
        }
        finally {
            _reply.recycle();
            _data.recycle();
        }
    }
}
