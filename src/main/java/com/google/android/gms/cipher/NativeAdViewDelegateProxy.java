/*
 * Client side of the native ad view delegate interface. Each method fills a pooled Parcel with the
 * descriptor and its arguments, then sends it to the remote binder. Any remote exception is
 * rethrown before the result is read, and both Parcels are recycled in finally. Transaction codes
 * must match NativeAdViewDelegateStub: 1 setAsset, 2 getAsset, 3 attachView, 4 destroy.
 */
package com.google.android.gms.cipher;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import com.google.android.gms.lifecycle.IObjectWrapper;

final class NativeAdViewDelegateProxy implements NativeAdViewDelegate {
    private IBinder remote;

    NativeAdViewDelegateProxy(IBinder remote) {
        this.remote = remote;
    }

    public final IObjectWrapper getAsset(String assetName) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.google.android.gms.ads.internal.formats.client.INativeAdViewDelegate");
            // The name is written after the token, in the order the stub reads it.
            _data.writeString(assetName);
            this.remote.transact(2, _data, _reply, 0);
            _reply.readException();
            // The returned binder is turned back into an IObjectWrapper for the caller.
            IObjectWrapper localIObjectWrapper = com.google.android.gms.lifecycle.ObjectWrapperStub.asInterface(_reply.readStrongBinder());
            return localIObjectWrapper;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    public final void destroy() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.google.android.gms.ads.internal.formats.client.INativeAdViewDelegate");
            this.remote.transact(4, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    public final void attachView(IObjectWrapper _wrapper) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        // The binder stays null for a null wrapper, so a null view travels as a null binder.
        IBinder binder = null;
        try {
            _data.writeInterfaceToken("com.google.android.gms.ads.internal.formats.client.INativeAdViewDelegate");
            if (_wrapper != null) {
                binder = _wrapper.asBinder();
            }
            _data.writeStrongBinder(binder);
            this.remote.transact(3, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    public final void setAsset(String name, IObjectWrapper _wrapper) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        IBinder binder = null;
        try {
            _data.writeInterfaceToken("com.google.android.gms.ads.internal.formats.client.INativeAdViewDelegate");
            // The name must be written before the binder, because the stub reads the string first
            // and then the binder.
            _data.writeString(name);
            if (_wrapper != null) {
                binder = _wrapper.asBinder();
            }
            _data.writeStrongBinder(binder);
            this.remote.transact(1, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    public final IBinder asBinder() {
        return this.remote;
    }
}
